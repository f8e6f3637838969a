/*
 * Checks the object cache under Robolectric. An unknown key reads as null, and a saved list reads
 * back equal. After the file is overwritten with plain text, the read returns null instead of
 * throwing.
 */
package com.zenmerex.af.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import com.zenmerex.hbjwjc.AppTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The object cache reads back what it saved, and a missing or damaged file as nothing. */
public class CacheObjectUtilsTest extends AppTest {

	@Test
	public void readsWhatWasSavedAndNullForAMissingOrCorruptFile() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		assertNull(CacheObjectUtils.readSimpleCacheObject(c, "none"));
		CacheObjectUtils.saveSimpleCacheObject(new ArrayList<String>(Arrays.asList("a", "b")), c, "list");
		assertEquals(Arrays.asList("a", "b"), CacheObjectUtils.readSimpleCacheObject(c, "list"));
		// The test overwrites the cached file directly, so it relies on the cache storing each key
		// as a file of that name in getCacheDir.
		FileOutputStream out = new FileOutputStream(new File(c.getCacheDir(), "list"));
		out.write("not an object".getBytes("UTF-8"));
		out.close();
		assertNull(CacheObjectUtils.readSimpleCacheObject(c, "list"));
	}
}
