package com.zaltatro.android.common.entity;

/**
 * Song quality levels. The value is what the quality column and the quality_key extra hold: 0 low,
 * 1 high (standard), 2 highest (320k), 3 super (lossless); -1 is no quality recorded.
 */
public enum SongQuality {
	QUALITY_NONE(-1),
	QUALITY_LOW(0),
	QUALITY_HIGH(1),
	QUALITY_HIGHEST(2),
	QUALITY_SUPER(3),
	/** Low bitrate stream for listening (the same label as low). */
	QUALITY_NORMAL(4);

	private final int value;

	SongQuality(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
