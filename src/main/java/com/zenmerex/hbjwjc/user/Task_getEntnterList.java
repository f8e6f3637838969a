/*
 * Fetches the enterprise list through APIClient.user_entlist on top of the pull-to-refresh base
 * task. The constructor's id, cmd and isdown go only to the base class, and start() runs execute()
 * and returns the task. The success and exception handlers only delegate to the base class, so
 * results are handled there.
 */
package com.zenmerex.hbjwjc.user;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.user.R_user_entlist;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;

/**
 * 地市大报绑定
 *
 */
public class Task_getEntnterList extends BasePullToRefreshTask<R_user_entlist> {

    private String comid;


    public Task_getEntnterList(I_LoadData data, String id, String cmd, boolean isdown) {
        super(data
                , id
                , cmd
                , isdown
        );
    }


    public Task_getEntnterList start() {
        execute();
        return this;
    }

    @Override
    public R_user_entlist run() throws Exception {
        // The request takes no arguments, so the constructor's id does not change which list is
        // fetched.
        return APIClient.user_entlist();
    }

    @Override
    protected void onSuccess(R_user_entlist obj) throws Exception {
        super.onSuccess(obj);
    }

    @Override
    protected void onException(Exception ex) throws RuntimeException {
        super.onException(ex);
    }
}
