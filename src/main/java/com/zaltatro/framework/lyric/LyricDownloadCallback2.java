package com.zaltatro.framework.lyric;

/**
 * onStart fires first, then at most one of onSuccess or onFailure.
 */
public interface LyricDownloadCallback2 {
	void onStart();

	void onSuccess(String lyricPath);

	void onFailure();
}
