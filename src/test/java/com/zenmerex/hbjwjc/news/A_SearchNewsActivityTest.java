/*
 * Opens the search screen from the main screen's drawer and types words into the search field. A
 * blank word only shows a toast, leaves the pager hidden and saves no history. A word with four
 * matches lists them newest first; one with more than ten lists ten and loads ten more from the
 * list footer, in falling id order. A history row reruns its word, and the stored history keeps
 * each word once.
 */
package com.zenmerex.hbjwjc.news;

import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.Items;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The drawer's search: a word searches page by page, a history row searches again, an empty word searches nothing. */
public class A_SearchNewsActivityTest extends AppTest {

	@Test
	public void aWordSearchesPageByPageAndAHistoryRowSearchesAgain() throws Exception {
		A_MainActivity main = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		AppRun.run(1000);
		main.findViewById(R.id.ll_search).performClick();
		// AppRun.next turns the intent the main screen last started into the running search
		// screen.
		A_SearchNewsActivity search = (A_SearchNewsActivity) AppRun.next(main);
		EditText word = (EditText) search.findViewById(R.id.et_search);
		final ListView results = (ListView) search.findViewById(R.id.lv_pulltorefresh);

		// Two spaces count as empty: history stays null, not an empty list.
		word.setText("  ");
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, search.findViewById(R.id.rl_pager).getVisibility());
		assertNull(BizUtils.getSearchHistory());

		word.setText("乡村");
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The four matching ids come back newest first, 152 down to 109.
		assertTrue(waitFor(() -> ids(results).equals(Arrays.asList(152L, 151L, 150L, 109L)), 10000));

		// The colon matches more than a page, so the first answer holds ten rows and the footer
		// brings the list to twenty.
		word.setText("：");
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> ids(results).size() == 10, 10000));
		// the footer under the list loads the next page
		results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results).performClick();
		assertTrue(waitFor(() -> ids(results).size() == 20, 10000));
		List<Long> ids = ids(results);
		// Each id must be smaller than the one before, so the second page goes on older than the
		// first with no repeats.
		for (int i = 1; i < 20; i++) {
			assertTrue(ids.get(i) < ids.get(i - 1));
		}

		ListView history = (ListView) search.findViewById(R.id.lv_history);
		assertEquals("乡村", history.getAdapter().getItem(1));
		// Clicking row 1 reruns its word; afterwards the history has two entries with that word
		// first, not a second copy of it.
		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		assertTrue(waitFor(() -> ids(results).equals(Arrays.asList(152L, 151L, 150L, 109L)), 10000));
		assertEquals(Arrays.asList("乡村", "："), BizUtils.getSearchHistory());
	}

	/**
	 * Maps the list's rows to their news ids so order and content can be compared as one list.
	 */
	private static List<Long> ids(ListView list) {
		List<Long> out = new ArrayList<Long>();
		for (ResInformation row : Items.rows(list)) {
			out.add(row.getNewsId());
		}
		return out;
	}
}
