/*
 * Exercises the base behaviour of API tasks through concrete tasks. With the server down, a
 * failing request ends in doLoadError after exactly one toast. processException toasts for a
 * network RetrofitError and returns false for anything else. A response stores its token and stamp
 * in APIClientBase. The test registers itself on the EventBus, so onEvent counts E_ServerNewMsg
 * posts.
 */
package com.zenmerex.hbjwjc.core;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.news.Task_news_regpushid;
import com.zenmerex.hbjwjc.news.Task_newshot;
import com.zenmerex.hbjwjc.user.Task_user_tip;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;

/** The rules every API task rests on: error toasts, the token and the new-message stamp. */
public class RequestBaseDialogTaskTest extends AppTest {
	private Activity a;

	@Before
	public void setUp() throws Exception {
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private int newMsgs;

	/**
	 * Adds 1 for a message that may be shown and 100 otherwise, so a wrong flag shows up in the
	 * count.
	 */
	public void onEvent(E_ServerNewMsg e) {
		newMsgs += e.isCanShow() ? 1 : 100;
	}

	@Test
	public void processExceptionToastsOnceForAnHttpErrorAndForNoNetwork() throws Exception {
		// With the server down, the request fails, and exactly one toast must follow.
		NewsServer.down(true);
		final boolean[] failed = {false};
		new Task_user_tip(new I_LoadData() {
			@Override
			public Context getContext() {
				return a;
			}

			@Override
			public void doLoadSuccess(boolean isPullDown, IR_Data rdata) {
			}

			@Override
			public void doLoadError(boolean isPullDown) {
				failed[0] = true;
			}
		}, "", "nearer", true).start();
		assertTrue(waitFor(() -> failed[0], 20000));
		assertEquals("服务器开小差了,请稍后重试!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());

		Task_newshot task = new Task_newshot(a);
		assertTrue(task.processException(RetrofitError.networkError("http://127.0.0.1:1/news.hot", new IOException())));
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		// A plain IOException is not handled here: the call returns false and shows no toast, so
		// the count stays at two.
		assertFalse(task.processException(new IOException()));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void aResponseSetsTheTokenAndANewerStampPostsANewMessage() throws Exception {
		EventBus.getDefault().register(this);
		ResponseBase r = new ResponseBase();
		r.setToken("t-1");
		r.setMs(100);
		// onSuccess is called directly without a request, so only its handling of the response is
		// tested; storing the first stamp posts no event.
		new Task_news_regpushid(a, "").onSuccess(r);
		assertEquals("t-1", APIClientBase.getDc());
		assertEquals(100, APIClientBase.getMS());
		assertEquals(0, newMsgs);
		r.setMs(101);
		// A stamp above the stored 100 posts one event that may be shown; 99 is lower and posts
		// none.
		assertTrue(RequestBaseDialogTask.checkMS(r));
		assertEquals(1, newMsgs);
		r.setMs(99);
		assertFalse(RequestBaseDialogTask.checkMS(r));
		assertEquals(1, newMsgs);
	}
}
