/*
 * Formats a count in units of ten thousand.
 */
package com.zenmerex.hbjwjc.utils;

/**
 * 数量显示: counts in units of 万 (10,000).
 */
public class StringUtilMore {

	/** 12345 -> "1.2" */
	public static String decimalOne(int count) {
		return String.format("%.1f", count / 10000.0);
	}

	/** 123456 -> "12" */
	public static String decimalTen(int count) {
		// Integer division truncates, so 19999 gives "1", while decimalOne gives "2.0".
		return String.valueOf(count / 10000);
	}
}
