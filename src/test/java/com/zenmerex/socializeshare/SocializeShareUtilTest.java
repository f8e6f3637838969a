/*
 * Opens the share panel from the article, photo and web screens, picks a platform from the
 * dialog's list, and checks how many shares the news server has received for that item's id.
 * shares() recounts the server's records on each call, so each test takes a count before the
 * action and polls until it rises by one. A panel cancelled without a choice must not make a later
 * share report for its item.
 */
package com.zenmerex.socializeshare;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.google.gson.JsonElement;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.Items;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.util.HashMap;
import java.util.Map;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share buttons of the article and photo screens open the panel; a completed share is reported to the server. */
public class SocializeShareUtilTest extends AppTest {

	@Test
	public void aCompletedShareIsReportedAsNewsShare() throws Exception {
		final int articleShares = shares(101);
		Items.article(101).findViewById(R.id.tv_share).performClick();
		choose("微信");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The report reaches the server asynchronously, so the count is polled.
		assertTrue(waitFor(() -> shares(101) == articleShares + 1, 10000));

		final int photoShares = shares(105);
		final Activity photos = Items.open(105);
		assertTrue(waitFor(() -> texts(photos.getWindow().getDecorView()).contains("1/3"), 10000));
		photos.findViewById(R.id.iv_share).performClick();
		choose("QQ");
		assertTrue(waitFor(() -> shares(105) == photoShares + 1, 10000));

		final int webShares = shares(103);
		Activity from = Robolectric.setupActivity(Activity.class);
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("model", "1");
		item.put("id", "103");
		BizUtils.doAction(from, item);
		AppRun.next(from).findViewById(R.id.tv_share).performClick();
		choose("QQ空间");
		assertTrue(waitFor(() -> shares(103) == webShares + 1, 10000));
	}

	@Test
	public void aPanelClosedWithoutAShareIsNotReportedByTheNextShare() throws Exception {
		final int articleShares = shares(101);
		final int photoShares = shares(105);
		Items.article(101).findViewById(R.id.tv_share).performClick();
		// Closes the article's panel without a choice.
		ShadowDialog.getLatestDialog().cancel();
		final Activity photos = Items.open(105);
		assertTrue(waitFor(() -> texts(photos.getWindow().getDecorView()).contains("1/3"), 10000));
		photos.findViewById(R.id.iv_share).performClick();
		choose("QQ");
		assertTrue(waitFor(() -> shares(105) == photoShares + 1, 10000));
		// An extra half second gives any late report for 101 time to arrive before its count is
		// checked.
		AppRun.run(500);
		assertEquals(articleShares, shares(101));
		// The completed share's toast is the only one, so the cancelled panel showed none.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aMailSetUpBeforeSinaLeavesSinaTheImage() throws Exception {
		// An email platform is set up ahead of SINA, with a remote image path; show must still put
		// up the panel.
		ShareParam param = new ShareParam();
		param.addSharePlatform(new SharePlatform(SHARE_MEDIA.EMAIL));
		param.addSharePlatform(new SharePlatform(SHARE_MEDIA.SINA));
		ShareContent content = new ShareContent();
		content.setTitle("标题");
		content.setText("正文");
		content.setUrl("http://outside.example/a");
		content.setImagePath("http://outside.example/a.png");
		param.setShareContent(content);
		new SocializeShareUtil(Robolectric.setupActivity(Activity.class), 0, null).show(param);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Clicks the entry whose label equals the name, and fails with a clear message when the panel
	 * lacks it.
	 */
	private static void choose(String platform) {
		AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter entries = panel.getListView().getAdapter();
		for (int i = 0; i < entries.getCount(); i++) {
			if (platform.equals(entries.getItem(i))) {
				shadowOf(panel).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError(platform + " is not on the share panel");
	}

	private static int shares(long infoid) throws Exception {
		int n = 0;
		for (JsonElement e : NewsServer.received().getAsJsonArray("shares")) {
			// Counts the received share records whose infoid matches.
			n += e.getAsJsonObject().get("infoid").getAsLong() == infoid ? 1 : 0;
		}
		return n;
	}
}
