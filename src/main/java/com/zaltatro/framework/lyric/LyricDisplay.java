/*
 * Contract for lyric displays: get or set LyricData, redraw, stop or release, and report
 * scrolling, text metrics and Paint.
 */
package com.zaltatro.framework.lyric;

import android.graphics.Paint;

public interface LyricDisplay 
{
	void invalidateLyric();

	LyricData getLyricData();

	void setLyricData(LyricData mlyricData);
	
	boolean isScrolling();
	
	void stop();
	
	void release();
	
	float getTextSize();
	
	float getRowHeight();
	
	float getContentWidth();
	
	Paint getPen();
}
