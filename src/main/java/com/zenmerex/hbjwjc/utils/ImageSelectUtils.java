/*
 * Lazily created singleton that starts the system crop activity for an image URI and delivers the
 * result to the given fragment's onActivityResult.
 */
package com.zenmerex.hbjwjc.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * 图片选择: the system crop, answering the fragment's request 2 with the bitmap in "data".
 */
public class ImageSelectUtils {
	private static ImageSelectUtils mInstance;

	public static ImageSelectUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ImageSelectUtils();
		}
		return mInstance;
	}

	public void cropPicture(Fragment fragment, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// A 1:1 aspect ratio with 200×200 output gives a square bitmap; "return-data" asks the
		// crop activity to put that bitmap in the result intent instead of a file.
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		// The fragment's onActivityResult must check request code 2.
		fragment.startActivityForResult(intent, 2);
	}
}
