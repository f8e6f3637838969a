/*
 * Starts the main screen with a push message extra and checks which screen it opens in turn. A
 * type-2 message opens the article browser with the item id, and the JPush registration id is
 * stored in APIClient during startup. A message of a type the main screen does not route, sent
 * through newIntent to the running screen, opens the web browser at the server's model error page
 * with the type in the query.
 */
package com.zenmerex.hbjwjc.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.core.A_HtmlBrowserActivity;
import com.zenmerex.hbjwjc.core.A_WebBrowserActivity;
import com.zenmerex.hbjwjc.core.E_PushMsg;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen opened with a push message, and its push id. */
public class A_MainActivityPushTest extends AppTest {

	/**
	 * Builds the launch intent with an E_PushMsg of type t and item id i under the "pushmsg"
	 * extra.
	 */
	private static Intent push(int t, String i) {
		return new Intent(RuntimeEnvironment.getApplication(), A_MainActivity.class).putExtra("pushmsg", new E_PushMsg(t, i));
	}

	@Test
	public void anArticlePushOpensTheArticleAndAnotherModelTheModelErrorPage() throws Exception {
		// The push id is cleared first, so the later equality shows that this startup stored the
		// registration id.
		APIClient.setPushID(null);
		ActivityController<A_MainActivity> c = Robolectric.buildActivity(A_MainActivity.class, push(2, "101")).setup();
		Intent article = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(A_HtmlBrowserActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("101", article.getStringExtra("id"));
		assertEquals(JPushInterface.getRegistrationID(c.get()), APIClient.getPushID());

		// newIntent hands the message to the existing activity rather than starting a new one.
		c.newIntent(push(9, "101"));
		Intent page = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(A_WebBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(AppRun.server() + "/page/modelerror?model=9", page.getStringExtra("url"));
	}
}
