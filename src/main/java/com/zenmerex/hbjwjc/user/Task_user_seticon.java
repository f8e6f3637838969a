/*
 * Sets the user's icon by sending the stored file name to APIClient.user_seticon from run(). The
 * constructor keeps the name, and start() calls execute() and returns the task.
 */
package com.zenmerex.hbjwjc.user;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.user.R_user_seticon;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

public class Task_user_seticon extends RequestBaseDialogTask<R_user_seticon> {

    private String icon_filename;

    protected Task_user_seticon(Context context,String icon_fn) {
        super(context);
        icon_filename = icon_fn;
    }

    public  Task_user_seticon  start()
    {
        execute();
        return  this;
    }

    @Override
    public R_user_seticon run() throws Exception {
        return APIClient.user_seticon(icon_filename);
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
    }
}
