/*
 * Starts the main screen with the server down, so the news fragment shows its retry panel. With
 * the server back, a tap on retry fills the channel strip and the pager with four channels and
 * caches them. A second main screen started with the server down again builds the same four-item
 * strip from that cache and keeps the retry panel hidden.
 */
package com.zenmerex.hbjwjc.news;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.util.Arrays;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The channel strip and pager from news.chnl, the retry panel, the cached channels. */
public class F_NewsFragmentTest extends AppTest {

	/**
	 * Fragment 0's view holds the strip, the pager and the retry panel.
	 */
	private static View news(A_MainActivity main) {
		return main.fragments[0].getView();
	}

	@Test
	public void retryFillsTheStripAndPagerWhichTheCacheShowsWhenTheServerFails() throws Exception {
		NewsServer.down(true);
		A_MainActivity main = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		final View retry = news(main).findViewById(R.id.ll_neterror);
		assertTrue(waitFor(() -> texts(retry).contains("点击屏幕 重新加载"), 10000));
		NewsServer.down(false);
		retry.performClick();
		final ViewGroup strip = (ViewGroup) news(main).findViewById(R.id.mRadioGroup_content);
		assertTrue(waitFor(() -> strip.getChildCount() == 4, 10000));
		assertEquals(View.GONE, retry.getVisibility());
		// Each name is shown with three spaces on each side.
		assertEquals(Arrays.asList("   要闻   ", "   武汉   ", "   视频   ", "   图片   "), texts(strip));
		ViewPager pager = (ViewPager) news(main).findViewById(R.id.mViewPager);
		assertEquals(4, pager.getAdapter().getCount());
		// Channel 3 gets a list fragment like the others.
		assertTrue(((NewsFragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof F_NewsListFragment);
		assertEquals(4, BizUtils.getChannelFormCache().getList().size());

		// The cached channel list must be enough to build the strip when the request fails.
		NewsServer.down(true);
		A_MainActivity again = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		AppRun.run(1000);
		assertEquals(4, ((ViewGroup) news(again).findViewById(R.id.mRadioGroup_content)).getChildCount());
		assertEquals(View.GONE, news(again).findViewById(R.id.ll_neterror).getVisibility());
	}
}
