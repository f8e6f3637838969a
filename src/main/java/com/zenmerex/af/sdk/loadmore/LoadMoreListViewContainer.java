/*
 * Adds paging to a ListView. A scroll listener notes when the last rows are visible, and once
 * scrolling stops there it asks the LoadMoreHandler for the next page while the LoadMoreUIHandler
 * updates the footer. The flags isLoading, hasMore and hasError gate every request: a load starts
 * only when none is running and more data exists. After an error, only a footer click retries.
 * Setup order: inflate with a ListView as first child, call setDefaultOnScrollListener and
 * setLoadMoreView, and set both handlers before the first load.
 */
package com.zenmerex.af.sdk.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Wraps the ListView that is its first child and loads more when the list reaches its bottom or
 * the footer is clicked.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {
	private ListView listView;
	private AbsListView.OnScrollListener onScrollListener;
	private LoadMoreUIHandler loadMoreUIHandler;
	private LoadMoreHandler loadMoreHandler;
	private boolean autoLoadMore = true;
	private boolean isLoading;
	private boolean hasError;
	private boolean hasMore = true;
	private boolean isEnd;

	public LoadMoreListViewContainer(Context context) {
		super(context);
	}

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// onFinishInflate runs only for XML inflation; a container built in code keeps listView
		// null.
		listView = (ListView) getChildAt(0);
	}

	// 列表滚动时转发给此监听
	public void setListViewOnScrollListener(AbsListView.OnScrollListener l) {
		// The listener is not attached here; the wrapper installed by setDefaultOnScrollListener
		// forwards to it.
		onScrollListener = l;
	}

	public void setDefaultOnScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
				// Loading waits for SCROLL_STATE_IDLE, so a fling past the end triggers one
				// attempt when it stops, not one per scroll event.
				if (scrollState == SCROLL_STATE_IDLE && isEnd) {
					onReachBottom();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// The footer counts in totalItemCount. With 20 rows plus the footer (21), first 12
				// and 8 visible gives 20 >= 20, so the end is reached once the last data row
				// shows.
				isEnd = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
			}
		});
	}

	private void onReachBottom() {
		// loadMoreError sets hasError and only loadMoreFinish clears it, so scrolling cannot
		// retry; the footer click calls tryToPerformLoadMore directly.
		if (hasError) {
			return;
		}
		if (autoLoadMore) {
			tryToPerformLoadMore();
		} else if (hasMore) {
			loadMoreUIHandler.onWaitToLoadMore(this);
		}
	}

	private void tryToPerformLoadMore() {
		if (isLoading || !hasMore) {
			return;
		}
		// Set before the handlers run, so any further trigger during onLoadMore is ignored until
		// finish or error.
		isLoading = true;
		loadMoreUIHandler.onLoading(this);
		loadMoreHandler.onLoadMore(this);
	}

	public void setLoadMoreView(View view) {
		listView.addFooterView(view);
		// 点击底部加载更多（出错后重试）
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tryToPerformLoadMore();
			}
		});
	}

	public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
		loadMoreUIHandler = handler;
	}

	public void setLoadMoreHandler(LoadMoreHandler handler) {
		loadMoreHandler = handler;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	// without load more (no footer) only the flags change
	public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
		isLoading = false;
		hasError = false;
		// False stops all later loads, from scrolling and from the footer.
		this.hasMore = hasMore;
		if (loadMoreUIHandler != null) {
			loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
		}
	}

	public void loadMoreError(int errorCode, String errorMessage) {
		isLoading = false;
		// hasMore is left unchanged, so a successful retry can continue paging.
		hasError = true;
		if (loadMoreUIHandler != null) {
			loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
		}
	}
}
