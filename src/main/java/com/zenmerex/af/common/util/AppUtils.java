/*
 * Reads the app's own package info from PackageManager to report its version name.
 */
package com.zenmerex.af.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
	private AppUtils() {
	}

	// 版本名称，取不到时为""
	public static String getVerName(Context context) {
		try {
			// Flags 0 request no extra info; versionName comes from the manifest and may itself be
			// null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
