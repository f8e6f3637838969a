/*
 * Runs a news search with pull-to-refresh paging. Type, keyword, id and cmd go to
 * APIClient.news_search, while id, cmd and the pull direction are also given to the base task. On
 * success each item's reltime is replaced by BizUtils.dateConversion against the response's ts
 * before the base success handling runs.
 */
package com.zenmerex.hbjwjc.news;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.dxxwapi.domain.news.RD_news_search;
import com.zenmerex.dxxwapi.domain.news.R_news_search;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.core.BasePullToRefreshTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

/**
 * 新闻搜索
 *
 */
public class Task_newsearch extends BasePullToRefreshTask<R_news_search> {

    private String word = "", id = "", cmd = "";
    private int type = 0;

    public Task_newsearch(I_LoadData i_moreView, int type, String word, String id, String cmd, boolean isPullDown) {
        super(i_moreView, id, cmd, isPullDown);
        this.word = word;
        this.id = id;
        this.cmd = cmd;
        this.type = type;
    }

    @Override
    public Task_newsearch start() {
        execute();
        return this;
    }

    @Override
    public R_news_search run() throws Exception {
        return APIClient.news_search(type, word, id, cmd);
    }

    @Override
    protected void onSuccess(R_news_search json) throws Exception {


        // Conversion runs only for a successful response with non-null data and list; any other
        // response reaches the base handler untouched.
        if (json.isSucceed() && json.getData() != null
                && json.getData().getList() != null) {

            for (int i = 0; i < json.getData().getList().size(); i++) {
                json.getData().getList().get(i).setReltime(BizUtils.dateConversion(json.getData().getList().get(i).getReltime(),json.getTs()));
            }
        }
        super.onSuccess(json);
    }


    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
