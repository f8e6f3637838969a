/*
 * Local favourites map stored and loaded as one object under the cache key "favorite". read
 * returns a new empty map when the cache yields null or an object of another type, so callers
 * always get a usable map, and changes stay in memory until save is called. As a LinkedHashMap it
 * keeps first-insertion order, and putting an id again replaces its entry without moving it.
 */
package com.zenmerex.hbjwjc.common;

import android.content.Context;

import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.dxxwapi.domain.news.Picture;
import com.zenmerex.dxxwapi.domain.user.Favorited;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 本地收藏: news id -> Favorited, in the order they were added, kept in the cache.
 */
public class FavCacheHashList extends LinkedHashMap<String, Favorited> {
	private static final String KEY = "favorite";

	public static FavCacheHashList read(Context context) {
		Object obj = CacheObjectUtils.readSimpleCacheObject(context, KEY);
		return obj instanceof FavCacheHashList ? (FavCacheHashList) obj : new FavCacheHashList();
	}

	public void save(Context context) {
		CacheObjectUtils.saveSimpleCacheObject(this, context, KEY);
	}

	/**
	 * Copies the values into a new list in map order, so the caller may change the list without
	 * touching the map; the Favorited objects themselves are shared.
	 */
	public ArrayList<Favorited> getAll() {
		return new ArrayList<Favorited>(values());
	}

	public void put(Favorited item) {
		put(item.getInfoid(), item);
	}

	public void putInformation(String id, String title, String date, String model, ArrayList<Picture> pics, String time) {
		Favorited item = new Favorited();
		item.setInfoid(id);
		item.setTitle(title);
		item.setDate(date);
		item.setModel(model);
		item.setPics(pics);
		item.setTime(time);
		put(id, item);
	}
}
