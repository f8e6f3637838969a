package com.zenmerex.hbjwjc.core;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the open web browser activities, in the order they were opened.
 */
public class TWebBrowserManager {
	private static TWebBrowserManager mManager;
	private ArrayList<Activity> mActivities = new ArrayList<Activity>();

	public static TWebBrowserManager getManager() {
		if (mManager == null) {
			mManager = new TWebBrowserManager();
		}
		return mManager;
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}
}
