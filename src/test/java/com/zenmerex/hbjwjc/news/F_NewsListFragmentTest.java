/*
 * Covers a channel's list in the main screen: the first ten rows, the banner and its three dots,
 * loading older rows by flinging to the end, the end-of-list footer, marking a tapped row as read,
 * pulling to refresh, and the video channel's rows. list waits for the pager to hold all four
 * channels and then returns one channel's list fragment. Two further tests show a stalled refresh
 * giving up while the rows stay, and a failed request showing the cached first page.
 */
package com.zenmerex.hbjwjc.news;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.time.Duration;
import java.util.Arrays;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

/** A channel's list: first page, banner, load more, pull to refresh, read marks, video rows. */
public class F_NewsListFragmentTest extends AppTest {

	@Before
	public void setUp() throws Exception {
		// A phone's screen is in touch mode once the user touches it.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** The list fragment of a channel in a newly started main screen. */
	private static F_NewsListFragment list(A_MainActivity main, int channel) throws Exception {
		// The pager is filled after the channel request answers, so its four items are awaited
		// first.
		final ViewPager pager = (ViewPager) main.fragments[0].getView().findViewById(R.id.mViewPager);
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 4, 10000));
		return (F_NewsListFragment) ((NewsFragmentPagerAdapter) pager.getAdapter()).getItem(channel);
	}

	@Test
	public void aChannelListsPagesRefreshesAndMarksWhatWasRead() throws Exception {
		A_MainActivity main = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		final F_NewsListFragment f = list(main, 0);
		// The first page runs from item 114 down to 105 and is cached under channel "1"; the
		// newest row's time reads as today or yesterday.
		assertTrue(waitFor(() -> f.getAdapter() != null && f.getAdapter().getCount() == 10, 10000));
		assertEquals("114", f.getAdapter().getItem(0).getId());
		assertEquals("105", f.getAdapter().getItem(9).getId());
		assertTrue(Arrays.asList("今日", "昨日").contains(f.getAdapter().getItem(0).getReltime()));
		assertEquals(10, BizUtils.getNewsListToCache("1").getList().size());
		ViewGroup banner = f.getBanner();
		assertTrue(waitFor(() -> texts(banner).contains("图说：城市新貌"), 5000));
		assertEquals(3, ((ViewGroup) banner.findViewById(R.id.ll_point)).getChildCount());

		// Flinging to the end loads the older page ("farther" from 105), then shows the end.
		final ListView lv = (ListView) f.getView().findViewById(R.id.lv_pulltorefresh);
		// Flinging to the end adds the four older rows, 104 down to 101; a second fling finds
		// nothing more and the footer shows that all are loaded.
		lv.fling(3000);
		assertTrue(waitFor(() -> f.getAdapter().getCount() == 14, 10000));
		assertEquals("101", f.getAdapter().getItem(13).getId());
		final View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		lv.fling(3000);
		assertTrue(waitFor(() -> texts(footer).contains("已全部加载"), 10000));

		// A read row turns grey; pulling down reloads the first page under the one banner.
		lv.setSelection(0);
		AppRun.run(500);
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		AppRun.run(500);
		assertTrue(BizUtils.getReadCacheHashList().containsKey("114"));
		// Pulling the refresh frame down reloads the first page, bringing the list back to ten
		// rows.
		AppRun.pull(f.getView().findViewById(R.id.load_more_list_view_ptr_frame), 50, 400);
		assertTrue(waitFor(() -> f.getAdapter().getCount() == 10, 10000));
		AppRun.run(1000);
		assertEquals(2, banner.getChildCount());
		TextView first = (TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_largeimagetitle);
		// A read row's title is drawn in opaque grey, 0xFF999999.
		assertEquals(0xFF999999, first.getCurrentTextColor());

		// The model-16 channel shows video rows.
		((ViewGroup) main.fragments[0].getView().findViewById(R.id.mRadioGroup_content)).getChildAt(2).performClick();
		final F_NewsListFragment video = list(main, 2);
		assertTrue(waitFor(() -> video.getAdapter() != null && video.getAdapter().getCount() == 4, 10000));
		ListView vl = (ListView) video.getView().findViewById(R.id.lv_pulltorefresh);
		View row = vl.getAdapter().getView(vl.getHeaderViewsCount(), null, vl);
		assertEquals(View.VISIBLE, row.findViewById(R.id.video_item_ll).getVisibility());
		assertEquals("直播：龙舟赛", ((TextView) row.findViewById(R.id.video_item_title_tv)).getText().toString());
		// the live row, reused for a recorded item, shows its play count again
		View reused = vl.getAdapter().getView(vl.getHeaderViewsCount() + 1, row, vl);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_people_num).getVisibility());
	}

	@Test
	public void aStalledRefreshKeepsTheRowsShownAndEndsAfterFifteenSeconds() throws Exception {
		// With the server stalled, autoRefresh gets no answer: the frame stays refreshing and the
		// ten rows stay shown.
		final F_NewsListFragment f = list(Robolectric.buildActivity(A_MainActivity.class).setup().get(), 0);
		assertTrue(waitFor(() -> f.getAdapter() != null && f.getAdapter().getCount() == 10, 10000));
		AppRun.run(1000);
		NewsServer.stall();
		f.getPtrFrameLayout().autoRefresh();
		AppRun.run(500);
		assertTrue(f.getPtrFrameLayout().isRefreshing());
		assertEquals(10, f.getAdapter().getCount());
		// Idling the looper 16 seconds moves it past the fifteen seconds the test name gives for
		// the refresh to end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertFalse(f.getPtrFrameLayout().isRefreshing());
		assertEquals(10, f.getAdapter().getCount());
	}

	@Test
	public void aChannelShowsItsCachedPageWhenTheServerFails() throws Exception {
		final F_NewsListFragment f = list(Robolectric.buildActivity(A_MainActivity.class).setup().get(), 0);
		assertTrue(waitFor(() -> f.getAdapter() != null && f.getAdapter().getCount() == 10, 10000));
		NewsServer.down(true);
		// A second main screen started with the server down shows the first page's ten cached
		// rows, with the list visible.
		F_NewsListFragment cached = list(Robolectric.buildActivity(A_MainActivity.class).setup().get(), 0);
		AppRun.run(3000);
		assertEquals(10, cached.getAdapter().getCount());
		assertEquals(View.VISIBLE, cached.getView().findViewById(R.id.lv_pulltorefresh).getVisibility());
	}
}
