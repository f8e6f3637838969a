/*
 * Loads a page of the tip list for pull-to-refresh. run() passes the base class's id and cmd to
 * APIClient.user_tiplist. onSuccess rewrites each item's reltime in place with
 * BizUtils.headConversion against the reply's ts before the base class sees it.
 */
package com.zenmerex.hbjwjc.user;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.user.R_user_tiplist;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

public class Task_user_tip extends BasePullToRefreshTask<R_user_tiplist>{

    private Activity activity;

    public Task_user_tip(I_LoadData i_loadData, String id, String cmd, boolean isPullDown) {
        super(i_loadData, id, cmd, isPullDown);
    }

    @Override
    public Task_user_tip start() {
        execute();
        return this;
    }

    @Override
    public R_user_tiplist run() throws Exception {
        return APIClient.user_tiplist(getId(), getCmd());
    }

    @Override
    protected void onSuccess(R_user_tiplist r_user_tiplist) throws Exception {
        // Conversion is skipped unless the reply succeeded and carries data with a non-null list;
        // in that case the reply is forwarded as received.
        if (r_user_tiplist.isSucceed() && r_user_tiplist.getData() != null && r_user_tiplist.getData().getList()!=null){
            for (int i=0;i<r_user_tiplist.getData().getList().size();i++){
                r_user_tiplist.getData().getList().get(i).setReltime(BizUtils.headConversion(r_user_tiplist.getData().getList().get(i).getReltime(), r_user_tiplist.getTs()));
            }
        }
        // Runs last so the base class handles the already converted times.
        super.onSuccess(r_user_tiplist);
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
    }
}
