/*
 * Sends a push id to the server through APIClient.user_regpushid, expecting only a base
 * ResponseBase back. start() calls execute() and returns this task so it can be chained after
 * construction.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 上传推送Id
 *
 */
public class Task_news_regpushid extends RequestBaseDialogTask<ResponseBase> {

    private String id = "";

    public Task_news_regpushid(Context context, String id) {
        super(context);
        this.id = id;
    }

    public Task_news_regpushid start() {
        execute();
        return this;
    }

    @Override
    public ResponseBase run() throws Exception {
        return APIClient.user_regpushid(id);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
