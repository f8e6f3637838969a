// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): what a finished call hands back; after a share, the content set for that platform (or null).
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

public class SocializeEntity {

    public final BaseShareContent shareContent;

    public SocializeEntity(BaseShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
