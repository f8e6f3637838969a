/*
 * Shows one special page: a header image with a summary, a row of column tags, and the special's
 * news list grouped by column. execApi fetches the whole special with Task_newssp, and load-more
 * is turned off. doLoadSuccess reorders the news to follow the column order. It then builds one
 * Tag and one ColumnEx for each column that has news, and a tap on a tag scrolls the list to that
 * column's first item. The ColumnEx map is handed to the Adp_Special adapter, and the base list
 * logic runs only when both columns and news are present.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.af.sdk.app.TApplication;
import com.zenmerex.dxxwapi.IR_Data;
import com.zenmerex.dxxwapi.domain.news.Column;
import com.zenmerex.dxxwapi.domain.news.RD_news_sp;
import com.zenmerex.dxxwapi.domain.news.R_news_sp;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.dxxwapi.domain.news.Special;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.BasePullToRefreshListActivity;
import com.zenmerex.hbjwjc.widget.AbstractButtonListener;
import com.zenmerex.hbjwjc.widget.TopView;
import com.zenmerex.hbjwjc.widget.taglayout.Tag;
import com.zenmerex.hbjwjc.widget.taglayout.TagListView;
import com.zenmerex.hbjwjc.widget.taglayout.TagView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.view.flowlayout.TagInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专栏列表
 *
 */
public class A_SpecialActivity extends BasePullToRefreshListActivity<ResInformation, Adp_Special> {
    /**
     * Read from the "id" extra in initData and sent as the Task_newssp id.
     */
    private String infoId;//新闻id
    @ViewInject(R.id.tc_container)
    private TagListView tc_container;

    @ViewInject(R.id.iv_title)
    private ImageView iv_title;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    /**
     * Keyed by column id and cleared and refilled on each load that has data. This same map
     * instance is passed to the adapter.
     */
    private HashMap<Long, ColumnEx> columnExHashMap = new HashMap<Long, ColumnEx>();

    public static void gotoActivity(Context context, String infoid) {
        Intent intent = new Intent();
        intent.setClass(context, A_SpecialActivity.class);
        intent.putExtra("id", infoid);

        context.startActivity(intent);

    }


    @OnClick(R.id.actionbar_iv_left)
    private void tv_backOnClick(View v) {
        finish();
    }

    @Override
    protected void findViews(Bundle args) {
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
        // Load-more is switched off before super.findViews, and the request takes no paging
        // arguments, so the whole special arrives in one response.
        setCanLoadMore(false);
        super.findViews(args);
        // Called after super.findViews, once the base class has set up the adapter.
        getAdapter().setAdpActivity(this);
    }

    @Override
    protected void initData(Bundle args) {
        infoId = args.getString("id");
        super.initData(args);
    }

    @Override
    protected int getAdapterItemResID() {
        return R.layout.item_special;
    }

    @Override
    protected void execApi(String catetype, final boolean ispulltorefresh, String newsid) {
        // catetype, ispulltorefresh and newsid are not passed on; every call fetches the same
        // special by infoId.
        new Task_newssp(this, infoId) {

            @Override
            protected void onSuccess(R_news_sp result) throws Exception {
                offTryAgain();
                super.onSuccess(result);
            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                tryAgain();
                super.onException(ex);
            }
        }.start();
    }

    @Override
    protected void addHeaderView(LayoutInflater inflater, AbsListView listview) {
        super.addHeaderView(inflater, listview);
        // A new header is inflated on each call, and its views are injected into this activity's
        // fields.
        View head = inflater.inflate(R.layout.inc_specialhead, null);
        ViewUtils.inject(this, head);
        // The title image height is set from the screen width and the 750/180 pair.
        com.zenmerex.af.common.util.ViewUtils.setViewHeight(iv_title, ScreenUtils.getScreenWidth(A_SpecialActivity.this), 750, 180);
        ((ListView) listview).addHeaderView(head, null, false);


    }

