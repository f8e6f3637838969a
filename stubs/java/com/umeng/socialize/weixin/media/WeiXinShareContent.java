// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the content shared to a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent() {
        super(SHARE_MEDIA.WEIXIN);
    }

    public void setShareMedia(UMImage image) {
        setShareImage(image);
    }
}
