/*
 * Starts thirteen API tasks at once against the test server, and each stores its answer in a
 * shared map under its own key. Tasks that take an activity are anonymous subclasses whose
 * onSuccess calls super and then stores the response. List tasks report through Page, which stores
 * under its name joined with the pull-down flag, such as "enttrue". The test waits for thirteen
 * entries and then checks each answer's fields, and also the push registration the server
 * recorded.
 */
package com.zenmerex.hbjwjc.news;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IRes_Item;
import com.zenmerex.dxxwapi.IR_Data;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.head.R_head_get;
import com.zenmerex.dxxwapi.domain.news.R_news_focus;
import com.zenmerex.dxxwapi.domain.news.R_news_getactivity;
import com.zenmerex.dxxwapi.domain.news.R_news_hot;
import com.zenmerex.dxxwapi.domain.news.R_news_substa;
import com.zenmerex.dxxwapi.domain.news.R_news_unsubchnl;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.dxxwapi.domain.user.R_user_center;
import com.zenmerex.dxxwapi.domain.user.R_user_delfav;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.common.selectcity.Task_common_head;
import com.zenmerex.hbjwjc.user.Task_del_user_favorite;
import com.zenmerex.hbjwjc.user.Task_getEntnterList;
import com.zenmerex.hbjwjc.user.Task_user_center;
import com.zenmerex.hbjwjc.user.Task_user_recomlist;
import com.zenmerex.hbjwjc.user.Task_user_tip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Each of the other API tasks hands its caller the parsed answer. */
public class OtherApiTasksTest extends AppTest {
	/**
	 * Filled from the task callbacks; thirteen entries means every task succeeded, since a failure
	 * stores nothing.
	 */
	private final Map<String, Object> got = new HashMap<String, Object>();
	private Activity a;

	@Before
	public void setUp() throws Exception {
		// A plain activity is enough as the tasks' context.
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A list screen: keeps its pages by name and pull-down flag. */
	private class Page implements I_LoadData {
		/**
		 * Key prefix under which this page's answers are stored.
		 */
		final String name;

		Page(String name) {
			this.name = name;
		}

		@Override
		public Context getContext() {
			return a;
		}

		@Override
		public void doLoadSuccess(boolean isPullDown, IR_Data rdata) {
			got.put(name + isPullDown, rdata);
		}

		@Override
		public void doLoadError(boolean isPullDown) {
		}
	}

	/**
	 * Joins the ids of a stored list answer with spaces, e.g. "3 2 1"; the entry must exist and be
	 * an IR_Data.
	 */
	private String ids(String name) {
		String s = "";
		for (Object o : ((IR_Data) got.get(name)).getData().getList()) {
			s += " " + ((IRes_Item) o).getId();
		}
		return s.trim();
	}

	@Test
	public void eachTaskHandsItsCallerTheParsedAnswer() throws Exception {
		// setDc runs before any task starts, so every request goes out after it.
		APIClientBase.setDc("demo-token");
		new Task_common_head(a, 2L) {
			@Override
			protected void onSuccess(R_head_get r) throws Exception {
				super.onSuccess(r);
				got.put("head", r);
			}
		}.start();
		new Task_headearch(new Page("search"), "已", "2", "farther", false).start();
		new Task_news_getactivity(a, "101") {
			@Override
			protected void onSuccess(R_news_getactivity r) throws Exception {
				super.onSuccess(r);
				got.put("activity", r);
			}
		}.start();
		new Task_newshot(a) {
			@Override
			protected void onSuccess(R_news_hot r) throws Exception {
				super.onSuccess(r);
				got.put("hot", r);
			}
		}.start();
		new Task_newsfocus(a, "1") {
			@Override
			protected void onSuccess(R_news_focus r) throws Exception {
				super.onSuccess(r);
				got.put("focus", r);
			}
		}.start();
		new Task_news_substa(a, "1") {
			@Override
			protected void onSuccess(R_news_substa r) throws Exception {
				super.onSuccess(r);
				got.put("substa", r);
			}
		}.start();
		new Task_news_unsubchnl(a, " 3 ") {
			@Override
			protected void onSuccess(R_news_unsubchnl r) throws Exception {
				super.onSuccess(r);
				got.put("unsub", r);
			}
		}.start();
		new Task_news_regpushid(a, "t3-push") {
			@Override
			protected void onSuccess(ResponseBase r) throws Exception {
				super.onSuccess(r);
				got.put("push", r);
			}
		}.start();
		new Task_user_center(a) {
			@Override
			protected void onSuccess(R_user_center r) throws Exception {
				super.onSuccess(r);
				got.put("center", r);
			}
		}.start();
		new Task_del_user_favorite(a, "105") {
			@Override
			protected void onSuccess(R_user_delfav r) throws Exception {
				super.onSuccess(r);
				got.put("delfav", r);
			}
		}.start();
		new Task_getEntnterList(new Page("ent"), "", "nearer", true).start();
		new Task_user_recomlist(new Page("comments"), "", "nearer", true).start();
		new Task_user_tip(new Page("tips"), "2", "farther", false).start();
		// The thirteen keys are head, search, activity, hot, focus, substa, unsub, push, center,
		// delfav, ent, comments and tips.
		assertTrue(waitFor(() -> got.size() == 13, 20000));

		R_head_get head = (R_head_get) got.get("head");
		assertEquals("2", head.getData().getClue().getId());
		// The clue's time must have the form two digits, dash, two digits, space, hours and
		// minutes.
		assertTrue(head.getData().getClue().getReltime().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("1", ids("searchfalse"));
		List<ResInformation> focus = ((R_news_focus) got.get("focus")).getData().getFocus();
		assertEquals("114", focus.get(0).getId());
		assertEquals(3, focus.size());
		// For these seven answers only the success flag is checked.
		for (String name : new String[] {"activity", "hot", "substa", "unsub", "push", "center", "delfav"}) {
			assertTrue(name, ((ResponseBase) got.get(name)).isSucceed());
		}
		assertEquals("2 1", ids("enttrue"));
		assertEquals("3 2 1", ids("commentstrue"));
		assertEquals("1", ids("tipsfalse"));
		// The server records the pushids it received; the newest one must carry the push id given
		// to the task and user id 1.
		JsonArray pushids = NewsServer.received().getAsJsonArray("pushids");
		JsonObject push = pushids.get(pushids.size() - 1).getAsJsonObject();
		assertEquals("t3-push", push.get("pushid").getAsString());
		assertEquals(1, push.get("userid").getAsInt());
		com.zenmerex.dxxwapi.APIClient.news_fav("105", 1); // keeps the test user as it was
	}
}
