package com.zenmerex.libupdater;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check: which version counts as newer, and the download's error codes. */
public class VersionManagerTest extends AppTest {

	/** Accepts the offered version (1.0.4 is installed); the toast the download ends with. */
	private String update(Activity a, String version, String url) throws Exception {
		ShadowToast.reset();
		VersionManager.VersionCheck(a, new VersionBean(version, url, "", false, 0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void onlyANumericallyNewerVersionIsOfferedAndAFailedDownloadShowsItsCode() throws Exception {
		String base = AppRun.server();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		VersionBean same = new VersionBean("1.0.4", base + "/update/hbjwjc-1.0.5.apk", "", false, 0);
		same.setCheckUpdater(true);
		VersionManager.VersionCheck(a, same);
		assertEquals(a.getString(com.zenmerex.hbjwjc.R.string.updater_no_update), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// 1.0.10 is newer than 1.0.4; the server has no such package
		assertEquals("下载失败(-2)，请重试", update(a, "1.0.10", base + "/update/hbjwjc-1.0.10.apk"));
		// the file can't be made: a folder holds its name
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hbjwjc-1.0.5.apk").mkdirs();
		assertEquals("下载失败(-1)，请重试", update(a, "1.1", base + "/update/hbjwjc-1.0.5.apk"));
	}
}
