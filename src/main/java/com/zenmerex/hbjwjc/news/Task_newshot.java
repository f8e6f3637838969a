/*
 * Fetches the search hot words through APIClient.news_hot, which takes no parameters. start()
 * calls execute() and returns this task so it can be chained after construction.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_hot;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 搜索热词
 *
 */
public class Task_newshot extends RequestBaseDialogTask<R_news_hot> {

    public Task_newshot(Activity content) {
        super(content);
    }

    public Task_newshot start() {
        execute();
        return this;
    }

    @Override
    public R_news_hot run() throws Exception {
        return APIClient.news_hot();
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
