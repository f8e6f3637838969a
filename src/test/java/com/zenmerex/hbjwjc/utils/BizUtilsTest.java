/*
 * Opens items through BizUtils.doAction and the Items helpers, and checks each screen against the
 * content the news server serves. It then checks the pure rules: routing by model, font size
 * steps, template filling and search history. Routing is read from the intent Robolectric records
 * as next started, so each routes call uses up exactly one intent, or finds none.
 */
package com.zenmerex.hbjwjc.utils;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.Items;
import com.zenmerex.hbjwjc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opening an item and the rules it rests on: routing by model, font size steps, the template, the search history. */
public class BizUtilsTest extends AppTest {

	@Test
	public void listRowsOpenTheArticlePhotoSetSpecialAndFeatureWithTheServersContent() throws Exception {
		// The size is set before the article opens, so its template renders the content div with
		// the large class.
		BizUtils.setFontSize("large");
		String html = shadowOf(Items.web(Items.article(101))).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h2>全省防汛工作会议召开</h2><div class=\"info\">省新闻中心 "));
		assertTrue(html.contains("<div id=\"content\" class=\"content large\"><p>会议强调"));
		// No placeholder is left, so the article data fills every placeholder in its template.
		assertFalse(html.contains("<!--${"));

		final Activity photos = Items.open(105);
		assertTrue(waitFor(() -> texts(photos.getWindow().getDecorView()).containsAll(Arrays.asList("樱花", "东湖樱花园", "1/3")), 10000));
		// save, swipe, save: each picture reaches the gallery
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted external storage lets the save go ahead. Each saved picture is announced by a
		// broadcast whose URI ends in the file name.
		photos.findViewById(R.id.btn_save).performClick();
		((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(1);
		// The pager was moved to page 1, so this save acts on the second picture.
		photos.findViewById(R.id.btn_save).performClick();
		assertTrue(waitFor(() -> shadowOf(photos).getBroadcastIntents().stream().map(i -> i.getData().getLastPathSegment())
				.collect(Collectors.toList()).containsAll(Arrays.asList("pink.png.jpg", "yellow.png.jpg")), 10000));

		final Activity special = Items.open(107);
		final ListView list = (ListView) special.findViewById(R.id.lv_pulltorefresh);
		// Waits for four rows, then expects them grouped by column id. The column names show in
		// the tag container.
		assertTrue(waitFor(() -> colids(list).size() == 4, 10000));
		assertEquals(Arrays.asList(1L, 1L, 2L, 2L), colids(list));
		assertTrue(texts(special.findViewById(R.id.tc_container)).containsAll(Arrays.asList("政策解读", "行动进展")));

		final Activity feature = Items.open(109);
		assertTrue(waitFor(() -> texts(feature.getWindow().getDecorView()).containsAll(
				Arrays.asList("乡村振兴：田园风光", "乡村振兴：民宿经济升温", "乡村振兴：特色产业带富一方")), 10000));
		// a tap on the header row opens nothing
		((ListView) feature.findViewById(R.id.lv_pulltorefresh)).performItemClick(null, 0, 0);
		// Position 0 is the header, so the tap must start no activity.
		assertNull(shadowOf(feature).getNextStartedActivity());
		// a failed feature page and its focus image toast their errors once each
		ResInformation row = Items.row(109);
		// With the server down, the feature page and its focus image each fail once, so the toast
		// count rises by exactly 2.
		NewsServer.down(true);
		int toasts = ShadowToast.shownToastCount();
		BizUtils.doAction(feature, row);
		AppRun.next(feature);
		AppRun.run(1000);
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
	}

	/**
	 * Maps the rows bound to the list, in order, to their column ids.
	 */
	private static List<Long> colids(ListView list) {
		List<Long> out = new ArrayList<Long>();
		for (ResInformation row : Items.rows(list)) {
			out.add(row.getColid());
		}
		return out;
	}

	@Test
	public void doActionRoutesByModel() throws Exception {
		String base = AppRun.server(), web = ".core.A_WebBrowserActivity";
		Activity host = Robolectric.setupActivity(Activity.class);
		// A model 1 row with a targeturl opens the web screen on that URL as it is.
		routes(host, "{id:103,model:1,targeturl:'" + base + "/page/web1.html'}", web, "url", base + "/page/web1.html");
		// A title with the ended marker adds end=1 to the URL's query.
		routes(host, "{id:1,model:2,title:'会议【已结束】',targeturl:'http://x/a'}", web, "url", "http://x/a?end=1");
		// Without a targeturl, the web screen gets the id instead.
		routes(host, "{id:7,model:1}", web, "id", "7");
		routes(host, "{id:101,model:2}", ".core.A_HtmlBrowserActivity", "id", "101");
		routes(host, "{id:105,model:3}", ".common.A_ShowImageActivity", "id", "105");
		routes(host, "{id:107,model:4}", ".news.A_SpecialActivity", "id", "107");
		// A feature row passes its rechid (901), not its id.
		routes(host, "{id:109,model:5,rechid:901}", ".news.A_FeatureActivity", "id", "901");
		// Models 6 and 7 start no screen at all.
		routes(host, "{id:6,model:6}", null, null, null);
		routes(host, "{id:7,model:7}", null, null, null);
		// An unknown model opens the server's model error page with the model in the query.
		routes(host, "{id:111,model:8}", web, "url", base + "/page/modelerror?model=8");
	}

	private static void routes(Activity host, String row, String screen, String extra, String value) {
		BizUtils.doAction(host, new Gson().fromJson(row, ResInformation.class));
		Intent next = shadowOf(host).getNextStartedActivity();
		// The row JSON is the failure message, so a failing case names itself.
		assertEquals(row, screen, next == null ? null : next.getComponent().getShortClassName());
		if (extra != null) {
			assertEquals(row, value, next.getStringExtra(extra));
		}
	}

	@Test
	public void fontSizeStepsStopAtTheSmallestAndLargest() {
		String[] sizes = {"small", "middle", "large", "x-large"};
		for (int i = 0; i < 4; i++) {
			// Each step moves one place and stops at the ends: from x-large, larger stays x-large,
			// and from small, smaller stays small.
			assertEquals(sizes[Math.min(i + 1, 3)], BizUtils.changeLargerFont(sizes[i]));
			assertEquals(sizes[Math.max(i - 1, 0)], BizUtils.changeSmallerFont(sizes[i]));
		}
		// An unknown size falls back to middle in both directions.
		assertEquals("middle", BizUtils.changeLargerFont("huge"));
		assertEquals("middle", BizUtils.changeSmallerFont("huge"));
	}

	@Test
	public void getReplacedHtmlFillsKnownPlaceholdersLiterallyAndKeepsTheRest() {
		Map<String, Object> data = new HashMap<String, Object>();
		// "$1" and a backslash would act as a group reference and an escape in a regex
		// replacement. The expected output keeps them as written. source has no value, so its
		// placeholder stays, and the integer 5 is filled in as text.
		data.put("title", "A$1 \\d");
		data.put("id", 5);
		assertEquals("<h2>A$1 \\d</h2><i><!--${source}--></i>5",
				BizUtils.getReplacedHtml("<h2><!--${title}--></h2><i><!--${source}--></i><!--${id}-->", data));
	}

	@Test
	public void searchHistoryKeepsTheFifteenNewestFirst() {
		// Before any save the history is null, not an empty list.
		assertNull(BizUtils.getSearchHistory());
		for (int i = 1; i <= 16; i++) {
			BizUtils.saveSearchHistory("w" + i);
		}
		ArrayList<String> history = BizUtils.getSearchHistory();
		assertEquals(15, history.size());
		assertEquals("w16", history.get(0));
		// Sixteen saves keep fifteen, newest first: w1 falls off and w2 is last, at index 14.
		assertEquals("w2", history.get(14));
		// Saving a word that is already there moves it to the front without a duplicate, and the
		// size stays 15.
		BizUtils.saveSearchHistory("w2");
		assertEquals(Arrays.asList("w2", "w16"), BizUtils.getSearchHistory().subList(0, 2));
		assertEquals(15, BizUtils.getSearchHistory().size());
	}
}
