/*
 * Drives the list container's footer through clicks and through the finish and error calls. After
 * each step it counts how often the load handler ran and reads the footer's visible texts. The
 * handler only increments loads, so the counter equals the number of load requests the container
 * made.
 */
package com.zenmerex.af.sdk.loadmore;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.DefaultListLoadMoreFooterView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Load more: one request at a time, a tap on the footer retries after an error, none once all is loaded. */
public class LoadMoreListViewContainerTest extends AppTest {
	private int loads;

	@Test
	public void theFooterLoadsOnceAtATimeRetriesAfterAnErrorAndStopsWhenAllIsLoaded() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View layout = LayoutInflater.from(a).inflate(R.layout.f_pulltorefreshbase, null);
		LoadMoreListViewContainer c = (LoadMoreListViewContainer) layout.findViewById(R.id.load_more_list_view_container);
		DefaultListLoadMoreFooterView footer = new DefaultListLoadMoreFooterView(a);
		c.setLoadMoreView(footer);
		c.setLoadMoreUIHandler(footer);
		c.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer container) {
				loads++;
			}
		});
		// The second click comes while the first load is still pending, and it must not start
		// another load.
		footer.performClick();
		footer.performClick();
		assertEquals(1, loads);
		assertEquals(Arrays.asList("加载中…"), texts(footer));

		// An error returns the footer to a state where a click loads again, which is why the count
		// rises to 2.
		c.loadMoreError(0, "");
		assertEquals(Arrays.asList("加载失败，点击重试"), texts(footer));
		footer.performClick();
		assertEquals(2, loads);

		// With false as the first argument, the footer shows that everything is loaded and a click
		// no longer loads; with true, it shows no text at all.
		c.loadMoreFinish(false, false);
		assertEquals(Arrays.asList("已全部加载"), texts(footer));
		footer.performClick();
		assertEquals(2, loads);
		c.loadMoreFinish(true, false);
		assertEquals(Collections.emptyList(), texts(footer));
	}
}
