// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the SDK's toast helper.
package com.umeng.socialize.facebook.controller.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
