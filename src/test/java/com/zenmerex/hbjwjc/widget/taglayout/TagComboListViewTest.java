/*
 * Builds each widget on a bare activity and checks what it shows for the data it is given. The tag
 * strip is checked for the order of its two listeners, its selected colour by skuid, and tag
 * removal. The load-more footer is checked for its text after finish and error, and for hiding.
 * The enterprise adapter is checked for its selection mark, and the points adapter for its row
 * format.
 */
package com.zenmerex.hbjwjc.widget.taglayout;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmerex.dxxwapi.domain.product.ResKeyValue;
import com.zenmerex.dxxwapi.domain.user.ResEntnterpriseInfo;
import com.zenmerex.dxxwapi.domain.user.ResPointInfo;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.user.Adp_EntnterpriseList;
import com.zenmerex.hbjwjc.user.Adp_Point_Lists;
import com.zenmerex.hbjwjc.user.V_LoadMoreEmpty;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tag strip, the load-more footer and the enterprise and points rows. */
public class TagComboListViewTest extends AppTest {

	/**
	 * Reads the resource id the mark's background was created from, so the checked states compare
	 * as drawable ids.
	 */
	private static int mark(View row) {
		return shadowOf(row.findViewById(R.id.iv_selected).getBackground()).getCreatedFromResId();
	}

	@Test
	public void widgetsShowWhatTheyAreGivenAndReportTapsAndChecks() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		TagComboListView v = new TagComboListView(a);
		final List<String> heard = new ArrayList<String>();
		v.setOnTagClickListener((tagView, tag) -> heard.add("click " + tag.getK()));
		v.setOnTagCheckedChangedListener((tagView, tag) -> heard.add("check " + tag.getK() + " " + tagView.isChecked()));
		// The skuid is set before the tags, and the blue tag, whose key is 2, is then drawn in the
		// selected colour.
		v.setSkuid("2");
		ResKeyValue red = new ResKeyValue("1", "red");
		v.setTags(asList(red, new ResKeyValue("2", "blue")));
		assertEquals(asList("red", "blue"), texts(v));
		assertEquals(Color.argb(255, 254, 82, 0), ((TagView) v.getChildAt(1)).getCurrentTextColor());
		v.getViewByTag(red).performClick();
		// The check listener hears first, with the tag already checked, and the click listener
		// hears after it.
		assertEquals(asList("check 1 true", "click 1"), heard);
		v.removeTag(red);
		assertEquals(asList("blue"), texts(v));

		V_LoadMoreEmpty footer = new V_LoadMoreEmpty(a).setEmptyMessageString("none yet");
		// Read from the calls here: the second argument as true shows the empty message, as false
		// shows the no-more text, and the third argument as true hides the footer.
		footer.onLoadFinish(null, true, false);
		assertEquals(asList("none yet"), texts(footer));
		footer.onLoadFinish(null, false, false);
		assertEquals(asList(a.getString(R.string.cube_views_load_more_loaded_no_more)), texts(footer));
		footer.onLoadError(null, 0, "");
		assertEquals(asList(a.getString(R.string.cube_views_load_more_error)), texts(footer));
		footer.onLoadFinish(null, false, true);
		assertEquals(View.GONE, footer.getVisibility());

		ListView list = new ListView(a);
		Adp_EntnterpriseList ents = new Adp_EntnterpriseList(list, R.layout.item_entnterprise);
		ents.setDataSet(new Gson().<List<ResEntnterpriseInfo>>fromJson("[{\"entcode\":\"E001\",\"name\":\"Ship\",\"description\":\"river\"},"
				+ "{\"entcode\":\"E002\",\"name\":\"Tea\"}]", new TypeToken<List<ResEntnterpriseInfo>>() { }.getType()));
		View first = ents.getView(0, null, list);
		assertEquals(asList("Ship", "river"), texts(first));
		// With no code selected, the first enterprise is marked.
		assertEquals(R.drawable.ic_cb_on, mark(first));
		assertEquals(R.drawable.ic_cb, mark(ents.getView(1, null, list)));
		// "e002" selects E002, so the match ignores case. Passing first back as the convert view
		// checks that a reused row loses its mark.
		ents.setSelectEntCode("e002");
		assertEquals(R.drawable.ic_cb, mark(ents.getView(0, first, list)));
		assertEquals(R.drawable.ic_cb_on, mark(ents.getView(1, null, list)));

		Adp_Point_Lists points = new Adp_Point_Lists(list, R.layout.item_point);
		points.setDataSet(new Gson().<List<ResPointInfo>>fromJson("[{\"desc\":\"sign-in\",\"value\":5,\"time\":\"2016-05-01 08:30:00\"}]",
				new TypeToken<List<ResPointInfo>>() { }.getType()));
		// The time is cut to its date, and the value gets a plus sign and a unit suffix.
		assertEquals(asList("sign-in", "2016-05-01", "+5分"), texts(points.getView(0, null, list)));
	}
}
