package com.zaltatro.android.common.constant;

import com.zaltatro.android.common.entity.KGSong;

public class CommonConstants {
	/** The shared empty song array, returned instead of null. */
	public static final KGSong[] EMPTY_SONGS = new KGSong[0];
}
