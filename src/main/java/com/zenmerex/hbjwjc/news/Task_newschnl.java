/*
 * Fetches the channel list (R_news_chnl) through APIClient.news_chnl, which takes no parameters.
 * start() calls execute() and returns this task so it can be chained after construction.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_chnl;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 频道列表
 *
 */
public class Task_newschnl extends RequestBaseDialogTask<R_news_chnl> {

    public Task_newschnl(Activity content) {
        super(content);
    }

    public Task_newschnl start() {
        execute();
        return this;
    }

    @Override
    public R_news_chnl run() throws Exception {
        return APIClient.news_chnl();
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
