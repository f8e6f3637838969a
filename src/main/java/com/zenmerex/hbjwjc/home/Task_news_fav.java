/*
 * Sends a favourite request for one item id through APIClient.news_fav when run is called, then
 * passes the response to hasErrorMsg.
 */
package com.zenmerex.hbjwjc.home;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_fav;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

public class Task_news_fav extends RequestBaseDialogTask<R_news_fav> {

	private String id;
	private boolean isFav;

	public Task_news_fav(Activity activity, String id, boolean isFav) {
		super(activity);
		this.id = id;
		this.isFav = isFav;
	}

	public Task_news_fav start() {
		this.execute();
		return this;
	}

	@Override
	public R_news_fav run() throws Exception {
		// The flag is inverted into the request code: isFav true sends 0, false sends 1.
		return APIClient.news_fav(id, this.isFav ? 0 : 1);
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
	}

	@Override
	protected void onSuccess(R_news_fav data) throws Exception {
		super.onSuccess(data);
		hasErrorMsg(data);
	}

}
