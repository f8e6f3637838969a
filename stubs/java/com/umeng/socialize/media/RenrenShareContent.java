// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the content shared to Renren.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class RenrenShareContent extends BaseShareContent {

    public String appWebSite;

    public RenrenShareContent() {
        super(SHARE_MEDIA.RENREN);
    }

    public void setAppWebSite(String appWebSite) {
        this.appWebSite = appWebSite;
    }
}
