/*
 * Loads a page of the recommended list for pull-to-refresh. run() passes the id and cmd held by
 * BasePullToRefreshTask to APIClient.user_recomlist. onSuccess rewrites each item's reltime with
 * BizUtils.timeConversion, relative to the reply's ts, and then passes the reply to the base
 * class.
 */
package com.zenmerex.hbjwjc.user;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.user.R_user_recomlist;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

public class Task_user_recomlist extends BasePullToRefreshTask<R_user_recomlist>{

    public Task_user_recomlist(I_LoadData i_loadData, String id, String cmd, boolean isPullDown) {
        super(i_loadData, id, cmd, isPullDown);
    }

    @Override
    public Task_user_recomlist start() {
        execute();
        return this;
    }

    @Override
    public R_user_recomlist run() throws Exception {
        return APIClient.user_recomlist(getId(),getCmd());
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);

    }


    @Override
    protected void onSuccess(R_user_recomlist r_user_recomlist) throws Exception {
        // Conversion runs only when the reply succeeded and has both data and a list; otherwise
        // the reply reaches super.onSuccess unchanged. Items are changed in place, so whatever the
        // base class hands the reply to sees the converted times.
        if (r_user_recomlist.isSucceed() && r_user_recomlist.getData() != null && r_user_recomlist.getData().getList()!=null){
            for (int i=0;i<r_user_recomlist.getData().getList().size();i++){
                r_user_recomlist.getData().getList().get(i).setReltime(BizUtils.timeConversion(r_user_recomlist.getData().getList().get(i).getReltime(), r_user_recomlist.getTs()));
            }
        }
        // Called after the loop so the base class receives the reply with its times already
        // converted.
        super.onSuccess(r_user_recomlist);
    }
}
