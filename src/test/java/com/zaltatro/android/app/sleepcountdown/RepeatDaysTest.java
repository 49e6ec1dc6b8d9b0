/*
 * Checks RepeatDays, an alarm's weekday bit mask: how many days lie from a given day to the next
 * day set, and how describe marks each set day with a colour span.
 */
package com.zaltatro.android.app.sleepcountdown;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepeatDaysTest {

	@Test
	public void nextTriggerDayCountsFromTodayToTheNextDaySet() {
		Calendar wednesday = Calendar.getInstance();
		// This calendar day is a Wednesday, bit 2.
		wednesday.set(2026, Calendar.DECEMBER, 16);
		// Monday (bit 0) and Friday (bit 4)
		RepeatDays days = new RepeatDays(1 | 1 << 4);
		// Mask 17 (Monday, Friday): from Wednesday, Friday is 2 days on; with Wednesday set it is
		// 0; an empty mask gives -1.
		assertEquals(2, days.daysUntilNext(wednesday));
		days.setDay(2, true);
		assertEquals(0, days.daysUntilNext(wednesday));
		assertEquals(-1, new RepeatDays(0).daysUntilNext(wednesday));
	}

	@Test
	public void describeHighlightsEachDaySet() {
		// Mask 65 sets bits 0 and 6: two spans, starting at 0 and 12.
		SpannableString text = new RepeatDays(1 | 1 << 6).describe(RuntimeEnvironment.getApplication(), false);
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(2, spans.length);
		assertEquals(0, text.getSpanStart(spans[0]));
		assertEquals(12, text.getSpanStart(spans[1]));
	}
}
