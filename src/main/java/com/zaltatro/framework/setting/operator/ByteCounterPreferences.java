package com.zaltatro.framework.setting.operator;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.text.format.Formatter;

import com.zaltatro.android.app.KugouApplication;

/**
 * Traffic counted per network type ("wifi", "3G", "2G", "unknown") since the last reset, in the
 * "byte_counter" preferences.
 */
public class ByteCounterPreferences extends BaseSettings {
	private static final String[] TYPES = { "wifi", "3G", "2G", "unknown" };
	private static ByteCounterPreferences instance;

	private ByteCounterPreferences(Context context, String name) {
		super(context, name);
	}

	public static synchronized ByteCounterPreferences getInstance() {
		if (instance == null)
			instance = new ByteCounterPreferences(KugouApplication.getAppContext(), "byte_counter");
		return instance;
	}

	public long getByteCount(String type) {
		return getLong("bytes_" + type, 0L);
	}

	public boolean setByteCount(String type, long bytes) {
		return putLong("bytes_" + type, bytes);
	}

	/** The count of the type as text for display, e.g. "1.20 MB". */
	public String buildKey(String type) {
		return Formatter.formatFileSize(mContext, getByteCount(type));
	}

	/** When counting started, "yyyy-MM-dd HH:mm:ss". */
	public String getDatetime() {
		return getString2("datetime", "");
	}

	/** Marks now as the start of counting. */
	public boolean saveCurrentDatetime() {
		return putString("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	public boolean resetCounters() {
		for (String type : TYPES)
			remove("bytes_" + type);
		return saveCurrentDatetime();
	}
}
