/*
 * Playback operations: seek, reset, and reading position and duration as longs.
 */
package com.zaltatro.framework.lyric;

public interface PlaybackController {
	void seekTo(long position);
	void reset();
	long getCurrentPosition();
	long getDuration();
}
