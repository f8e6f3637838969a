/*
 * Runs a third-party login, an account bind and a logout against the local news server, and checks
 * the state each step leaves in MApplication and APIClientBase. Login comes first because the
 * later steps run on the logged-in state it sets up: uid, username and a non-empty dc. Logout
 * clears that state.
 */
package com.zenmerex.hbjwjc.user;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Third-party login, bind and logout through the sign-in stand-in. */
public class ThirdLoginUtilTest extends AppTest {

	@Test
	public void loginBindAndLogout() throws Exception {
		Activity a = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		// the stand-in's local account: the server's test user (platform 1 = sina, uid demo)
		a.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE).edit().putString("sina_uid", "demo").commit();
		ThirdLoginUtil login = new ThirdLoginUtil(a);
		login.LoginBySina();
		assertTrue(waitFor(() -> "授权成功.".equals(ShadowToast.getTextOfLatestToast()), 20000));
		MApplication app = MApplication.getApp();
		assertTrue(app.isThirdLogin());
		assertEquals("demo", app.getUid());
		assertEquals("本机测试账号", app.getUsername());
		assertFalse(APIClientBase.getDc().isEmpty());

		login.bindByQQ();
		assertTrue(waitFor(() -> "绑定账号成功.".equals(ShadowToast.getTextOfLatestToast()), 20000));

		final boolean[] out = {false};
		// The result is asserted right after the call with no wait, so the callback must fire
		// before LogoutBySina returns.
		login.LogoutBySina(result -> out[0] = result);
		assertTrue(out[0]);
		assertFalse(app.isLogin());
		assertEquals("", APIClientBase.getDc());
		// getActivityInfo throws if WXEntryActivity is not declared in the manifest, so this line
		// fails the test when that declaration is missing.
		assertNotNull(a.getPackageManager().getActivityInfo(new ComponentName(a, WXEntryActivity.class), 0));
	}
}
