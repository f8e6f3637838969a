package com.zenmerex.hbjwjc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.dxxwapi.APIClient;

import de.greenrobot.event.EventBus;

import newsserver.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** What the tests and the start runner share: the server, waiting on the app's threads, reading and saving a screen. */
public final class AppRun {
	private AppRun() {
	}

	/** Starts the replacement server on the port of the app's own setting (api_base_url). */
	public static String server() throws Exception {
		String base = RuntimeEnvironment.getApplication().getString(com.zenmerex.dxxwapi.R.string.api_base_url);
		return NewsServer.start(Uri.parse(base).getPort());
	}

	/** Process-wide state a device builds once per process; each test gets a new application. */
	public static void reset() throws Exception {
		APIClientBase.setDc("");
		APIClientBase.setMS(0);
		APIClient.setCc(null);
		APIClient.setPushID(null);
		ImageLoader.getInstance().destroy();
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Runs the main looper (and its delayed messages) while background work goes on, until the condition holds. */
	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return condition.call();
	}

	/** Lets the app run for the given time (its timers included). */
	public static void run(long millis) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return false;
			}
		}, millis);
	}

	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity that a started next, if any. */
	public static Activity next(Activity a) throws Exception {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** A finger pulling the view down by dy pixels from y. */
	public static void pull(View v, float y, float dy) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** The texts a user sees on the screen, in view order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window, at the screen's size, into a PNG. */
	public static void shot(Activity a, File file) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
