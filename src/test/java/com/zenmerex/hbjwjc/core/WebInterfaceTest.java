/*
 * Exercises the bridge between an item's WebView page and the app: commands given to batch as
 * plain or base64 JSON, direct bridge calls, and "~" links caught by the WebView client. Each test
 * gets an article or web screen and its bridge from the Items helpers, drives the bridge, then
 * reads the outcome through Robolectric shadows: the last URL the WebView loaded, started intents,
 * view visibility and sent broadcasts. Results that come back to the page are checked as
 * javascript: URLs calling the named callback. The server address is read before each test, and
 * waitFor polls for asynchronous results up to its timeout in milliseconds.
 */
package com.zenmerex.hbjwjc.core;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.Items;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The page's JavaScript calls window.zenmerex, and its links carry commands in a "~" parameter. */
public class WebInterfaceTest extends AppTest {
	/**
	 * Root address of the test server, set in setUp; image and page URLs are built from it so they
	 * match the addresses the app loads.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		base = AppRun.server();
	}

	/**
	 * Encodes the command JSON as UTF-8 and then base64; NO_WRAP keeps the result on one line, so
	 * it can sit in a "~" query value or go straight to batch.
	 */
	private static String b64(String s) throws Exception {
		return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
	}

	/**
	 * Every check here follows one bridge command to its effect: a javascript: callback, a view's
	 * visibility, a started screen, a saved file or a reloaded page.
	 */
	@Test
	public void thePagesCommandsLoadDataOpenItemsToggleTheToolbarSaveImagesAndReload() throws Exception {
		final Activity article = Items.article(101);
		final WebView page = Items.web(article);
		WebInterface js = Items.js(article);

		// The load command names an API method with its own nested paras; its answer comes back as
		// a call to the doneback function with the server's JSON, so the wait checks the start of
		// the last loaded URL and then a title inside it.
		js.batch("[{name:'load',paras:{method:'news.list',paras:{cateid:'901',id:'',cmd:'nearer'}},doneback:'shown',failback:'failed'}]", 0);
		assertTrue(waitFor(() -> ("" + shadowOf(page).getLastLoadedUrl()).startsWith("javascript:shown({\"list\":[{\"id\":152,"), 10000));
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("乡村振兴：民宿经济升温"));

		// The toolbar command's UI work is posted, so AppRun.run(100) lets it run before the
		// visibility check; a doneback with no data is called with empty parentheses.
		js.batch(b64("[{\"name\":\"bottomToolBar\",\"paras\":{\"display\":\"0\"},\"doneback\":\"hidden\"}]"), 1);
		AppRun.run(100);
		assertEquals(View.GONE, article.findViewById(R.id.bottom_menu).getVisibility());
		assertEquals("javascript:hidden()", shadowOf(page).getLastLoadedUrl());
		js.showBottomMenu("1", "");
		AppRun.run(100);
		assertEquals(View.VISIBLE, article.findViewById(R.id.bottom_menu).getVisibility());

		// The subscription command starts the next screen without delay, carrying the item id as
		// the "id" extra.
		js.batch("[{name:'subscription',paras:{id:'105',model:'3'}}]", 0);
		assertEquals("105", shadowOf(article).getNextStartedActivity().getStringExtra("id"));

		// Storage must read as mounted before a save; the files already in the DCIM folder are
		// counted first, so the wait looks for exactly one new file whatever earlier runs left
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File dcim = new File(MApplication.DCMI_Path);
		final int saved = dcim.exists() ? dcim.list().length : 0;
		AppRun.run(1000);
		js.batch("[{name:'saveImage',paras:{url:'" + base + "/img/red.png'}}]", 0);
		assertTrue(waitFor(() -> dcim.exists() && dcim.list().length == saved + 1, 10000));
		// two saves at once: each scans its own file
		File first = new File(dcim, "first.png"), second = new File(dcim, "second.png");
		// Both saves start before either ends; the wait needs both files' URIs among the broadcast
		// intents' data, so neither save may drop its broadcast or send the other's path.
		BizUtils.savePic(article, base + "/img/red.png", first.getPath(), false);
		BizUtils.savePic(article, base + "/img/red.png", second.getPath(), false);
		assertTrue(waitFor(() -> shadowOf(article).getBroadcastIntents().stream().map(Intent::getData)
				.collect(Collectors.toList()).containsAll(Arrays.asList(Uri.fromFile(first), Uri.fromFile(second))), 10000));

