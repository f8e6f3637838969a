/*
 * Deletes one favorite by id through APIClient.user_delfav inside a dialog-backed request task.
 * Callers construct it and call start(), which runs execute() and returns the task. The exception
 * handler only delegates to the base class.
 */
package com.zenmerex.hbjwjc.user;

import android.app.Activity;
import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.user.R_user_delfav;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

public class Task_del_user_favorite extends RequestBaseDialogTask<R_user_delfav> {

    private Activity activity;
    private String id;

    public Task_del_user_favorite(Context c, String id) {
        super(c);
        this.id = id;
    }

    public Task_del_user_favorite  start() {

        execute();

        return this;
    }

    @Override
    public R_user_delfav run() throws Exception {

        // The id given to the constructor is the only argument sent.
        return APIClient.user_delfav(id);
    }



    @Override
    protected void onException(Exception ex) throws RuntimeException {

        super.onException(ex);

    }
}
