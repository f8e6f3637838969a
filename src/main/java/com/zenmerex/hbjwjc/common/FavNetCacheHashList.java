/*
 * Logged-in user's favourites map, on the same pattern as the local one but under the cache key
 * "favorite_net", so the two are stored apart. read falls back to a new empty map when the cache
 * gives null or another type, and removeAll only clears memory, so save must follow for the cache
 * to change.
 */
package com.zenmerex.hbjwjc.common;

import android.content.Context;

import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.dxxwapi.domain.user.Favorited;

import java.util.LinkedHashMap;

/**
 * 网络收藏: the logged-in user's favourites, news id -> Favorited, kept in the cache.
 */
public class FavNetCacheHashList extends LinkedHashMap<String, Favorited> {
	private static final String KEY = "favorite_net";

	public static FavNetCacheHashList read(Context context) {
		Object obj = CacheObjectUtils.readSimpleCacheObject(context, KEY);
		return obj instanceof FavNetCacheHashList ? (FavNetCacheHashList) obj : new FavNetCacheHashList();
	}

	public void save(Context context) {
		CacheObjectUtils.saveSimpleCacheObject(this, context, KEY);
	}

	public void removeAll() {
		clear();
	}
}
