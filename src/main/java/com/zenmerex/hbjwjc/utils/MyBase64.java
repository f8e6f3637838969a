package com.zenmerex.hbjwjc.utils;

import android.util.Base64;

/**
 * Base64 of the web page bridge's commands.
 */
public class MyBase64 {

	public static byte[] base64ToByteArray(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
