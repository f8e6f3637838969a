/*
 * Checks the favourites store through the screens that write it. A star tap on an article or a
 * photo set adds or removes its id in FavCacheHashList. The drawer on A_MainActivity shows how
 * many are kept, and each row of the favourites screen starts the screen that fits that item's
 * model. Every test reads the store back through kept(), so the order assertions depend on the key
 * order of the map that read returns.
 */
package com.zenmerex.hbjwjc.user;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.Items;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stars of the article and photo screens keep favourites that the drawer counts and the favourites screen opens. */
public class A_FavoriteActivityTest extends AppTest {

	@Test
	public void starredItemsAreCountedListedAndOpenedByTheirModel() throws Exception {
		Items.article(101).findViewById(R.id.iv_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		final Activity photos = Items.open(105);
		// Waits until the photo screen shows its first-of-three counter, so its content has loaded
		// before the star is tapped.
		assertTrue(waitFor(() -> texts(photos.getWindow().getDecorView()).contains("1/3"), 10000));
		photos.findViewById(R.id.iv_collect).performClick();
		assertEquals(Arrays.asList("101", "105"), kept());

		A_MainActivity main = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		// The count is read straight after setup, so the drawer must take it from the saved store
		// when it is built.
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_favoriate)).getText().toString());
		AppRun.run(1000);
		main.findViewById(R.id.ll_favoriate).performClick();
		Activity favourites = AppRun.next(main);
		assertTrue(texts(favourites.getWindow().getDecorView()).containsAll(Arrays.asList("全省防汛工作会议召开", "组图：春季花海")));
		ListView list = (ListView) favourites.findViewById(R.id.listView);
		// Row 1 is the photo set, which was starred second, so rows follow save order. It must
		// start the image screen with id 105, while row 0 starts the article browser with 101.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(".common.A_ShowImageActivity", open.getComponent().getShortClassName());
		assertEquals("105", open.getStringExtra("id"));
		list.performItemClick(null, 0, 0);
		open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(".core.A_HtmlBrowserActivity", open.getComponent().getShortClassName());
		assertEquals("101", open.getStringExtra("id"));

		// A second star tap on a kept article removes it rather than adding a duplicate, which
		// leaves only 105.
		Items.article(101).findViewById(R.id.iv_collect).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("105"), kept());
	}

	@Test
	public void theStarAddsNothingOnceTwoHundredAreKept() throws Exception {
		// Saves 200 entries with ids 1000 to 1199 before the article opens, so its star sees a
		// full store.
		FavCacheHashList full = new FavCacheHashList();
		for (int i = 0; i < 200; i++) {
			full.putInformation("" + (1000 + i), "t", "2024-05-01", "1", null, "20240501120000");
		}
		full.save(RuntimeEnvironment.getApplication());
		Items.article(101).findViewById(R.id.iv_collect).performClick();
		assertEquals("已达到收藏上限，无法继续收藏", ShadowToast.getTextOfLatestToast());
		// The size stays 200 and the first key is still 1000, so the limit refuses the new item
		// instead of dropping the oldest.
		assertEquals(200, kept().size());
		assertEquals("1000", kept().get(0));
	}

	@Test
	public void theWebScreenStarShowsAKeptItemAndRemovesIt() throws Exception {
		Activity from = Robolectric.setupActivity(Activity.class);
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("model", "1");
		item.put("id", "103");
		// A model 1 row with only an id opens the web browser screen, as routes in BizUtilsTest
		// also checks.
		BizUtils.doAction(from, item);
		AppRun.next(from).findViewById(R.id.iv_collect).performClick();
		assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A fresh web screen for the same id must see 103 as already kept, so its star tap removes
		// it and the store ends empty.
		BizUtils.doAction(from, item);
		AppRun.next(from).findViewById(R.id.iv_collect).performClick();
		assertTrue(waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(0, kept().size());
	}

	/**
	 * Copies the key set into a list so tests can compare it whole or by index.
	 */
	private static List<String> kept() {
		return new ArrayList<String>(FavCacheHashList.read(RuntimeEnvironment.getApplication()).keySet());
	}
}
