// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat counts as installed only if its package is.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null;
            }
        };
    }
}
