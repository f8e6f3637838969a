/*
 * Fetches user center data as a RequestBaseDialogTask: start() calls the base class's execute()
 * and returns the task, and run() makes the single argument-free APIClient.user_center() call.
 */
package com.zenmerex.hbjwjc.user;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.user.R_user_center;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

public class Task_user_center extends RequestBaseDialogTask<R_user_center> {
    public Task_user_center(Context context) {
        super(context);
    }
    public  Task_user_center start()
    {
        execute();
        return  this;
    }
    @Override
    public R_user_center run() throws Exception {
        return APIClient.user_center();
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
    }
}
