/*
 * Loads one channel's news list with pull-to-refresh paging. Category id, id, cmd and the local
 * flag go to APIClient.news_list, and id, cmd and the pull direction also go to the base task. On
 * success each item's reltime is rewritten by BizUtils.dateConversion against the response's ts.
 * Failures that the base processing does not handle show a short toast.
 */
package com.zenmerex.hbjwjc.news;

import android.widget.Toast;

import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.news.RD_news_list;
import com.zenmerex.dxxwapi.domain.news.R_news_list;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

/**
 * 新闻列表
 *
 */
public class Task_newslist extends BasePullToRefreshTask<R_news_list> {

    private String cateid = "", id = "", cmd = "";
    private boolean isloc = false;

    public Task_newslist(I_LoadData i_moreView, String cateid, String id, String cmd, boolean isloc, boolean isPullDown) {
        super(i_moreView, id, cmd, isPullDown);
        this.cateid = cateid;
        this.id = id;
        this.cmd = cmd;
        this.isloc = isloc;
    }

    @Override
    public Task_newslist start() {
        execute();
        return this;
    }

    @Override
    protected void onSuccess(R_news_list json) throws Exception {


        // Rewriting happens before super.onSuccess so the base handling receives the converted
        // times; a failed response, or one missing data or list, passes through unchanged.
        if (json.isSucceed() && json.getData() != null
                && json.getData().getList() != null) {

            for (int i = 0; i < json.getData().getList().size(); i++) {
                json.getData().getList().get(i).setReltime(BizUtils.dateConversion(json.getData().getList().get(i).getReltime(), json.getTs()));
            }
        }
        super.onSuccess(json);
    }

    @Override
    public R_news_list run() throws Exception {
        // The isloc flag is forwarded to the API alongside the category id, id and cmd.
        return APIClient.news_list(cateid, id, cmd, isloc);
    }

    @Override
    protected boolean processException(Exception exception) {
        // The base onException runs this once. The toast appears only when the base processing
        // returns false.
        boolean handled = super.processException(exception);
        if (!handled) {
            ToastUtils.show(getContext(), "加载数据失败.", Toast.LENGTH_SHORT);
        }
        return handled;
    }
}
