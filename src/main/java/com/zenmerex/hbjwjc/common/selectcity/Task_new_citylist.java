/*
 * Background request that loads the city list from the API client while the base dialog task runs;
 * start executes it and returns the same task so callers can chain on it.
 */
package com.zenmerex.hbjwjc.common.selectcity;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_citylist;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 获取城市列表
 *
 */
public class Task_new_citylist extends RequestBaseDialogTask<R_news_citylist> {

    public Task_new_citylist(Activity activity) {
        super(activity);
    }

    public Task_new_citylist start() {
        execute();
        return this;
    }

    @Override
    public R_news_citylist run() throws Exception {
        return APIClient.news_citylist();
    }

    @Override
    protected void onException(Exception ex) throws RuntimeException {
        super.onException(ex);
    }

}
