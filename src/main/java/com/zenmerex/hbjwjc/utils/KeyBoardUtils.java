/*
 * Hides the soft keyboard of the window that holds the given view.
 */
package com.zenmerex.hbjwjc.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyBoardUtils {

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies the window token; any view in the same window works.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
