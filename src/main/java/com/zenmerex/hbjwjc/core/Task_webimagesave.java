package com.zenmerex.hbjwjc.core;

import android.app.Activity;

import com.zenmerex.hbjwjc.utils.BizUtils;

/**
 * Background task that passes an image url and a target path to BizUtils.savePic behind the base
 * progress dialog, reusing the base token and error handling. Its result is null; start executes
 * it and returns the task, so it can be created and started in one expression.
 */
public class Task_webimagesave extends RequestBaseDialogTask<String> {

    private Activity activity;
    private String url;
    private String savePath;

    public Task_webimagesave(Activity activity, String url, String savePath) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
    }

    public Task_webimagesave start() {
        execute();
        return this;
    }

    @Override
    public String run() throws Exception {
        BizUtils.savePic(activity, url, savePath,true);
        return null;
    }

    @Override
    protected void onSuccess(String result) throws Exception {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
    }
}
