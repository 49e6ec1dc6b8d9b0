package com.zaltatro.framework.setting.operator;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;

/**
 * Play state kept across runs, in the "play_setting" preferences: the play mode and the daily
 * play-record counters (DailyStatHelper, PlayRecordTask).
 */
public class PlaySettings extends BaseSettings {
	private static PlaySettings instance;

	private PlaySettings(Context context, String name) {
		super(context, name);
	}

	public static synchronized PlaySettings getInstance() {
		if (instance == null)
			instance = new PlaySettings(KugouApplication.getAppContext(), "play_setting");
		return instance;
	}

	public int getPlayMode() {
		return getInt("play_mode", 0);
	}

	/** Days counted since the last play-record upload. */
	public int getPlayMusicDay() {
		return getInt("play_music_day", 0);
	}

	public boolean setPlayMusicDay(int day) {
		return putInt("play_music_day", day);
	}

	public long getLastPlayMusicTime() {
		return getLong("last_play_music_time", 0L);
	}

	public boolean setLastPlayMusicTime(long time) {
		return putLong("last_play_music_time", time);
	}
}
