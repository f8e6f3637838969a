// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the mail handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class EmailHandler extends UMSsoHandler {

    public EmailHandler() {
        super(SHARE_MEDIA.EMAIL);
    }
}
