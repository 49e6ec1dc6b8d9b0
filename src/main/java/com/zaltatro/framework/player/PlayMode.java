/*
 * Lists the four play modes, each pairing a view id from R with a Chinese display label; only the
 * label has a getter.
 */
package com.zaltatro.framework.player;

import com.zaltatro.tv.android.R;

/**
 * 播放模式定义
 */
public enum PlayMode {
	REPEAT_SINGLE(R.id.playmode_repeat_single, "单曲循环"), REPEAT_ALL(R.id.playmode_repeat_all, "列表循环"), SEQUENCE(R.id.playmode_sequence, "顺序播放"), RANDOM(R.id.playmode_repeat_random, "随机播放");

	private int modeResId;
	private String label;

	PlayMode(int modeResId, String label) {
		this.modeResId = modeResId;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
