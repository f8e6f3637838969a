package com.zenmerex.hbjwjc.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存文件: size and clean-up of the app's cache folders.
 */
public class FileUtils {

	/**
	 * Size of the internal and external cache folders, e.g. "1.25MB".
	 */
	public static String getCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return new DecimalFormat("0.00").format(size / 1048576.0) + "MB";
	}

	/**
	 * 清除缓存: empties the internal and external cache folders; user data stays.
	 */
	public static void cleanApplicationData(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
		deleteFilesByDirectory(context.getExternalCacheDir());
	}

	/**
	 * Deletes everything inside the folder and keeps the folder.
	 */
	public static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				deleteFile(item);
			}
		}
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFile(File file) {
		deleteFilesByDirectory(file);
		file.delete();
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		for (File item : file.listFiles()) {
			size += getFolderSize(item);
		}
		return size;
	}
}
