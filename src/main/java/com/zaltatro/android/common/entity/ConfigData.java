package com.zaltatro.android.common.entity;

public class ConfigData {


	/** The parsed configuration values, by key, in the order they were read. */
	private final java.util.LinkedHashMap<String, Object> values = new java.util.LinkedHashMap<String, Object>();

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public void putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
	}

	public void putFloat(String key, float value) {
		values.put(key, Float.valueOf(value));
	}
	/** The values put, for writing them out in one go. */
	public java.util.Set<java.util.Map.Entry<String, Object>> entrySet() {
		return values.entrySet();
	}

}
