/*
 * Stores objects with Java serialization in files under the app cache directory, with the key as
 * the file name, and reads them back. The read and the write are static synchronized and share the
 * class lock, so within this process a read never overlaps a write. The Simple variants only
 * forward, with the parameters reordered.
 */
package com.zenmerex.af.common.util;

import android.content.Context;

import com.zenmerex.af.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java-serialised objects in the cache dir, one file per key.
 */
public class CacheObjectUtils {
	private CacheObjectUtils() {
	}

	public static Object readSimpleCacheObject(Context context, String key) {
		return readCacheObject(context, key);
	}

	public static void saveSimpleCacheObject(Object obj, Context context, String key) {
		saveCacheObject(context, obj, key);
	}

	// null when the file is missing or unreadable
	@SuppressWarnings("unchecked")
	public static synchronized <T> T readCacheObject(Context context, String key) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(new File(context.getCacheDir(), key)));
			// The cast is unchecked, so a wrong T shows up as ClassCastException at the caller's
			// assignment.
			return (T) in.readObject();
		} catch (Exception e) {
			// Any failure, including a missing file or a class that no longer matches, yields null
			// rather than an exception.
			return null;
		} finally {
			close(in);
		}
	}

	public static synchronized void saveCacheObject(Context context, Object obj, String key) {
		ObjectOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so saving again under a key replaces
			// the earlier object.
			out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), key)));
			out.writeObject(obj);
		} catch (IOException e) {
			// Failures are only logged. An object that is not Serializable raises
			// NotSerializableException, an IOException, and also ends here.
			LogUtils.e("cache " + key + ": " + e);
		} finally {
			close(out);
		}
	}

	/**
	 * Closing the object stream also closes the file stream it wraps.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
