/*
 * Drives V_DjVideoView from two places. One is an article page, through the WebInterface methods
 * its script would call. The other is a row of the video channel on the main screen. State is read
 * from the ShadowVideoView of the player's first child, which records start, pause and stop. Full
 * screen moves the player under the activity's content view in landscape. Closing it, pausing the
 * activity, or posting an E_videoPase event hides and stops it.
 */
package com.zenmerex.hbjwjc.video;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.Items;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.WebInterface;
import com.zenmerex.hbjwjc.home.A_MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** The video channel's rows, and the article's openVideoPlayer playing the source in V_DjVideoView: pause, full screen, close, stop on leaving. */
public class V_DjVideoViewTest extends AppTest {

	@Test
	public void theArticlesPlayerPlaysPausesGoesFullScreenAndCloses() throws Exception {
		Activity article = Items.article(101);
		WebInterface js = Items.js(article);
		V_DjVideoView player = (V_DjVideoView) article.findViewById(R.id.webVideoView);
		// Child 0 is the VideoView and child 2 is the full-screen toggle.
		ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
		View full = player.getChildAt(2);
		String source = AppRun.server() + "/video/v130.mp4";

		js.openVideoPlayer(source, "0", "0", "0");
		// Each script call is followed by a short run before the assertions read its effect.
		AppRun.run(100);
		assertEquals(View.VISIBLE, player.getVisibility());
		assertEquals(source, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		js.videoPause();
		AppRun.run(100);
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		js.videoPlay();
		AppRun.run(100);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// The first parent is kept so the test can check that closing puts the player back there.
		Object home = player.getParent();
		full.performClick();
		assertEquals(article.findViewById(android.R.id.content), player.getParent());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, article.getRequestedOrientation());
		assertEquals("退出全屏", AppRun.texts(full).get(0));
		js.closeVideoPlayer();
		AppRun.run(100);
		assertEquals(View.GONE, player.getVisibility());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals(home, player.getParent());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, article.getRequestedOrientation());

		// With the last two arguments set to 1, the player opens straight in landscape, unlike the
		// earlier call with 0 and 0.
		js.openVideoPlayer(source, "0", "1", "1");
		AppRun.run(100);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, article.getRequestedOrientation());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Pausing the activity on its own hides and stops the player, without closeVideoPlayer.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(article);
		assertEquals(View.GONE, player.getVisibility());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
	}

	@Test
	public void theVideoChannelsRowsShowLengthOrLiveATapPlaysInTheRowAndLeavingStopsIt() throws Exception {
		A_MainActivity main = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Page 2 is the video channel. The wait ends once rows 130 and 133 are both bound, and
		// list[0] keeps the matching list for later steps.
		pager.setCurrentItem(2);
		final ListView[] list = new ListView[1];
		assertTrue(waitFor(() -> (list[0] = listOf(pager, 130)) != null && listOf(pager, 133) != null, 10000));
		assertTrue(texts(row(list[0], 130)).contains("01:35"));
		assertTrue(texts(row(list[0], 133)).contains("直播"));
		// Climbs from the list to the pager's direct child, the page that holds both the pull
		// frame and the list player.
		View page = list[0];
		while (page.getParent() != pager) {
			page = (View) page.getParent();
		}
		AppRun.pull(page.findViewById(R.id.load_more_list_view_ptr_frame), 50, 400);
		AppRun.run(3000);
		// Takes the first on-screen row image that carries a tag. The tag is a map whose "data" is
		// that row's ResInformation.
		View image = null;
		for (int i = 0; image == null && i < list[0].getChildCount(); i++) {
			View v = list[0].getChildAt(i).findViewById(R.id.video_item_image);
			if (v != null && v.getTag() != null) {
				image = v;
			}
		}
		image.performClick();
		V_DjVideoView player = (V_DjVideoView) page.findViewById(R.id.listVideoView);
		ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
		assertEquals(View.VISIBLE, player.getVisibility());
		assertEquals(((ResInformation) ((java.util.Map<?, ?>) image.getTag()).get("data")).getSourceurl(), video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The tap plays inside the row and starts no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		// The player is checked right after the post, so the default EventBus handler stops it
		// before post returns.
		E_videoPase leave = new E_videoPase();
		leave.setWhatToDo("onVideoFinish");
		de.greenrobot.event.EventBus.getDefault().post(leave);
		assertEquals(View.GONE, player.getVisibility());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
	}

	/**
	 * Returns the first page list that holds the id, or null so that waitFor keeps polling.
	 */
	private static ListView listOf(ViewPager pager, long id) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_pulltorefresh);
			if (list != null && position(list, id) >= 0) {
				return list;
			}
		}
		return null;
	}

	private static int position(ListView list, long id) {
		for (ResInformation row : Items.rows(list)) {
			if (row.getNewsId() == id) {
				// Adds the header count, so the result is an adapter position and not a data
				// index.
				return list.getHeaderViewsCount() + Items.rows(list).indexOf(row);
			}
		}
		return -1;
	}

	private static View row(ListView list, long id) {
		// Builds a fresh row view from the adapter rather than reading an on-screen child.
		return list.getAdapter().getView(position(list, id), null, list);
	}
}
