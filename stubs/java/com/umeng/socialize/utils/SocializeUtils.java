// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): analytics of custom platforms, which has no server here.
package com.umeng.socialize.utils;

import android.content.Context;

public class SocializeUtils {

    public static void sendAnalytic(Context context, String event, String content, Object media, String platform) {
    }
}
