package com.zaltatro.android.app.sleepcountdown;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Day of week Alarm can be set.
 */
public final class RepeatDays {
	// Calendar day constants, Monday first
	private static int[] DAY_ORDER = new int[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
		Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
	/**
	 * Bit 0 is Monday through bit 6 Sunday. 0 means a one-shot alarm. Monday plus Wednesday is
	 * 0b101 = 5.
	 */
	private int mask;

	RepeatDays(int mask) {
		this.mask = mask;
	}

	public SpannableString describe(Context context, boolean required) {
		// Highlight the set days in a fixed day string
		SpannableString daysOfWeekStr = new SpannableString("一 二 三 四 五 六 日");
		if (mask != 0) {
			// Count the days that are set
			int dayCount = 0;
			int mask = this.mask;
			// Counts the set bits: a mask of 5 gives 2.
			while (mask > 0) {
				dayCount += (mask & 1) == 1 ? 1 : 0;
				mask >>= 1;
			}
			DateFormatSymbols dfs = new DateFormatSymbols();
			String[] dayList;
			if (dayCount > 1) {
				dayList = dfs.getShortWeekdays();
			} else {
				dayList = dfs.getWeekdays();
			}

			for (int j = 0; j < 7; j++) {
				final int dayPosition = (1 << j) & this.mask;
				if (dayPosition != 0) {
					dayCount -= 1;
					daysOfWeekStr.setSpan(new ForegroundColorSpan(0xff000000), j * 2, j * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		} else {
			daysOfWeekStr = new SpannableString("仅启动一次");
			// Highlights all five characters of the one-shot label.
			daysOfWeekStr.setSpan(new ForegroundColorSpan(0xff000000), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return daysOfWeekStr;
	}

	// Return true if the specific day of week is set
	private boolean isDayOn(int day) {
		return ((mask & (1 << day)) > 0);
	}

	// Set or unset the day in the repeat mask
	public void setDay(int day, boolean on) {
		if (on) {
			mask |= (1 << day);
		} else {
			mask &= ~(1 << day);
		}
	}

	public int getMask() {
		return mask;
	}
	public boolean[] toBooleanArray() {
		boolean[] ret = new boolean[7];
		for (int i = 0; i < 7; i++) {
			ret[i] = isDayOn(i);
		}
		return ret;
	}
	public boolean hasAnyDay() {
		return mask != 0;
	}
	/**
	 * 计算下一个的触发天数
	 */
	public int daysUntilNext(Calendar c) {
		// -1 tells computeNextTrigger not to shift the date.
		if (mask == 0) {
			return -1;
		} else {
			// it takes up to 6 days before we see that day again
			int offset = 0;
			// Maps Calendar DAY_OF_WEEK (Sunday 1 to Saturday 7) onto bit indexes with Monday 0:
			// Monday 2 gives 0, Sunday 1 gives 6.
			int from = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			while (offset < 7) {
				if (isDayOn((offset + from) % 7)) {
					break;
				}
				offset++;
			}
			return offset;
		}
	}

}
