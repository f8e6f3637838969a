/*
 * Application subclass that publishes itself as a static singleton, sets up preferences and the
 * image loader, and tracks live activities so exitApp can close them all. onCreate fills instance
 * and preferenceConfig first and calls onAfterCreateApplication last, so subclasses can use both
 * there. Lifecycle callbacks add each activity on creation and drop it on destruction.
 */
package com.zenmerex.af.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TApplication extends Application {
	/**
	 * Null until onCreate runs; anything reading getApplication earlier gets null.
	 */
	private static TApplication instance;
	private PreferenceConfig preferenceConfig;
	// 当前打开的Activity，供exitApp关闭
	private final List<Activity> activities = new ArrayList<Activity>();

	public static TApplication getApplication() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Built before the hook and before any activity starts, so getPreferenceConfig is non-null
		// for them.
		preferenceConfig = new PreferenceConfig(this);
		// 默认带内存和磁盘缓存
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).build())
				.build());
		// Only created and destroyed events matter here; the other callbacks are empty.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
			public void onActivityDestroyed(Activity a) { activities.remove(a); }
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		});
		onAfterCreateApplication();
	}

	// Application创建后回调
	protected void onAfterCreateApplication() {
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public PreferenceConfig getPreferenceConfig() {
		return preferenceConfig;
	}

	/**
	 * Returns the same instance as getPreferenceConfig.
	 */
	public PreferenceConfig getCurrentConfig() {
		return preferenceConfig;
	}

	// 关闭所有Activity，不在后台保留时结束进程
	public void exitApp(Boolean isBackground) {
		// Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		// isBackground is a boxed Boolean; null throws NullPointerException when it is unboxed
		// here.
		if (!isBackground) {
			Process.killProcess(Process.myPid());
		}
	}
}
