/*
 * Fragment base whose isRegistered checks make repeated EventBus register or unregister calls
 * no-ops.
 */
package com.zenmerex.af.sdk.ui;

import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

public class TBaseFragment extends Fragment {

	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	protected void unRegisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
