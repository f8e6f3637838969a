/*
 * Called by the container to fetch the next page; the fetch must end with loadMoreFinish or
 * loadMoreError.
 */
package com.zenmerex.af.sdk.loadmore;

public interface LoadMoreHandler {
	void onLoadMore(LoadMoreContainer loadMoreContainer);
}
