/*
 * Formats the current time with a caller-given pattern, using a new formatter per call, in the
 * default locale.
 */
package com.zenmerex.af.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	private TimeUtils() {
	}

	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
