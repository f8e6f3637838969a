/*
 * Static, non-instantiable logging helpers; each level method passes the message unchanged to the
 * matching Log call.
 */
package com.zenmerex.af.common.log;

import android.util.Log;

/**
 * android.util.Log under one tag.
 */
public class LogUtils {
	private static final String TAG = "zenmerex";

	private LogUtils() {
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
