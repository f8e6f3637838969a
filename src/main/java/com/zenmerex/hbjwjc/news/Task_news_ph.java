/*
 * Requests an R_news_ph for the given id through APIClient.news_ph, with the id kept from
 * construction until run(). start() calls execute() and returns this task for chaining.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_ph;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

public class Task_news_ph extends RequestBaseDialogTask<R_news_ph> {

    private String id;

    public Task_news_ph(Activity activity, String id) {
        super(activity);
        this.id = id;
    }

    public Task_news_ph start() {
        execute();
        return this;
    }

    @Override
    public R_news_ph run() throws Exception {
        return APIClient.news_ph(id);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
