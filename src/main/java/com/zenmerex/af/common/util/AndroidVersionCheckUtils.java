/*
 * Compares the running platform's API level with Honeycomb (API 11) to gate newer calls.
 */
package com.zenmerex.af.common.util;

import android.os.Build;

public class AndroidVersionCheckUtils {
	private AndroidVersionCheckUtils() {
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
