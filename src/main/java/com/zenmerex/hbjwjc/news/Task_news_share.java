/*
 * Requests the share url for one item id (infoid) through APIClient.news_share. start() calls
 * execute() and returns this task so that creation and start can be chained in one expression.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_share;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 分享url
 *
 */
public class Task_news_share extends RequestBaseDialogTask<R_news_share> {

    private String infoid = "";

    public Task_news_share(Context context, String infoid) {
        super(context);
        this.infoid = infoid;
    }

    public Task_news_share start() {
        execute();
        return this;
    }

    @Override
    public R_news_share run() throws Exception {
        return APIClient.news_share(infoid);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
