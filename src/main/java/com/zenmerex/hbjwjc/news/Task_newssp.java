/*
 * Fetches a video news list for one id through APIClient.news_sp on top of the pull-to-refresh
 * base task. Callers build it and call start(), which runs execute() and returns the task for
 * chaining. On success, each item's reltime is rewritten with BizUtils.dateConversion, using the
 * response's ts, before the base class sees the result.
 */
package com.zenmerex.hbjwjc.news;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.news.RD_news_sp;
import com.zenmerex.dxxwapi.domain.news.R_news_sp;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

/**
 * 视频列表
 *
 */
public class Task_newssp extends BasePullToRefreshTask<R_news_sp> {

	private String id;


	public Task_newssp(I_LoadData data, String id) {
		// The same id is passed to the base class as its identifier and kept below as the request
		// parameter for run().
		super(data
				, id // 标识符
				, ""// 命令标识
				, true
		);
		this.id = id;
	}


	public Task_newssp start() {

		execute();

		return this;
	}

	@Override
	public R_news_sp run() throws Exception {

		return APIClient.news_sp(id);
	}

	@Override
	protected void onSuccess(R_news_sp obj) throws Exception {
		// Conversion is skipped when the call did not succeed or when data or its list is null;
		// the base class still receives the object.
		if (obj.isSucceed() && obj.getData() != null && obj.getData().getList() != null){
			for (int i =0; i<obj.getData().getList().size(); i++){
				obj.getData().getList().get(i).setReltime(BizUtils.dateConversion(obj.getData().getList().get(i).getReltime(), obj.getTs()));
			}
		}
		// The base handler runs after the loop, so whatever it passes on already carries the
		// converted reltime values.
		super.onSuccess(obj);

	}

	@Override
	protected void onException(Exception ex) throws RuntimeException {

		super.onException(ex);

	}
}
