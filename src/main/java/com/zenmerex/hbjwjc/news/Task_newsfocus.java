/*
 * Fetches the focus images for one category id (cateid) through APIClient.news_focus. start()
 * calls execute() and returns this task so that creation and start can be chained in one
 * expression.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_focus;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 焦点图
 *
 */
public class Task_newsfocus extends RequestBaseDialogTask<R_news_focus> {

    private String cateid = "";

    public Task_newsfocus(Context context, String cateid) {
        super(context);
        this.cateid = cateid;
    }

    public Task_newsfocus start() {
        execute();
        return this;
    }

    @Override
    public R_news_focus run() throws Exception {
        return APIClient.news_focus(cateid);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