    @Override
    public void doLoadSuccess(boolean isPullDown, IR_Data data) {
        Special spData = ((RD_news_sp) data.getData()).getData();
        TApplication.getApplication().getImageLoader().displayImage(spData.getImage(), iv_title);
        tv_title.setText(spData.getSummary());
        columnExHashMap.clear();
        ArrayList<Tag> list = new ArrayList<Tag>();
        ArrayList<ResInformation> inforList = new ArrayList<ResInformation>();
        ArrayList<Column> columnList = new ArrayList<Column>();
        int i = 0;
        // When either columns or news is missing or empty, the tag row is hidden and
        // super.doLoadSuccess is not called, so the list is not updated.
        if (spData.getColumns() != null && spData.getList() != null && spData.getColumns().size() > 0 && spData.getList().size() > 0) {
            // 按栏目顺序重排新闻，只保留有新闻的栏目
            for (int m = 0; m < spData.getColumns().size(); m++) {
                Column item = spData.getColumns().get(m);
                // Regroups the news by column order. For example, columns [A, B] with news [b1,
                // a1, b2] give inforList [a1, b1, b2] and columnList [A, B]. News whose colid
                // matches no column is dropped, and columns with no news get no tag.
                for (int n = 0; n < spData.getList().size(); n++) {
                    if (item.getId() == spData.getList().get(n).getColid()) {
                        inforList.add(spData.getList().get(n));
                        if (!columnList.contains(item))
                            columnList.add(item);
                    }
                }
            }
            ((RD_news_sp) data.getData()).getData().setList(inforList);
            // idx is the column's place in columnList, and count is the number of columns. For
            // example, with [a1, b1, b2], A gets pos 0 and B gets pos 1, idx 1, count 2.
            for (Column item : columnList) {
                list.add(new Tag("" + item.getId(), item.getTitle()));
                ColumnEx cex = processList(item.getId(), i, columnList.size(), item.getTitle(), spData.getList());
                columnExHashMap.put(item.getId(), cex);
                i++;
            }
            tc_container.setVisibility(View.VISIBLE);
            tc_container.setLoadMore(true);
            tc_container.setTags(list);
            tc_container.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tag, Tag tagData) {
                    // The tag id is the column id as a string and is parsed back to look up its
                    // ColumnEx. The header rows are added so the list lands on the column's first
                    // news item.
                    ColumnEx columnEx = columnExHashMap.get(Long.parseLong(tagData.getId()));
                    if (columnEx != null) {
                        getListView().setSelection(columnEx.getPos() + getListView().getHeaderViewsCount());
                    }
                }
            });
            getAdapter().setColumnExHashMap(columnExHashMap);

            super.doLoadSuccess(isPullDown, data);
        } else
            tc_container.setVisibility(View.GONE);
    }

    /**
     * Fills an array parallel to tagList; a null TagInfo leaves a null slot at that index.
     */
    private String[] getTagStrArray(ArrayList<TagInfo> tagList) {
        int size = tagList.size();
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            TagInfo tagInfo = tagList.get(i);
            if (tagInfo != null) {
                result[i] = tagInfo.getText();
            }
        }
        return result;
    }

    /**
     * Scans the list for the first item whose colid equals id and takes its index as pos and its
     * news id as firstID. matched only marks that first hit. If nothing matches, pos and firstID
     * stay 0. count comes from the caller and is not the number of matches.
     */
    protected ColumnEx processList(Long id, int idx, int count, String title, ArrayList<ResInformation> list) {
        ColumnEx result = new ColumnEx();
        result.setId(id);
        result.setTitle(title);
        result.setIdx(idx);
        result.setCount(count);
        int matched = 0;
        for (int i = 0; i < list.size(); i++) {
            ResInformation item = list.get(i);
            if (item.getColid() == id) {
                if (matched == 0) {
                    result.setFirstID(item.getNewsId());
                    result.setPos(i);
                }
                matched++;
            }
        }
        return result;
    }

    /**
     * Per-column data used for tag scrolling: pos is the index of the column's first news item in
     * the regrouped list.
     */
    public class ColumnEx {


        private String title;
        private long firstID = 0;
        private int count = 0;
        private long id = 0;
        private int idx = 0;
        private int pos;

        public ColumnEx() {

        }

        /**
         * Leaves idx and pos at 0.
         */
        public ColumnEx(long id, String title, int count, long firstid) {
            this.firstID = firstid;
            this.count = count;
            this.setId(id);
            this.setTitle(title);
        }

        public long getFirstID() {
            return firstID;
        }

        public void setFirstID(long firstID) {
            this.firstID = firstID;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }


    }


}
