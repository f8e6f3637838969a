/*
 * Shows a short toast, either at the system's default position or centred on the screen.
 */
package com.zenmerex.hbjwjc.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtils {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastInCenter(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Gravity.CENTER with zero offsets moves the toast from its default position to the middle
		// of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
