/*
 * Pins two list rules in BizUtils. The first is when a cached channel page must be fetched again:
 * when it is null, has no download time, or is past the freshness window. The second is how a
 * release time reads: as today, yesterday or month-day. The date test fixes the default time zone,
 * and tearDown puts it back after each test.
 */
package com.zenmerex.hbjwjc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmerex.dxxwapi.domain.news.RD_news_list;
import com.zenmerex.hbjwjc.AppTest;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The rules of a channel's list: when a cached page is stale, and how release times read. */
public class BizUtilsListRulesTest extends AppTest {
	/**
	 * Captured when the test object is built, so tearDown restores whatever zone the JVM had
	 * before.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() throws Exception {
		TimeZone.setDefault(zone);
	}

	@Test
	public void aCachedPageIsFreshForTwoAndAHalfMinutes() {
		assertTrue(BizUtils.isUpdateNewsList((RD_news_list) null));
		RD_news_list page = new RD_news_list();
		assertTrue(BizUtils.isUpdateNewsList(page));
		// A page 140 s old is still fresh and one 160 s old is stale, so the limit lies between
		// them.
		page.setDateDownTime(System.currentTimeMillis() - 140 * 1000);
		assertFalse(BizUtils.isUpdateNewsList(page));
		page.setDateDownTime(System.currentTimeMillis() - 160 * 1000);
		assertTrue(BizUtils.isUpdateNewsList(page));
	}

	@Test
	public void releaseTimesReadAsCalendarDaysOnTheDevice() throws Exception {
		// A fixed zone keeps the midnight boundaries where the strings put them on any host.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = f.parse("2024-05-06 10:00:00").getTime();
		assertEquals("今日", BizUtils.dateConversion("2024-05-06 00:30:00", now));
		assertEquals("昨日", BizUtils.dateConversion("2024-05-05 23:00:00", now));
		// Two calendar days back already gives MM-dd.
		assertEquals("05-04", BizUtils.dateConversion("2024-05-04 23:00:00", now));
		// A date with no time part gives month-day even on the same day, so it does not take the
		// today rule.
		assertEquals("05-06", BizUtils.dateConversion("2024-05-06", now));
		assertEquals("", BizUtils.dateConversion(null, now));
	}
}
