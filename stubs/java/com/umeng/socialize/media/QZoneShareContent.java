// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the content shared to QQ zone.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

    public QZoneShareContent() {
        super(SHARE_MEDIA.QZONE);
    }
}
