// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the WeChat handler, for friends or (setToCircle) moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(SHARE_MEDIA.WEIXIN);
    }

    public void setToCircle(boolean toCircle) {
        platform = toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    /** Tokens are not kept by the stand-in. */
    public void setRefreshTokenAvailable(boolean available) {
    }
}
