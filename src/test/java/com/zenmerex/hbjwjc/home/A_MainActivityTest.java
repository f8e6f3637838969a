/*
 * Drives the main screen by clicks and checks what each drawer item loads, the two report buttons,
 * the double back to exit, and the settings drawer's cache size, cache clearing, favourites count
 * and update download. tap clicks a view and idles the main looper, so fragment switches and
 * posted work are done before anything is read. page reads the URL last loaded by the current
 * fragment's WebView, and web clicks a button in the report fragment and returns the address of
 * the browser screen it started.
 */
package com.zenmerex.hbjwjc.home;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.core.A_WebBrowserActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.CustomizeMsgDialog;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer pages and the settings drawer of the main screen. */
public class A_MainActivityTest extends AppTest {

	/**
	 * Idling the main looper after the click runs the work the click posted, such as a fragment
	 * transaction.
	 */
	private static void tap(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Relies on the tap having set currentFragmentIndex and on the fragment's root holding its
	 * WebView as child 0; any other first child fails the cast.
	 */
	private static String page(A_MainActivity a, int item) {
		tap(a, item);
		ViewGroup v = (ViewGroup) a.fragments[a.currentFragmentIndex].getView();
		return shadowOf((WebView) v.getChildAt(0)).getLastLoadedUrl();
	}

	/**
	 * Reads fragment 3 directly, so the report page must already be shown; the started intent must
	 * target the web browser screen.
	 */
	private static String web(A_MainActivity a, int button) {
		a.fragments[3].getView().findViewById(button).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(A_WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		return web.getStringExtra("url");
	}

	/**
	 * With no newer version on the server, the startup check shows no toast, and each drawer item
	 * switches the shown fragment.
	 */
	@Test
	public void drawerItemsShowTheirPagesAndBackTwiceExits() throws Exception {
		NewsServer.update(false);
		A_MainActivity a = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		// the silent check at the start says nothing when there is no update
		AppRun.run(1000);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("http://portal.example/hbjs/view/infoleader", page(a, R.id.ll_msg));
		assertEquals("http://portal.example/hbjs/view/list", page(a, R.id.ll_dangji));
		assertEquals("http://portal.example/hbjs/info/about", page(a, R.id.ll_about));
		// The report item shows fragment 3, whose two buttons each open the web browser at their
		// own address.
		tap(a, R.id.ll_jubao);
		assertTrue(a.fragments[3].isVisible());
		assertEquals("http://hubei.12388.gov.cn", web(a, R.id.iv_wyjb));
		assertEquals("http://hubei.12388.gov.cn/html/jb_seach.html", web(a, R.id.iv_jbcx));
		tap(a, R.id.ll_home);
		assertTrue(a.fragments[0].isVisible());
		// the host leaves the manifest's portrait unapplied; a device applies it
		a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
		// The first back press only shows the toast; a second one right after finishes the screen.
		a.onBackPressed();
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	/**
	 * The favourite and the channel cache are set up first, so the checks after the clear show
	 * they survive it.
	 */
	@Test
	public void settingsShowTheCacheClearItKeepingChannelsAndFavouritesAndUpdate() throws Exception {
		FavCacheHashList favs = new FavCacheHashList();
		favs.putInformation("101", "t", "2016-01-01", "2", null, "20160101000000");
		favs.save(org.robolectric.RuntimeEnvironment.getApplication());
		A_MainActivity a = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		// The channel list is cached by the startup load; waiting for it makes the later non-null
		// check mean it was kept, not fetched again.
		assertTrue(waitFor(() -> BizUtils.getChannelFormCache() != null, 10000));
		// a full cache takes the wipe a while
		File images = new File(a.getCacheDir(), "images");
		images.mkdirs();
		for (int i = 0; i < 2000; i++) {
			new FileOutputStream(new File(images, i + ".jpg")).close();
		}
		tap(a, R.id.iv_setting);
		// The size label has two decimals, such as 12.34MB, while an emptied cache reads "0MB".
		assertTrue(texts(a.findViewById(R.id.tv_cache)).get(0).matches("\\d+\\.\\d\\dMB"));
		assertEquals("1", texts(a.findViewById(R.id.tv_favoriate)).get(0));
		tap(a, R.id.ll_clean);
		((CustomizeMsgDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		assertTrue(waitFor(() -> !images.exists(), 10000));
		AppRun.run(1000);
		assertEquals("0MB", texts(a.findViewById(R.id.tv_cache)).get(0));
		assertNotNull(BizUtils.getChannelFormCache());
		assertEquals("101", FavCacheHashList.read(a).getAll().get(0).getInfoid());

		// The confirm dialog is remembered so the wait notices the version dialog as a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(a, R.id.ll_version);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> !progress.isShowing(), 10000));
		assertEquals(100, progress.getProgress());
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(65536, new File(install.getData().getPath()).length());
	}
}
