/*
 * Fetches one activity's content by id through APIClient.news_getactivity, using the base dialog
 * task built from an Activity. start() calls execute() and returns this task so it can be chained
 * after construction.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_getactivity;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 活动内容
 *
 */
public class Task_news_getactivity extends RequestBaseDialogTask<R_news_getactivity> {

    private String id;

    public Task_news_getactivity(Activity activity, String id) {
        super(activity);
        this.id = id;
    }

    public Task_news_getactivity start() {
        execute();
        return this;
    }

    @Override
    public R_news_getactivity run() throws Exception {
        return APIClient.news_getactivity(id);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
