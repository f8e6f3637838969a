/*
 * Sets a view's height from a given width and aspect ratio through its layout params.
 */
package com.zenmerex.af.common.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
	private ViewUtils() {
	}

	// 按宽高比设置高度：height = width * ratioH / ratioW，宽度不变
	public static void setViewHeight(View view, int width, int ratioW, int ratioH) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			// A view not yet laid out may have no params, so new ones are created with
			// MATCH_PARENT width.
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Integer arithmetic truncates: width 1080 at 16:9 gives 9720 / 16 = 607; ratioW 0 throws
		// ArithmeticException.
		lp.height = width * ratioH / ratioW;
		view.setLayoutParams(lp);
	}
}
