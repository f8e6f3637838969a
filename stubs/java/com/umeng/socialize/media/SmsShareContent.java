// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the content of a shared text message.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsShareContent extends BaseShareContent {

    public SmsShareContent() {
        super(SHARE_MEDIA.SMS);
    }
}
