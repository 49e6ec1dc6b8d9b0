package com.zaltatro.android.common.entity;

public class BundleParams {


	/** The values to save, by name, in the order put. */
	private final java.util.LinkedHashMap<String, Object> values = new java.util.LinkedHashMap<String, Object>();

	public void putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
	}

	public void putLong(String key, long value) {
		values.put(key, Long.valueOf(value));
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}
	/** The values put, for writing them out in one go. */
	public java.util.Set<java.util.Map.Entry<String, Object>> entrySet() {
		return values.entrySet();
	}

}
