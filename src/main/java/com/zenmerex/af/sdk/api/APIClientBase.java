package com.zenmerex.af.sdk.api;

/**
 * Client state sent with every request, shared by all API calls.
 */
public class APIClientBase {
	private static volatile long ms;
	private static volatile String dc = "";
	private static volatile String ec;

	public static long getMS() {
		return ms;
	}

	public static void setMS(long ms) {
		APIClientBase.ms = ms;
	}

	public static String getDc() {
		return dc;
	}

	// never null: callers compare with getDc().equals(...)
	public static void setDc(String dc) {
		APIClientBase.dc = dc == null ? "" : dc;
	}

	public static String getEc() {
		return ec;
	}

	public static void setEc(String ec) {
		APIClientBase.ec = ec;
	}
}
