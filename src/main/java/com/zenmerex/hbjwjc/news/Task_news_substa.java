/*
 * Sends a site follow request for one id through APIClient.news_substa, using the base dialog task
 * built from an Activity. start() calls execute() and returns this task for chaining.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_substa;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 站点关注
 *
 */
public class Task_news_substa extends RequestBaseDialogTask<R_news_substa> {

    private String id = "";

    public Task_news_substa(Activity context, String id) {
        super(context);
        this.id = id;
    }

    public Task_news_substa start() {
        execute();
        return this;
    }

    @Override
    public R_news_substa run() throws Exception {
        return APIClient.news_substa(id);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
