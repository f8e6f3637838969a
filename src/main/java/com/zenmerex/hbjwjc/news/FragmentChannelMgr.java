/*
 * Keeps a horizontal tab strip, a ViewPager and its fragment adapter in step with one list of news
 * channels. loadChannel is the entry point. It stores the list and rebuilds one tab TextView per
 * channel. It then rebuilds the fragment list, reusing any fragment already at the same index.
 * Finally it highlights and scrolls to the chosen tab and moves the pager to it. Tab index,
 * fragment index and channel list index stay equal because all three are built from mRD_news_chnl
 * in list order, and selectedChannel also records which channel is current.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;
import com.zenmerex.dxxwapi.domain.news.ResChannel;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.BaseChannelFragment;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.widget.ColumnHorizontalScrollView;

import java.util.ArrayList;

/**
 * 新闻频道 功能类
 *
 */
public class FragmentChannelMgr {
    /**
     * Channel list last passed to loadChannel; every rebuild and index lookup reads its getList(),
     * so it must be set before initTabColumnList, selectedChannel or getChannelIndex is called.
     */
    public RD_news_chnl mRD_news_chnl;
    private LinearLayout mRadioGroup_content;//菜单栏容器
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;//菜单容器
    private ViewPager mViewPager;
    private int mScreenWidth;
    private Context mContext;
    /**
     * True only while loadChannel rebuilds tabs and fragments; selectedChannel returns at once
     * while it is set.
     */
    public boolean isLoading = false;
    private ArrayList<BaseChannelFragment> fragments;
    private NewsFragmentPagerAdapter mAdapetr;
    private ViewPager.OnPageChangeListener mPageListener;
    /**
     * Channel of the tab last highlighted by selectedChannel; it stays unchanged when the index
     * given is past the end of the list.
     */
    private ResChannel currChannel;

    public FragmentChannelMgr(Context context, NewsFragmentPagerAdapter mAdapetr, LinearLayout mRadioGroup_content
            , ViewPager mViewPager, ColumnHorizontalScrollView mColumnHorizontalScrollView
            , ViewPager.OnPageChangeListener listener) {
        this.mRadioGroup_content = mRadioGroup_content;
        this.mViewPager = mViewPager;
        this.mContext = context;
        this.mAdapetr = mAdapetr;
        this.mColumnHorizontalScrollView = mColumnHorizontalScrollView;
        // Screen width is read once here; selectedChannel uses half of it to centre the chosen
        // tab.
        this.mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        this.mPageListener = listener;
        // Starts with an empty list so that createFragment finds nothing to reuse on the first
        // load.
        setFragments(new ArrayList<BaseChannelFragment>());
    }

    /**
     * 切换频道
     *
     * @param chnl
     * @param _currChannel
     */
    public void loadChannel(RD_news_chnl chnl, ResChannel _currChannel) {
        MApplication.getApp().setUserChannelList(chnl);
        mRD_news_chnl = chnl;
        // Tabs are built before fragments and before selection, because selectedChannel walks the
        // tab views and pageSelected needs the adapter to already hold the new fragments;
        // isLoading is cleared again before selectedChannel runs, so that call is not skipped.
        isLoading = true;
        initTabColumnList();
        initFragment();
        isLoading = false;

        // Without a current channel, or when getChannelIndex finds no match, the first channel
        // (index 0) is selected.
        int selectedIdx = 0;
        if (_currChannel != null) {
            selectedIdx = getChannelIndex(_currChannel);
        }

        selectedChannel(selectedIdx);
        pageSelected(selectedIdx);
    }

    /**
     * 页卡切换选中频道
     *
     * @param position
     */
    public void pageSelected(int position) {
        // Jumps without animation, then calls the listener itself rather than relying on the pager
        // to report the change.
        mViewPager.setCurrentItem(position, false);
        mPageListener.onPageSelected(position);
    }

    /**
     * 创建一个频道页面，已有同位置的页面时复用并更新
     *
     * @param channel
     * @param idx
     */
    private BaseChannelFragment createFragment(ResChannel channel, int idx) {

        F_NewsListFragment nf = new F_NewsListFragment();

        // A fragment already at this index is kept and given the new channel and index through
        // setDate_upDate; otherwise a new one gets the channel and stores idx in its arguments
        // Bundle.
        if (getFragments().size() > idx && getFragments().get(idx) instanceof F_NewsListFragment) {
            nf = (F_NewsListFragment) getFragments().get(idx);
            nf.setDate_upDate(channel, idx);
        } else {

            nf.setChannel(channel);


            Bundle data = new Bundle();
            data.putSerializable("idx", idx);
            nf.setArguments(data);
        }
        return nf;

    }

    private void initFragment() {
        // The new list is filled before the old one is cleared, because createFragment looks up
        // the old fragments by index to reuse them. Example: old list of 5, new channel list of 3,
        // so fragments 0 to 2 are reused and updated and 3 to 4 are dropped.
        ArrayList<BaseChannelFragment> mUpdateFragments = new ArrayList<BaseChannelFragment>();

        for (int i = 0; i < mRD_news_chnl.getList().size(); i++) {
            ResChannel channel = mRD_news_chnl.getList().get(i);
            mUpdateFragments.add(createFragment(channel, i));
        }
        getFragments().clear();
        this.setFragments(mUpdateFragments);
        // The adapter receives the same list object that getFragments now returns.
        mAdapetr.appendList(getFragments());
    }

    /**
     * Same as loadChannel; the given current channel decides which tab is selected afterwards.
     */
    public void updateChannel(RD_news_chnl chnlList, ResChannel _currChannelld) {
        loadChannel(chnlList, _currChannelld);
    }

