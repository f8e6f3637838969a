/*
 * Converts dp to pixels using the system display density, so no Context is needed.
 */
package com.zenmerex.af.sdk.loadmore;

import android.content.res.Resources;

public class LocalDisplay {
	private LocalDisplay() {
	}

	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
