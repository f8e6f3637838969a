/*
 * Fetches the startup ad in run via APIClient.news_ad. On success, when the nested information is
 * present, it saves it under cache key "ads", where A_SplashActivity reads it on its next
 * onCreate.
 */
package com.zenmerex.hbjwjc.home;

import android.app.Activity;

import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_ad;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 启动广告接口
 * 
 */
public class Task_news_ad extends RequestBaseDialogTask<R_news_ad> {
	protected Task_news_ad(Activity activity) {
		super(activity);
	}

	/**
	 * Returns this so a caller can start the task and keep the reference in one expression.
	 */
	public Task_news_ad start() {
		this.execute();
		return this;
	}

	@Override
	public R_news_ad run() throws Exception {
		return APIClient.news_ad();
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
	}

	@Override
	protected void onSuccess(R_news_ad data) throws Exception {
		super.onSuccess(data);
		if(data!=null&&data.getData()!=null&&data.getData().getInformation()!=null){
			// A subclass that overrides onSuccess must call super, or this save is skipped.
			CacheObjectUtils.saveSimpleCacheObject(data.getData().getInformation(), getContext(), "ads");	
		}
	}

}