    public void initTabColumnList() {
        // Old tabs are removed first so child index i always matches channel index i, which the
        // click handler and selectedChannel rely on.
        mRadioGroup_content.removeAllViews();
        int count = mRD_news_chnl.getList().size();

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            params.leftMargin = 0;
            params.rightMargin = 0;
            ResChannel chmnl = mRD_news_chnl.getList().get(i);

            View columnTextView = createTabColumn(chmnl);
            mRadioGroup_content.addView(columnTextView, i, params);
        }

    }

    private void updateChannelTitle(ResChannel chmnl) {
    }

    /**
     * 创建频道title
     *
     * @param channel
     * @return
     */
    private TextView createTabColumn(final ResChannel channel) {
        TextView columnTextView = new TextView(mContext);
        columnTextView.setTextAppearance(mContext,
                R.style.top_category_scroll_view_item_text);
        columnTextView.setGravity(Gravity.CENTER);
        columnTextView.setSingleLine();

        // Three spaces on each side widen the tab around the title; getTextWidth measures this
        // padded text too, since selectedChannel passes the view's own text.
        columnTextView.setText("   " + channel.getTitle() + "   ");
        columnTextView.setTag(channel.getId());
        columnTextView.setTextColor(mContext.getResources().getColorStateList(
                R.color.selector_color_newsmenu));
        columnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        columnTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Marks only the clicked tab selected and moves the pager to its index with the
                // default animation; backgrounds are changed only by selectedChannel, not here.
                for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                    View child = mRadioGroup_content.getChildAt(i);
                    if (child != v)
                        child.setSelected(false);
                    else {
                        child.setSelected(true);
                        mViewPager.setCurrentItem(i);
                    }
                }

            }
        });
        return columnTextView;
    }

    /**
     * 获取当前频道所在的index
     *
     * @param _currChannel
     * @return
     */
    public int getChannelIndex(ResChannel _currChannel) {

        // Linear search where a channel matches when its id equals the current id, or when both it
        // and the current channel are local (isLoc), so the first local channel stands for any
        // local one. Example: ids [1, 5, 9] with current id 9 give 2, current id 7 (not local)
        // gives 0; a null channel or no match also gives 0.
        if (_currChannel != null) {
            long chlid = _currChannel.getId();
            int i = 0;
            for (; ; ) {
                if (i >= mRD_news_chnl.getList().size())
                    return 0;
                if (chlid == mRD_news_chnl.getList().get(i).getId()) {
                    return i;
                }
                if (_currChannel.isLoc() && mRD_news_chnl.getList().get(i).isLoc()) {
                    return i;
                }
                i++;
            }
        } else {
            return 0;
        }

    }

    /**
     * Text width in pixels plus 10 scaled pixels of margin; with scaledDensity 2 a 100 px text
     * gives 120.
     */
    public float getTextWidth(TextView tv, String text) {
        TextPaint textPaint = tv.getPaint();

        return textPaint.measureText(text) + (10 * MApplication.getApp().getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 选中频道 如果存在
     *
     * @param tab_postion
     * @return 未测量的频道按估算宽度滚动时返回false
     */
    public boolean selectedChannel(int tab_postion) {
        // While loadChannel is rebuilding, calls return true and change neither scroll nor
        // selection.
        if (isLoading) {
            return true;
        }

        boolean result = true;
        int distance = 0;
        int scrollX = 0;
        int i = 0;
        // Walks the tabs up to the target index, summing widths into distance (the target's own
        // width included) to find the scroll offset that centres the target.
        while (i < mRadioGroup_content.getChildCount()) {
            View checkView = mRadioGroup_content.getChildAt(i);
            int width = checkView
                    .getMeasuredWidth();
            int left = checkView
                    .getLeft();

            // Offset that puts this tab's centre at the screen centre. Example: left 300, width
            // 120, screen 1080 give 300 + 60 - 540 = -180.
            int x0 = left + width / 2 - mScreenWidth / 2;

            distance += width;
            int w = 0;
            // A measured width of 0 means the tab has not been laid out yet, for example just
            // after initTabColumnList, so its width is estimated from its text instead.
            if (width == 0) {
                TextView tv = (TextView) checkView;
                w = (int) getTextWidth(tv, tv.getText().toString());

            }

            if (i == tab_postion) {

                // The estimate branch also runs for the first tab, whose left is 0: its width is
                // nonzero, so w is 0 and scrollX is width minus half the screen. For an unmeasured
                // tab at position 3 with estimate w 150, distance 0 and screen 1080, scrollX is 4
                // x 150 + 0 - 540 = 60. Either way the result is false.
                if (width != 0 && left > 0) {
                    scrollX = x0;
                } else {
                    scrollX = (tab_postion + 1) * w + distance - mScreenWidth / 2;

                    result = false;
                }
                break;
            }


            i++;

        }


        // When tab_postion is outside the tabs, scrollX stays 0 and no tab is highlighted.
        mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        // Only the target tab gets the lanmu background and selected state; every other tab gets
        // title_bg and is deselected.
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                checkView.setBackgroundResource(R.drawable.lanmu);
            } else {
                ischeck = false;
                checkView.setBackgroundResource(R.drawable.title_bg);
            }
            checkView.setSelected(ischeck);
        }

        // The current channel is updated only for an index inside the channel list.
        if (tab_postion < mRD_news_chnl.getList().size()) {
            setCurrChannel(mRD_news_chnl.getList().get(tab_postion));
        }
        return result;

    }

    public ArrayList<BaseChannelFragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<BaseChannelFragment> fragments) {
        this.fragments = fragments;
    }

    public ResChannel getCurrChannel() {
        return currChannel;
    }

    public void setCurrChannel(ResChannel currChannel) {
        this.currChannel = currChannel;
    }
}
