/*
 * Runs a clue search with pull-to-refresh paging. The keyword, id and cmd go to
 * APIClient.head_search, and id, cmd and the pull direction are also handed to the base task. On
 * success each returned clue's reltime is rewritten by BizUtils.headConversion against the
 * response's ts before the base success handling sees the data.
 */
package com.zenmerex.hbjwjc.news;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.head.RD_head_search;
import com.zenmerex.dxxwapi.domain.head.R_head_search;
import com.zenmerex.dxxwapi.domain.head.ResClue;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

/**
 * 线索搜索
 *
 */
public class Task_headearch extends BasePullToRefreshTask<R_head_search> {

    private String word = "", id = "", cmd = "";

    public Task_headearch(I_LoadData i_moreView, String word, String id, String cmd, boolean isPullDown) {
        super(i_moreView, id, cmd, isPullDown);
        this.word = word;
        this.id = id;
        this.cmd = cmd;
    }

    @Override
    public Task_headearch start() {
        execute();
        return this;
    }

    @Override
    public R_head_search run() throws Exception {
        return APIClient.head_search(word, id, cmd);
    }

    @Override
    protected void onSuccess(R_head_search json) throws Exception {


        // Conversion runs only for a successful response with non-null data and list; any other
        // response reaches the base handler untouched.
        if (json.isSucceed() && json.getData() != null
                && json.getData().getList() != null) {

            for (int i = 0; i < json.getData().getList().size(); i++) {
                json.getData().getList().get(i).setReltime(BizUtils.headConversion(json.getData().getList().get(i).getReltime(),json.getTs()));
            }
        }
        super.onSuccess(json);
    }


    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
