// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the content of a shared mail.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class MailShareContent extends BaseShareContent {

    public MailShareContent(UMImage image) {
        super(SHARE_MEDIA.EMAIL);
        setShareImage(image);
    }
}
