/*
 * Search results list built on the pull-to-refresh list base. search() clears the rows, stores the
 * type and keyword, and forces a refresh. That refresh lands in execApi, which starts a
 * Task_newsearch only for a non-empty keyword with type 1. A static field keeps the most recently
 * initialized instance so other screens can reach it through getInstance. Tapping a row records
 * today's date as its read time and opens the item.
 */
package com.zenmerex.hbjwjc.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.dxxwapi.domain.news.R_news_search;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.BasePullToRefreshListFragment;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class F_SearchNewsFragment extends BasePullToRefreshListFragment<ResInformation, Adp_NewsList> {

    /**
     * Set in initData, so getInstance returns null until a view has been built, and later the last
     * fragment to initialize.
     */
    private static F_SearchNewsFragment instance;

    private int type = 0;
    private String keyword = "";
    private int showSearch = 0;
    private View ll_Search = null;

    public static F_SearchNewsFragment getInstance() {
        return instance;
    }

    /**
     * Rows are cleared and redrawn before the new keyword is stored, so old results never stay
     * visible under the new query.
     */
    public void search(int _type, String word) {

        getListItems().clear();
        setDataSetAndNotifyDataSetChanged();
        this.keyword = word;
        this.type = _type;
        forceRefreshData();

    }

    @Override
    protected int getAdapterItemResID() {
        return R.layout.item_news;
    }

    @Override
    protected void initData(View view, Bundle bundle) {
        getAdapter().setIsSearchItem(true);

        // Pull-down refresh is turned off, and autoRefresh starts the first load, which fetches
        // nothing while the keyword is empty.
        instance = this;
        setCanDoRefresh(false);
        getPtrFrameLayout().autoRefresh(true);
    }

    @Override
    protected void execApi(String lastId, boolean isPullDown, String cmd) {

        LogUtils.e("加载:" + keyword);
        // Empty keywords and any type other than 1 issue no request.
        if (!StringUtils.isEmpty(keyword)) {
            if (type == 1){

                new Task_newsearch(this, this.type, this.keyword, lastId, cmd, isPullDown) {
                    @Override
                    protected void onException(Exception e) throws RuntimeException {
                        super.onException(e);
                        // On failure the base class's tryAgain is invoked after the task's own
                        // error handling.
                        tryAgain();
                    }

                    @Override
                    public Task_newsearch start() {
                        // For pull-down loads the load-more footer shows the loading text before
                        // the request starts.
                        if (isPullDown) {
                            getLoadMoreListViewContainer().loadMoreError(0, "加载中…");
                        }
                        return super.start();
                    }

                    @Override
                    protected void onSuccess(R_news_search r_news_search) throws Exception {
                        super.onSuccess(r_news_search);
                    }
                }.start();

            }
        }

    }

    @Override
    protected void listViewOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header views first. A header tap gives a negative index and is ignored.
        int idx = position - getListView().getHeaderViewsCount();

        if (idx >= 0) {
            ResInformation item = getAdapter().getItem(idx);

            // The read date is stored as yyyy-MM-dd, for example 2-digit month and day, keyed by
            // item id, and saved before the item opens.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date());
            BizUtils.getReadCacheHashList().putInformation(item.getId(), date);
            BizUtils.getReadCacheHashList().save(getContext());

            BizUtils.doAction(getContext(), item);
            // Redraws rows after the read cache has changed.
            getAdapter().notifyDataSetChanged();
        }
    }

}
