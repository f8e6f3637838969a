/*
 * Fetches one article's content by id through APIClient.news_getarticle, using the base dialog
 * task built from an Activity. start() calls execute() and returns this task so it can be chained
 * after construction.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_getarticle;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 文章内容
 *
 */
public class Task_news_getarticle extends RequestBaseDialogTask<R_news_getarticle> {

    private String id = "";

    public Task_news_getarticle(Activity activity, String id) {
        super(activity);
        this.id = id;
    }

    public Task_news_getarticle start() {
        execute();
        return this;
    }

    @Override
    public R_news_getarticle run() throws Exception {
        return APIClient.news_getarticle(id);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
