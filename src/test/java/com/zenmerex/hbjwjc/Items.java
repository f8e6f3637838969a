package com.zenmerex.hbjwjc;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.core.WebInterface;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Opens an item the way a list row does (BizUtils.doAction) and waits until its screen has loaded. */
public final class Items {
	private Items() {
	}

	/** A row of channel 1 as the server lists it (its first two pages). */
	public static ResInformation row(long id) {
		for (String from : new String[] {"", "105"}) {
			for (ResInformation r : APIClient.news_list("1", from, from.isEmpty() ? "nearer" : "farther", false).getData().getList()) {
				if (r.getNewsId() == id) {
					return r;
				}
			}
		}
		return null;
	}

	public static Activity open(long id) throws Exception {
		Activity list = Robolectric.setupActivity(Activity.class);
		BizUtils.doAction(list, row(id));
		return AppRun.next(list);
	}

	/** The article screen of a model-2 row, once its page is in the WebView. */
	public static Activity article(long id) throws Exception {
		final Activity a = open(id);
		assertTrue(waitFor(() -> shadowOf(web(a)).getLastLoadDataWithBaseURL() != null, 10000));
		return a;
	}

	/** The items a list shows, in order (without its header and footer rows). */
	public static List<ResInformation> rows(ListView list) {
		List<ResInformation> out = new ArrayList<ResInformation>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof ResInformation) {
				out.add((ResInformation) list.getAdapter().getItem(i));
			}
		}
		return out;
	}

	public static WebView web(Activity a) {
		ViewGroup box = (ViewGroup) a.findViewById(a.findViewById(R.id.ll_htmlwebview) != null ? R.id.ll_htmlwebview : R.id.ll_webview);
		return (WebView) box.getChildAt(0);
	}

	/** What the page's JavaScript reaches as window.zenmerex. */
	public static WebInterface js(Activity a) {
		return (WebInterface) shadowOf(web(a)).getJavascriptInterface("zenmerex");
	}
}
