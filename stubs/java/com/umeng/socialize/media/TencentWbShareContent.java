// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the content shared to Tencent Weibo.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {

    public TencentWbShareContent() {
        super(SHARE_MEDIA.TENCENT);
    }
}
