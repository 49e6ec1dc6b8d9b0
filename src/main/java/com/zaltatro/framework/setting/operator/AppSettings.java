/*
 * Holds the user settings in the default SharedPreferences as a lazily built singleton. Each
 * getter reads one fixed key and falls back to a default when it is absent, and each setter writes
 * the same key and returns the result of the inherited put call. List-type values are kept as
 * strings and parsed to int by getIntString, which falls back to the default on bad input. The
 * first getInstance call builds the instance from KugouApplication.getAppContext(), so that
 * context must exist before any setting is read.
 */
package com.zaltatro.framework.setting.operator;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

/**
 * The user settings, kept in the default SharedPreferences: the file and the keys that the settings
 * screen (SettingFragment) writes, so a setting changed there is the one read here. List
 * preferences store their values as strings.
 */
public class AppSettings extends BaseSettings {
	/**
	 * Created on the first getInstance call and shared by every caller afterwards; nothing here
	 * resets it.
	 */
	private static AppSettings instance;

	private AppSettings(Context context) {
		super(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	/**
	 * Synchronized so that two threads making the first call at once cannot each build their own
	 * instance over the same preferences.
	 */
	public static synchronized AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings(KugouApplication.getAppContext());
		return instance;
	}

	/**
	 * Reads a string preference and parses it as an int. The default is passed in as its string
	 * form, so an absent key parses back to defValue. A non-numeric value such as "abc" makes
	 * Integer.parseInt throw NumberFormatException, and so does a null string, and both return
	 * defValue.
	 */
	private int getIntString(String key, int defValue) {
		try {
			return Integer.parseInt(getString2(key, String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	// ---- keys of the settings screen ----

	public boolean isDesktopLyric() {
		return getBoolean("DESKTOP_LYR", false);
	}

	public boolean setDesktopLyric(boolean enabled) {
		return putBoolean("DESKTOP_LYR", enabled);
	}

	public boolean isOfflineMode() {
		return getBoolean("OFFLINE_MODE", false);
	}

	public boolean setOfflineMode(boolean offline) {
		return putBoolean("OFFLINE_MODE", offline);
	}

	public boolean isAutoDownloadSong() {
		return getBoolean("AUTO_DOWNLOAD_SONG", false);
	}

	public boolean setAutoDownloadSong(boolean auto) {
		return putBoolean("AUTO_DOWNLOAD_SONG", auto);
	}

	public boolean isAutoDownloadAvatar() {
		return getBoolean("AUTO_DOWNLOAD_AVATAR", true);
	}

	public boolean isAutoHello() {
		// The key is used exactly as written, including its space, so any writer of this setting
		// must use the identical string.
		return getBoolean("AUTO HELLO KUGOU_KEY", true);
	}

	public boolean isLockScreen() {
		return getBoolean("LOCK_SCREEN_KEY", true);
	}

	public boolean isAutoReceiveMsgPush() {
		return getBoolean("AUTO_RECEIVE_MSG_PUSH", true);
	}

	/** Auto-download of lyrics for local songs (the screen's download-lyric switch). */
	public boolean isDefaultEnabled() {
		// Unlike the other keys, this one is read from a string resource, so changing that
		// resource changes which stored value is read.
		return getBoolean(mContext.getString(R.string.st_download_lyric_key), true);
	}

	/** Shake sensitivity, one of R.array.swing_accuracy_value; 0 means shaking is off. */
	public int getSwingAccuracy() {
		// SwingSettingHandler registers the shake detector only when this is above 0. A stored
		// value that does not parse also yields 0 through getIntString, which turns shaking off.
		return getIntString("SWING_ACCURACY", 0);
	}

	/**
	 * Stored as a string, so the value must be an integer in text form for getSwingAccuracy to
	 * read it back.
	 */
	public boolean setSwingAccuracy(String accuracy) {
		return putString("SWING_ACCURACY", accuracy);
	}

	public String getDownloadedFolder() {
		return getString2("DOWNLOADED_FOLDER", DirectoryPaths.DOWNLOAD_DIR);
	}

	public boolean setDownloadedFolder(String folder) {
		return putString("DOWNLOADED_FOLDER", folder);
	}

	/** "LOW", "HIGH" or "AUTO" (choose at download). */
	public String getDownloadType() {
		return getString2("DOWNLOAD_TYPE_KEY", "AUTO");
	}

	/** Download quality as a level: 0 low, 1 high, 2 chosen at download. */
	public int getDefaultMode() {
		// Maps the download type with case-sensitive comparisons. For example, "LOW" gives 0 and
		// "HIGH" gives 1, while "AUTO", "low" or any other string gives 2.
		String type = getDownloadType();
		if ("LOW".equals(type))
			return 0;
		if ("HIGH".equals(type))
			return 1;
		return 2;
	}

	/** "LOW", "HIGH" or "AUTO" (by network type). */
	public String getNetPlayType() {
		return getString2("NETPLAY_TYPE_KEY", "AUTO");
	}

	public boolean setNetPlayType(String type) {
		return putString("NETPLAY_TYPE_KEY", type);
	}

	public int getOfflinePlayQuality() {
		// Parsed from a string preference, so an unparsable value reads as 0.
		return getIntString("OFFLINEPLAY_QUALITY", 0);
	}

	/** 0: offline play on wifi only; otherwise on every network. */
	public int getOfflinePlayNetType() {
		return getIntString("OFFLINEPLAY_NET_TYPE", 0);
	}

	/** The prefix of the setting records (PlayerBridge.recordSetting): the version code. */
	public String getKeyPrefix() {
		// Computed on each call from the installed version code rather than stored, so the prefix
		// changes whenever the version code does.
		return String.valueOf(CommonUtils.getVersionCode(mContext));
	}

	// ---- desktop and player lyric ----

	public boolean isDesktopLyricLocked() {
		return getBoolean("desktop_lyric_locked", false);
	}

	public boolean setDesktopLyricLocked(boolean locked) {
		return putBoolean("desktop_lyric_locked", locked);
	}

	public int getDesktopLyricLocation() {
		return getInt("desktop_lyric_location", 0);
	}

	public boolean setDesktopLyricLocation(int y) {
		return putInt("desktop_lyric_location", y);
	}

	public int getLyricDeskFrontColor() {
		// When no colour is saved, the default is the first entry of the resource array, which is
		// looked up again on every call.
		return getInt("lyric_desk_front_color",
				mContext.getResources().getIntArray(R.array.mini_lyric_front_color_value)[0]);
	}

	public boolean setLyricDeskFrontColor(int color) {
		return putInt("lyric_desk_front_color", color);
	}

	public int getLyricDeskBackgroundColor() {
		// Falls back to the first entry of the background colour array in the same way as the
		// front colour.
		return getInt("lyric_desk_background_color",
				mContext.getResources().getIntArray(R.array.mini_lyric_background_color_value)[0]);
	}

	public boolean setLyricDeskBackgroundColor(int color) {
		return putInt("lyric_desk_background_color", color);
	}

	/** 0 means unset. */
	public float getLyricDeskTextSize() {
		return getFloat("lyric_desk_text_size", 0f);
	}

	public boolean setLyricDeskTextSize(float size) {
		return putFloat("lyric_desk_text_size", size);
	}

	/** Full-screen lyric colours; 0 means unset (the view's default). */
	public int getLyricFrontColor() {
		return getInt("lyric_front_color", 0);
	}

	public int getLyricBackgroundColor() {
		return getInt("lyric_background_color", 0);
	}

	/**
	 * The caller's int default is widened to float, so it applies only when no size has been
	 * saved.
	 */
	public float getLyricTextSize(int defValue) {
		return getFloat("lyric_text_size", defValue);
	}

	public boolean setLyricTextSize(float size) {
		return putFloat("lyric_text_size", size);
	}

	public float getLyricRowMargin(int defValue) {
		return getFloat("lyric_row_margin", defValue);
	}

	public boolean setLyricRowMargin(float margin) {
		return putFloat("lyric_row_margin", margin);
	}

	// ---- equalizer ----

	public int getEqSelect() {
		return getInt("eq_select", 0);
	}

	public boolean setEqSelect(int mode) {
		return putInt("eq_select", mode);
	}

	public int getEqBassBoost() {
		return getInt("eq_bass_boost", 0);
	}

	public boolean setEqBassBoost(int value) {
		return putInt("eq_bass_boost", value);
	}

	public int getEqSurroundSound() {
		return getInt("eq_surround_sound", 0);
	}

	public boolean setEqSurroundSound(int value) {
		return putInt("eq_surround_sound", value);
	}

	public int getEqChannelBalance() {
		return getInt("eq_channel_balance", 0);
	}

	public boolean setEqChannelBalance(int value) {
		return putInt("eq_channel_balance", value);
	}

	/** The custom band values, comma separated; "" when none are saved. */
	public String getEqValue() {
		// This is the same key that buildKey writes and removeEqValue deletes.
		return getString2("eq_value", "");
	}

	/** Saves the custom band values that getEqValue reads. */
	public boolean buildKey(String value) {
		return putString("eq_value", value);
	}

	public boolean removeEqValue() {
		// After removal, getEqValue reads the "" default again until buildKey saves new values.
		return remove("eq_value");
	}

	// ---- sleep timer and alarm ----

	public long getSleepAtTime() {
		return getLong("sleep_at_time", 0L);
	}

	public boolean setSleepAtTime(long time) {
		return putLong("sleep_at_time", time);
	}

	public boolean isActiveSleepTime() {
		return getBoolean("active_sleep_time", false);
	}

	public boolean setActiveSleepTime(boolean active) {
		return putBoolean("active_sleep_time", active);
	}

	public int getActivedSleepTimeIndex() {
		// With no stored value, index 1 is returned rather than 0.
		return getInt("actived_sleep_time_index", 1);
	}

	public boolean setActivedSleepTimeIndex(int index) {
		return putInt("actived_sleep_time_index", index);
	}

	public boolean isAlarmInit() {
		return getBoolean("alarm_init", false);
	}

	public boolean setAlarmInit(boolean init) {
		return putBoolean("alarm_init", init);
	}

	// ---- splash ----

	public String getSplashId() {
		// The default is the string "-1", not an empty string, so callers comparing against "-1"
		// can tell that no id has been saved yet.
		return getString2("splash_id", "-1");
	}

	public boolean setSplashId(String id) {
		return putString("splash_id", id);
	}

	public long getSplashDayStart() {
		return getLong("splash_day_start", 0L);
	}

	public boolean setSplashDayStart(long time) {
		return putLong("splash_day_start", time);
	}

	public long getSplashDayEnd() {
		return getLong("splash_day_end", 0L);
	}

	public boolean setSplashDayEnd(long time) {
		return putLong("splash_day_end", time);
	}

	// ---- feedback ----

	public boolean isFeedbackSendFile() {
		return getBoolean("feedback_send_file", true);
	}

	public boolean setFeedbackSendFile(boolean send) {
		return putBoolean("feedback_send_file", send);
	}

	public String getContactForFeedback() {
		return getString2("contact_for_feedback", "");
	}

	public boolean setContactForFeedback(String contact) {
		return putString("contact_for_feedback", contact);
	}

	// ---- caches and subscriptions ----

	public int getMvCacheCount() {
		return getInt("mv_cache_count", 0);
	}

	public boolean setMvCacheCount(int count) {
		return putInt("mv_cache_count", count);
	}

	/** Most files kept in the radio cache. */
	public int getRadioCacheNum() {
		// Defaults to 50 when no value is saved; there is no setter here, so this class only ever
		// reads it.
		return getInt("radio_cache_num", 50);
	}

	public boolean isInitSubscribe() {
		// Defaults to true until setInitSubscribe(false) is stored.
		return getBoolean("init_subscribe", true);
	}

	public boolean setInitSubscribe(boolean init) {
		return putBoolean("init_subscribe", init);
	}

	public int getSubscribeChangeCount() {
		return getInt("subscribe_change_count", 0);
	}

	public boolean setSubscribeChangeCount(int count) {
		return putInt("subscribe_change_count", count);
	}
}
