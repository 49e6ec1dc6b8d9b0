/*
 * Tracks usage from stored settings: days since install, and a play-day counter that advances at
 * most once per elapsed day.
 */
package com.zaltatro.framework.statistics.playrecord;

import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.setting.operator.PlaySettings;

public class DailyStatHelper {

	private static String[] playCountParams = new String[] { "playcount", "ver" };
	private static String[] downCountParams = new String[] { "downcount", "ver" };
	private static String[] searchCountParams = new String[] { "searchcount", "ver" };
	private static String[] msgCountParams = new String[] { "msgcount", "ver" };
	private static String[] sumTotalParams = new String[] { "sumtotal", "ver" };
	private static String[] nationPlayParams = new String[] { "nationplay",
			"ver" };
	private static String[] playListParams = new String[] { "playlist", "ver" };

	/**
	 * Returns -1 unless install type is 0; otherwise the install date is taken in seconds and
	 * elapsed time rounds up to whole days, e.g. 90000 s gives 2.
	 */
	public static long getDaysSinceFirstUse() {
		long differDay = -1;
		if (AppStateSettings.getInstance().getInstallType() == 0) {
			long installDate = AppStateSettings.getInstance().getNewInstallDate();
			differDay = (long) Math.ceil((System.currentTimeMillis() / 1000 - installDate) / (86400.0));
		}
		return differDay;
	}

	public static void updateDailyCount() {
		long lastPlayTime = PlaySettings.getInstance().getLastPlayMusicTime();
		int daystamp = PlaySettings.getInstance().getPlayMusicDay();
		// Last play time is stored in milliseconds, so both sides become seconds; the ceiling
		// exceeds 1 only past 86400 s, e.g. 100000 s gives 2 and advances the counter.
		long stamp = (System.currentTimeMillis() / 1000 - lastPlayTime / 1000);
		int DayStamp = (int) Math.ceil(stamp / (86400.0));
		if (DayStamp > 1) {
			PlaySettings.getInstance().setPlayMusicDay(daystamp + 1);
			PlaySettings.getInstance().setLastPlayMusicTime(
					System.currentTimeMillis());
		} else if (daystamp == 0) {
			PlaySettings.getInstance().setPlayMusicDay(1);
			PlaySettings.getInstance().setLastPlayMusicTime(
					System.currentTimeMillis());
		}
	}

}
