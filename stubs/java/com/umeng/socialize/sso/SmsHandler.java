// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the text message handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsHandler extends UMSsoHandler {

    public SmsHandler() {
        super(SHARE_MEDIA.SMS);
    }
}
