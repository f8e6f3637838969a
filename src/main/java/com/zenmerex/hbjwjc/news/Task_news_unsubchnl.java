/*
 * Sends an unsubscribe request for channels as one comma-separated id string through
 * APIClient.news_unsubchnl. One constructor takes a single id and trims it; the other builds the
 * string from a channel list.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_unsubchnl;
import com.zenmerex.dxxwapi.domain.news.ResChannel;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;

import java.util.List;

/**
 * 取消关注栏目
 *
 */
public class Task_news_unsubchnl extends RequestBaseDialogTask<R_news_unsubchnl> {

    private String chnllist = "";

    public Task_news_unsubchnl(Activity context, String chnlId) {
        super(context);
        chnllist = chnlId.trim();
    }

    public Task_news_unsubchnl(Activity context, List<ResChannel> chnllist) {
        super(context);
        // Starting with a space keeps the string at least one character long, so the substring
        // below never fails. Local channels are skipped. Example: ids 3, 8 (local) and 12 give "
        // 3,12," and then "3,12"; an empty or all-local list gives an empty string.
        String _chnllist = " ";
        for (ResChannel channel : chnllist) {
            if (!channel.isLoc()) {
                _chnllist += channel.getId() + ",";
            }
        }
        this.chnllist = _chnllist.substring(0, _chnllist.length() - 1).trim();
    }

    public Task_news_unsubchnl start() {
        execute();
        return this;
    }

    @Override
    public R_news_unsubchnl run() throws Exception {
        return APIClient.news_unsubchnl(chnllist);
    }

    @Override
    protected void onException(Exception exception) throws RuntimeException {
        super.onException(exception);
    }
}
