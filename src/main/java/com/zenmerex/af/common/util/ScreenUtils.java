/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.zenmerex.af.common.util;

import android.content.Context;

public class ScreenUtils {
	private ScreenUtils() {
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2PxInt(Context context, float dp) {
		// Adding 0.5 rounds: 3dp at density 1.5 is 4.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
