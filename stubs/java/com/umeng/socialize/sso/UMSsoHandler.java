// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): a platform's handler; adding it puts the platform on the share panel.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMSsoHandler {

    protected SHARE_MEDIA platform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void addToSocialSDK() {
        UMServiceFactory.getUMSocialService(null).getConfig().setSsoHandler(this);
    }

    /** The stand-in signs in without an SSO activity, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
