/*
 * Starts the splash and checks the ad path: the ad label turns visible, the ad is cached under the
 * "ads" key, and the main screen is started next. Tapping the ad starts the main screen with the
 * ad as an extra, and that screen opens the web browser for it. When the request fails, a
 * previously cached ad is shown instead.
 */
package com.zenmerex.hbjwjc.home;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.A_WebBrowserActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The splash asks for the ad, caches and shows it, then opens the main screen. */
public class A_SplashActivityTest extends AppTest {

	/**
	 * The ad id 100 comes from the server's answer and is read back from the cache.
	 */
	@Test
	public void showsTheServersAdAndThenOpensTheMainScreen() throws Exception {
		final A_SplashActivity splash = Robolectric.buildActivity(A_SplashActivity.class).setup().get();
		assertTrue(waitFor(() -> splash.findViewById(R.id.tv_ad).getVisibility() == View.VISIBLE, 10000));
		ResInformation ad = (ResInformation) CacheObjectUtils.readSimpleCacheObject(splash, "ads");
		assertEquals("100", ad.getId());
		// peekNextStartedActivity waits without taking the intent, so getNextStartedActivity can
		// still return it for the check.
		assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000));
		assertEquals(A_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingTheAdOpensTheMainScreenWhichRunsTheAdsAction() throws Exception {
		final A_SplashActivity splash = Robolectric.buildActivity(A_SplashActivity.class).setup().get();
		assertTrue(waitFor(() -> splash.findViewById(R.id.tv_ad).getVisibility() == View.VISIBLE, 10000));
		// BizUtils ignores a tap within a second of the process's last one (another test's).
		Thread.sleep(1000);
		splash.findViewById(R.id.iv_splash).performClick();
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertNotNull(main.getSerializableExtra("ad"));
		// AppRun.start launches the intent as a real main screen, which acts on the "ad" extra by
		// starting the web browser.
		A_MainActivity activity = (A_MainActivity) AppRun.start(main);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(A_WebBrowserActivity.class.getName(), web.getComponent().getClassName());
	}

	@Test
	public void aFailedRequestShowsTheCachedAd() throws Exception {
		// A cached ad with id 7 and a picture from the test server is written before start, and
		// the server is then made to fail every request.
		ResInformation cached = new com.google.gson.Gson().fromJson("{\"id\":7,\"targeturl\":\"http://127.0.0.1/x\",\"pics\":[{\"url\":\""
				+ AppRun.server() + "/img/red.png\"}]}", ResInformation.class);
		CacheObjectUtils.saveSimpleCacheObject(cached, org.robolectric.RuntimeEnvironment.getApplication(), "ads");
		NewsServer.down(true);
		final A_SplashActivity splash = Robolectric.buildActivity(A_SplashActivity.class).setup().get();
		// The splash image turns invisible and the ad label visible, though only the cached entry
		// was there to show.
		assertTrue(waitFor(() -> splash.findViewById(R.id.iv_splash).getVisibility() == View.INVISIBLE, 10000));
		assertTrue(waitFor(() -> splash.findViewById(R.id.tv_ad).getVisibility() == View.VISIBLE, 10000));
	}
}
