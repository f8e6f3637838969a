/*
 * Drives the picture dialog through a gallery pick and a crop, answering each activity-for-result
 * the dialog starts as Robolectric records it, then checks what the local news server received.
 * The callback gets the path of the stored picture, and the uploaded size must equal that file's
 * length. A second run with an empty dc token expects a login prompt toast and no callback.
 */
package com.zenmerex.hbjwjc.user;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_MainActivity;

import java.io.File;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Choose a picture from the gallery, crop it, upload it with user.seticon. */
public class F_SelectPictureDialogFragmentTest extends AppTest {

	/** Picks the gallery in the dialog; answers the pick and the crop as the system would. */
	private void choose(FragmentActivity a, F_SelectPictureDialogFragment.SelectPictureDialogCallBack l) throws Exception {
		F_SelectPictureDialogFragment.showDialog(a.getSupportFragmentManager(), l);
		// Idles the main looper so the dialog fragment is committed and can be found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("F_SelectPictureDialogFragment");
		f.getView().findViewById(R.id.btn_picture).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick returns a file URI, and the next request started must be the crop of that same
		// path.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("/sdcard/DCIM/a.jpg", crop.intent.getData().getPath());
		// The crop answers with a 200x200 bitmap in the "data" extra, not with a file.
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	@Test
	public void aCroppedGalleryPictureIsUploadedAndAServerErrorIsToasted() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		// A non-empty dc lets the upload go through as user 1; clearing it later turns the same
		// flow into the login toast.
		APIClientBase.setDc("demo-token");
		// A one-element array lets the lambda hand the path back to the test.
		final String[] chosen = {null};
		choose(a, (dialog, picPath) -> {
			chosen[0] = picPath;
			dialog.dismiss();
		});
		assertTrue(waitFor(() -> chosen[0] != null, 20000));
		JsonObject upload = NewsServer.received().getAsJsonObject("upload");
		assertEquals(1, upload.get("userid").getAsInt());
		assertEquals("image/jpeg", upload.get("type").getAsString());
		assertEquals(new File(Uri.parse(chosen[0]).getPath()).length(), upload.get("size").getAsLong());

		APIClientBase.setDc("");
		// With no callback, only the toast shows the outcome.
		choose(a, null);
		assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 20000));
	}
}
