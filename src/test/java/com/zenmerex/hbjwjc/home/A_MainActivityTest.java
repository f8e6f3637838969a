package com.zenmerex.hbjwjc.home;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.core.A_WebBrowserActivity;
import com.zenmerex.hbjwjc.core.F_JubaoFragment;
import com.zenmerex.hbjwjc.core.F_WebFragment;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.CustomizeMsgDialog;
import com.zenmerex.libupdater.VersionBean;
import com.zenmerex.libupdater.VersionManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: the drawer pages and the settings drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class A_MainActivityTest {
	private String base;

	@Before
	public void setUp() throws Exception {
		base = AppRun.server();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.reset();
	}

	private String page(A_MainActivity a, int item) {
		a.findViewById(item).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.view.ViewGroup v = (android.view.ViewGroup) ((F_WebFragment) a.fragments[a.currentFragmentIndex]).getView();
		return shadowOf((WebView) v.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void drawerItemsShowTheirPagesAndBackTwiceExits() throws Exception {
		A_MainActivity a = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		assertEquals("http://portal.example/hbjs/view/infoleader", page(a, R.id.ll_msg));
		assertEquals("http://portal.example/hbjs/view/list", page(a, R.id.ll_dangji));
		assertEquals("http://portal.example/hbjs/info/about", page(a, R.id.ll_about));
		a.findViewById(R.id.ll_jubao).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		F_JubaoFragment jubao = (F_JubaoFragment) a.fragments[3];
		assertFalse(a.fragments[4].isAdded());
		jubao.getView().findViewById(R.id.iv_wyjb).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(A_WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		jubao.getView().findViewById(R.id.iv_jbcx).performClick();
		assertEquals(A_WebBrowserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.ll_home).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(a.fragments[0].isVisible());
		// the host leaves the manifest's portrait unapplied; a device applies it
		a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
		a.onBackPressed();
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsShowTheCacheClearItKeepingChannelsAndFavouritesAndUpdate() throws Exception {
		FavCacheHashList favs = FavCacheHashList.read(org.robolectric.RuntimeEnvironment.getApplication());
		favs.putInformation("101", "t", "2016-01-01", "2", null, "20160101000000");
		favs.save(org.robolectric.RuntimeEnvironment.getApplication());
		final A_MainActivity a = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		assertTrue(waitFor(() -> BizUtils.getChannelFormCache() != null, 10000));
		// a full cache (images the app saved) takes the wipe a while
		final File images = new File(a.getCacheDir(), "images");
		images.mkdirs();
		for (int i = 0; i < 2000; i++) {
			new java.io.FileOutputStream(new File(images, i + ".jpg")).close();
		}
		a.findViewById(R.id.iv_setting).performClick();
		assertTrue(AppRun.texts(a.findViewById(R.id.tv_cache)).get(0).matches("\\d+\\.\\d\\dMB"));
		assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.tv_favoriate)).getText().toString());
		a.findViewById(R.id.ll_clean).performClick();
		CustomizeMsgDialog ask = (CustomizeMsgDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.okButton.performClick();
		assertTrue(waitFor(() -> !images.exists(), 10000));
		AppRun.run(1000);
		assertEquals("0MB", ((android.widget.TextView) a.findViewById(R.id.tv_cache)).getText().toString());
		assertNotNull(BizUtils.getChannelFormCache());
		assertEquals("101", FavCacheHashList.read(a).getAll().get(0).getInfoid());

		final Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(R.id.ll_version).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> !progress.isShowing(), 10000));
		assertEquals(100, progress.getProgress());
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(65536, new File(install.getData().getPath()).length());
	}
}
