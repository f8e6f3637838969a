package com.zenmerex.af.sdk.loadmore;

/**
 * A list container that can load more items at its bottom.
 */
public interface LoadMoreContainer {
}
