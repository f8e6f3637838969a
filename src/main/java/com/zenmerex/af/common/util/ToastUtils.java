/*
 * Shows a toast in one call; the two-argument form uses the short duration.
 */
package com.zenmerex.af.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private ToastUtils() {
	}

	public static void show(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, CharSequence text, int duration) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, text, duration).show();
	}
}
