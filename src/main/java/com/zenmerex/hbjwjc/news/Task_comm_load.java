/*
 * Runs one general API request: the method name and parameter string given to the constructor are
 * passed unchanged to APIClient.load, which returns an R_comm_load. start() calls execute() and
 * returns the same task so that creation and start can be chained.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_comm_load;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

/**
 * 通用接口加载
 *
 */
public class Task_comm_load extends RequestBaseDialogTask<R_comm_load> {
    private String params = "", method = "";

    public Task_comm_load(Context content, String method, String params) {
        super(content);
        this.method = method;
        this.params = params;
    }

    public Task_comm_load start() {
        execute();
        return this;
    }

    @Override
    public R_comm_load run() throws Exception {
        return APIClient.load(method, params);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
