/*
 * Calls APIClient.sys_checkupdate in run and hands the result to the base task's onSuccess
 * unchanged. Its constructor is protected, so only same-package code or subclasses can create one.
 */
package com.zenmerex.hbjwjc.home;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.sys.R_sys_checkupdate;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 检查更新
 * 
 */
public class Task_sys_checkupdate extends RequestBaseDialogTask<R_sys_checkupdate> {
	protected Task_sys_checkupdate(Activity activity) {
		super(activity);
	}

	public Task_sys_checkupdate start() {
		this.execute();
		return this;
	}

	@Override
	protected R_sys_checkupdate run() throws Exception {
		return APIClient.sys_checkupdate();
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
	}

	@Override
	protected void onSuccess(R_sys_checkupdate r_sys_checkupdate) throws Exception {
		// Nothing is done with the result here, so a caller must subclass and override onSuccess
		// to use it.
		super.onSuccess(r_sys_checkupdate);
	}
}
