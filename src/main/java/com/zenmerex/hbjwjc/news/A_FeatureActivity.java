/*
 * Shows one feature topic's news as a pull-to-refresh list, with a focus-image header that starts
 * hidden. gotoActivity passes the topic id under the "id" extra, and initData stores it in infoId.
 * Each execApi call loads a page through Task_newslist. A pull-to-refresh also fetches the focus
 * image, and the header becomes visible only when at least one focus item comes back. Tapping a
 * row records today's date against the item id in the read cache, persists it, and opens the item
 * through BizUtils.doAction.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.dxxwapi.domain.news.R_news_focus;
import com.zenmerex.dxxwapi.domain.news.R_news_list;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.BasePullToRefreshListActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.widget.AbstractButtonListener;
import com.zenmerex.hbjwjc.widget.TopView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 专题详情界面
 *
 */
public class A_FeatureActivity extends BasePullToRefreshListActivity<ResInformation, Adp_NewsList> {
    /**
     * Set in initData and used as the id for both the news-list request and the focus-image
     * request.
     */
    private String infoId;//新闻id
    /**
     * Inflated once in addHeaderView; the null check there keeps it from being added to the list
     * twice.
     */
    private View head;
    @ViewInject(R.id.feature_title_iv)
    private ImageView feature_title_iv;

    /**
     * The id goes under the "id" key, which initData reads back through args.
     */
    public static void gotoActivity(Context context, String infoid) {
        Intent intent = new Intent();
        intent.setClass(context, A_FeatureActivity.class);
        intent.putExtra("id", infoid);

        context.startActivity(intent);

    }


    @OnClick(R.id.actionbar_iv_left)
    public void tv_backOnClick(View v) {
        finish();
    }

    @Override
    protected void initData(Bundle args) {
        // The TopView back button finishes the screen, just as the actionbar_iv_left click does.
        TopView mTopView = new TopView(this);
        mTopView.setBackButtonEnabled(true);
        mTopView.setOnTopViewButtonListener(new AbstractButtonListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }

            @Override
            public void onRightClicked() {

            }
        });
        // infoId is assigned before super.initData, so it is already set if the base class starts
        // a load from there.
        infoId = args.getString("id");
        super.initData(args);
    }

    @Override
    protected int getAdapterItemResID() {
        return R.layout.item_news;
    }

    @Override
    protected void execApi(String catetype, final boolean ispulltorefresh, String newsid) {
        // On success the retry state is cleared with offTryAgain before the base handling runs; on
        // failure tryAgain is called before the base exception handling.
        new Task_newslist(this, infoId, catetype, newsid, false, ispulltorefresh) {

            @Override
            protected void onSuccess(R_news_list result) throws Exception {
                offTryAgain();
                super.onSuccess(result);
            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                tryAgain();
                super.onException(ex);
            }
        }.start();
        // The focus image is reloaded only on pull-to-refresh, not for each further page.
        if (ispulltorefresh) {
            loadFocusImage(infoId);
        }

    }

    @Override
    protected void addHeaderView(LayoutInflater inflater, AbsListView listview) {
        super.addHeaderView(inflater, listview);
        if (head == null && getListView() != null) {
            head = inflater.inflate(R.layout.feature_title, null);
            // The field is assigned directly from the inflated header, and the header is also
            // passed to ViewUtils.inject.
            feature_title_iv = (ImageView) head.findViewById(R.id.feature_title_iv);
            ViewUtils.inject(this, head);
            getListView().addHeaderView(head, null, false);
            // Stays hidden until loadFocusImage finds at least one focus item.
            head.setVisibility(View.GONE);
        }
    }


    /**
     * 加载专题头部焦点图
     */
    private void loadFocusImage(String cateid) {
        new Task_newsfocus(getContext(), cateid) {
            @Override
            protected void onSuccess(R_news_focus result)
                    throws Exception {
                super.onSuccess(result);
                // Only the first image of the first focus item is shown. Its height is set from
                // the screen width and the 750/152 pair before the header is revealed.
                if (result.getData().getFocus().size() > 0) {
                    ImageLoaderUtil.displayBigImage(result.getData().getFocus().get(0).getImage(0), feature_title_iv);
                    com.zenmerex.af.common.util.ViewUtils.setViewHeight(feature_title_iv, ScreenUtils.getScreenWidth(A_FeatureActivity.this), 750, 152);
                    head.setVisibility(View.VISIBLE);
                }

            }
        }.start();
    }

    @Override
    protected void listViewOnItemClick(AdapterView<?> parent, View view,
                                       int position, long id) {
        // List positions include the header rows. For example, with one header, position 3 maps to
        // adapter index 2, and a tap on the header gives -1 and is ignored.
        int index = position - getListView().getHeaderViewsCount();
        if (index >= 0) {
            ResInformation info = getAdapter().getItem(index);
            // Today's date as "yyyy-MM-dd" is stored for the item id and saved at once.
            // notifyDataSetChanged then rebinds the rows after the read cache has changed.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String curr = format.format(new Date());
            BizUtils.getReadCacheHashList().putInformation(info.getId(), curr);
            BizUtils.getReadCacheHashList().save(getContext());
            BizUtils.doAction(getContext(), info);
            getAdapter().notifyDataSetChanged();
        }

    }


}
