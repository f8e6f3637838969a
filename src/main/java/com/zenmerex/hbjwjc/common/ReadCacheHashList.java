/*
 * Read marks: a map from news id to read date, cached under "readlist". read returns an empty map
 * when the cache holds null or another type, and edits are kept only after save. putInformation is
 * a plain put, so marking an id again replaces its date but keeps its original position.
 */
package com.zenmerex.hbjwjc.common;

import android.content.Context;

import com.zenmerex.af.common.util.CacheObjectUtils;

import java.util.LinkedHashMap;

/**
 * 已读标记: news id -> the date it was read (yyyy-MM-dd), kept in the cache.
 */
public class ReadCacheHashList extends LinkedHashMap<String, String> {
	private static final String KEY = "readlist";

	public static ReadCacheHashList read(Context context) {
		Object obj = CacheObjectUtils.readSimpleCacheObject(context, KEY);
		return obj instanceof ReadCacheHashList ? (ReadCacheHashList) obj : new ReadCacheHashList();
	}

	public void save(Context context) {
		CacheObjectUtils.saveSimpleCacheObject(this, context, KEY);
	}

	public void putInformation(String id, String date) {
		put(id, date);
	}
}
