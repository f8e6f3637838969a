// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the Renren handler.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class RenrenSsoHandler extends UMSsoHandler {

    public RenrenSsoHandler(Activity activity, String appId, String appKey, String secretKey) {
        super(SHARE_MEDIA.RENREN);
    }
}
