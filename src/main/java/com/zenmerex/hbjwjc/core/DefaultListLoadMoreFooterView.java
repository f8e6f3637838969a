/*
 * Footer view for a load-more list: the container calls its four callbacks, and each one sets the
 * footer's visibility and its single line of text to match the loading state. The layout is
 * inflated into this view when it is built, so the text view exists before any callback runs.
 */
package com.zenmerex.hbjwjc.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.sdk.loadmore.LoadMoreContainer;
import com.zenmerex.af.sdk.loadmore.LoadMoreUIHandler;
import com.zenmerex.hbjwjc.R;

/**
 * The list footer: shows loading, "click to load more", error, or the end of the list.
 */
public class DefaultListLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {
	private TextView mTextView;

	public DefaultListLoadMoreFooterView(Context context) {
		super(context);
		// Inflating with this view as root attaches the layout's views as children, so
		// findViewById on this view finds the text view.
		LayoutInflater.from(context).inflate(R.layout.default_list_load_more_footer, this);
		mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		setVisibility(VISIBLE);
		mTextView.setText(R.string.cube_views_load_more_loading);
	}

	@Override
	public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
		// An empty list shows no footer; a list without more shows its end.
		if (!hasMore && !empty) {
			setVisibility(VISIBLE);
			mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
		} else {
			// Reached for an empty list or when more pages remain; for example, empty=false and
			// hasMore=true hides the footer until the next callback.
			setVisibility(GONE);
		}
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		setVisibility(VISIBLE);
		mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
	}

	@Override
	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
		// The error code and message are not shown; every error gets the same text.
		setVisibility(VISIBLE);
		mTextView.setText(R.string.cube_views_load_more_error);
	}
}