		// The WebView's last URL is made a javascript: URL, and reload must still load the page's
		// own address again.
		Activity web = Items.open(103);
		Items.web(web).loadUrl("javascript:void(0)");
		Items.js(web).reload();
		AppRun.run(100);
		assertEquals(base + "/page/web1.html", shadowOf(Items.web(web)).getLastLoadedUrl());
	}

	/**
	 * Covers the failure callback, links that are not commands, and a "~" link that holds two
	 * commands.
	 */
	@Test
	public void commandDecoding() throws Exception {
		final Activity article = Items.article(101);
		final WebView page = Items.web(article);
		WebInterface js = Items.js(article);

		// a failed load hands the page its code, the message as a JS string and the parameters
		js.load("news.getarticle", "{\"id\":\"999\"}", "shown", "failed");
		// The failback gets the error code 3, the server's message as a quoted JS string and the
		// request's parameters as JSON.
		assertTrue(waitFor(() -> ("" + shadowOf(page).getLastLoadedUrl()).equals("javascript:failed(3,\"内容不存在\",{\"id\":\"999\"})"), 10000));

		// a link without "~", or whose "~" is no base64, opens in the web browser
		for (String link : new String[] {base + "/page/web1.html?a=1", base + "/page/web1.html?~=x"}) {
			// Both links end in a started browser screen whose "url" extra is the link unchanged.
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
			assertEquals(link, shadowOf(article).getNextStartedActivity().getStringExtra("url"));
		}

		// several commands in one "~" link run in order
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "/page/web1.html?~=" + b64(
				"[{\"name\":\"openview\",\"paras\":{\"id\":\"105\",\"model\":\"3\"}},{\"name\":\"openview\",\"paras\":{\"id\":\"901\",\"model\":\"5\"}}]"));
		// (the shadow hands back the latest start first)
		assertEquals(".news.A_FeatureActivity", shadowOf(article).getNextStartedActivity().getComponent().getShortClassName());
		// The first command, model 3, opened the image viewer; the second, model 5, opened the
		// feature screen.
		assertEquals(".common.A_ShowImageActivity", shadowOf(article).getNextStartedActivity().getComponent().getShortClassName());
	}

	/**
	 * setup() takes the browser through create, start and resume; Items.js returns the bridge the
	 * page has, or null when it has none.
	 */
	@Test
	public void onlyPagesOfTheAppsServerGetTheBridge() throws Exception {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), A_WebBrowserActivity.class).putExtra("url", base + "/page/web1.html");
		ActivityController<A_WebBrowserActivity> web = Robolectric.buildActivity(A_WebBrowserActivity.class, own).setup();
		WebView page = Items.web(web.get());
		assertNotNull(Items.js(web.get()));
		// a link to another site loads in place without the bridge, and so does a new intent's address
		page.getWebViewClient().shouldOverrideUrlLoading(page, "http://outside.example/a.html");
		assertEquals("http://outside.example/a.html", shadowOf(page).getLastLoadedUrl());
		assertNull(Items.js(web.get()));
		web.newIntent(new Intent(own).putExtra("url", base + "/page/web1.html?b=2"));
		assertNotNull(Items.js(web.get()));
		web.newIntent(new Intent(own).putExtra("url", "http://outside.example/b.html"));
		assertEquals("http://outside.example/b.html", shadowOf(page).getLastLoadedUrl());
		assertNull(Items.js(web.get()));
	}
}
