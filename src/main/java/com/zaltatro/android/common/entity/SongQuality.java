package com.zaltatro.android.common.entity;

public enum SongQuality {
	QUALITY_NONE, QUALITY_LOW, QUALITY_NORMAL, QUALITY_HIGH, QUALITY_HIGHEST, QUALITY_SUPER
}
