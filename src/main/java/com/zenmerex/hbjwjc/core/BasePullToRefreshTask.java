/*
 * Async request that carries one page's cursor, command and direction and reports the outcome to
 * an I_LoadData: a response without an error message goes to doLoadSuccess, an error message or an
 * exception to doLoadError, each with the same isPullDown.
 */
package com.zenmerex.hbjwjc.core;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;
import com.zenmerex.dxxwapi.I_LoadData;

public abstract class BasePullToRefreshTask<T> extends RequestBaseDialogTask<T> {
	private final String id;
	private final String cmd;
	private final boolean isPullDown;
	private I_LoadData mILoadData;

	protected BasePullToRefreshTask(I_LoadData i_LoadData, String id, String cmd, boolean isPullDown) {
		super(i_LoadData.getContext());
		this.mILoadData = i_LoadData;
		this.id = id;
		this.cmd = cmd;
		this.isPullDown = isPullDown;
	}


	public String getId() {
		return id;
	}

	public String getCmd() {
		return cmd;
	}

	public BasePullToRefreshTask start() {
		execute();
		return this;
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		// super.onException processes (toasts) the exception once, then the page is reported as failed.
		super.onException(e);
		mILoadData.doLoadError(isPullDown);
	}

	@Override
	protected void onSuccess(T t) throws Exception {
		super.onSuccess(t);
		// The result must be a ResponseBase, and an IR_Data when it carries no error, or these
		// casts throw.
		if (!hasErrorMsg((ResponseBase) t))
			mILoadData.doLoadSuccess(isPullDown, (IR_Data) t);
		else
			mILoadData.doLoadError(isPullDown);
	}

}
