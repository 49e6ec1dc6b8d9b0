/*
 * Receives the outcome of a lyric lookup: its start, a found lyric path, or failure.
 */
package com.zaltatro.framework.lyric;

public interface LyricDownloadListener {
	void onStart();

	void onSuccess(String lyricPath);

	void onFailure();
}
