/*
 * Footer states driven by the container: onLoading before each fetch, then onLoadFinish or
 * onLoadError, and onWaitToLoadMore at the end when auto-loading is off.
 */
package com.zenmerex.af.sdk.loadmore;

/**
 * The footer's states while loading more.
 */
public interface LoadMoreUIHandler {
	void onLoading(LoadMoreContainer container);

	void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

	void onWaitToLoadMore(LoadMoreContainer container);

	void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
