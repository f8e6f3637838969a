/*
 * A footer for a load-more list that switches between a single status text and an empty-list image
 * with a message. Construction inflates inc_load_more_empty into the view itself and looks up
 * three children. The LoadMoreUIHandler callbacks then decide which children are visible and what
 * the status text says. The empty message from setEmptyMessageString appears only when loading
 * finishes with an empty list and no more data.
 */
package com.zenmerex.hbjwjc.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.sdk.loadmore.LoadMoreContainer;
import com.zenmerex.af.sdk.loadmore.LoadMoreUIHandler;
import com.zenmerex.hbjwjc.R;

/* *
 *@类描述：加载更多列表的空数据提示控件
 */
public class V_LoadMoreEmpty extends RelativeLayout implements LoadMoreUIHandler{
    /**
     * Status text shown in every state except the empty-list case.
     */
    private TextView mTextView;

    /**
     * Shown together with tv_list_empty, and only when the list finished empty with nothing more
     * to load.
     */
    private ImageView iv_list_empty;

    private TextView tv_list_empty;


    /**
     * Both shorter constructors delegate to the three-argument one, so setupViews runs once
     * whichever constructor is used.
     */
    public V_LoadMoreEmpty(Context context) {
        this(context, null);
    }

    public V_LoadMoreEmpty(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V_LoadMoreEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.inc_load_more_empty, this);
        mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);

        tv_list_empty = (TextView) findViewById(R.id.cube_views_load_more_footer_text_view);
        iv_list_empty = (ImageView) findViewById(R.id.iv_list_empty);

    }

    /**
     * Read only in onLoadFinish. If it was never set, null is passed to setText, which a TextView
     * shows as empty text.
     */
    private String emptyMessageString;

    /**
     * Returns this for chaining. The value is read when the list finishes empty, so it must be set
     * before that happens.
     */
    public V_LoadMoreEmpty setEmptyMessageString(String emptyMessageString) {
        this.emptyMessageString = emptyMessageString;
        return this;
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        iv_list_empty.setVisibility(GONE);
        tv_list_empty.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_loading);

     }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        //没有更多数据时，区分列表为空和已加载完
        if (!hasMore) {
            setVisibility(View.VISIBLE);
            if(empty){
                mTextView.setVisibility(GONE);
                iv_list_empty.setVisibility(VISIBLE);
                tv_list_empty.setVisibility(VISIBLE);
                tv_list_empty.setText(emptyMessageString);
            }else{
                iv_list_empty.setVisibility(GONE);
                tv_list_empty.setVisibility(GONE);
                mTextView.setVisibility(VISIBLE);
                mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
            }
         } else {
            iv_list_empty.setVisibility(GONE);
            tv_list_empty.setVisibility(GONE);
            mTextView.setVisibility(VISIBLE);
            setVisibility(View.GONE);
         }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        iv_list_empty.setVisibility(GONE);
        tv_list_empty.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        iv_list_empty.setVisibility(GONE);
        tv_list_empty.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);

        setVisibility(View.VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_error);
    }
}
