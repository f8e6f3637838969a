/*
 * Runs the main screen against the replacement server and follows the city flow. The city list
 * task yields six cities and PinyinComparator sorts them. Choosing one stores it and sets the API
 * client's city code. Then both a newly started main screen and the one already open show that
 * city's channel in the first fragment's channel strip. A second test checks that the comparator
 * treats cities with the same initial as equal.
 */
package com.zenmerex.hbjwjc.common.selectcity;

import static com.zenmerex.hbjwjc.AppRun.texts;
import static com.zenmerex.hbjwjc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.R_news_citylist;
import com.zenmerex.dxxwapi.domain.news.ResCity;
import com.zenmerex.hbjwjc.AppRun;
import com.zenmerex.hbjwjc.AppTest;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.utils.BizUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The city list, its order, choosing a city, and the news screen taking its local channel. */
public class Task_new_citylistTest extends AppTest {

	private static View strip(A_MainActivity main) {
		// The channel strip's texts are padded with three spaces on each side, which is the form
		// the assertions look for.
		return main.fragments[0].getView().findViewById(R.id.mRadioGroup_content);
	}

	@Test
	public void aChosenCityIsSentAndTheNewsScreenShowsItsLocalChannel() throws Exception {
		final A_MainActivity main = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(strip(main)).contains("   武汉   "), 10000));
		final List<ResCity> cities = new ArrayList<ResCity>();
		new Task_new_citylist(main) {
			@Override
			protected void onSuccess(R_news_citylist res) throws Exception {
				super.onSuccess(res);
				cities.addAll(res.getData().getList());
			}
		}.start();
		// Six is the number of cities the server lists; the wait gives up after ten seconds.
		assertTrue(waitFor(() -> cities.size() == 6, 10000));
		Collections.sort(cities, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (ResCity c : cities) {
			names.add(c.getName());
		}
		assertEquals(Arrays.asList("黄石", "荆州", "十堰", "武汉", "襄阳", "宜昌"), names);

		// After sorting, index 5 is 宜昌, the last entry in the order asserted above.
		BizUtils.setUserCity(cities.get(5));
		assertEquals("宜昌", BizUtils.getUserCity().getName());
		// Setting the user city also sets the client's city code to that city's code.
		assertEquals("420500", APIClient.getCc());
		// The next start of the news screen gets the chosen city's local channel (and caches it);
		// the open screen takes it from the cache when the city changes.
		final A_MainActivity next = Robolectric.buildActivity(A_MainActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(strip(next)).contains("   宜昌   "), 10000));
		// This event is what makes the first, still open screen switch to the chosen city's
		// channel.
		EventBus.getDefault().post(new E_ChangedCity(cities.get(5)));
		assertTrue(waitFor(() -> texts(strip(main)).contains("   宜昌   "), 5000));
	}

	@Test
	public void citiesOfTheSameInitialAreEqualInOrder() {
		PinyinComparator order = new PinyinComparator();
		// The test tries "@", "#" and a letter, so equal initials compare as 0 for the special
		// initials as well.
		for (String initial : new String[] {"@", "#", "W"}) {
			assertEquals(0, order.compare(new ResCity(1, "a", initial, "1", "1"), new ResCity(2, "b", initial, "2", "1")));
		}
	}
}
