/*
 * Null-safe emptiness checks for strings; whitespace counts as content.
 */
package com.zenmerex.af.common.util;

public class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	// 全部非空时为true
	public static boolean areNotEmpty(String... values) {
		// An empty varargs array skips the loop and yields true.
		for (String v : values) {
			if (isEmpty(v)) {
				return false;
			}
		}
		return true;
	}
}
