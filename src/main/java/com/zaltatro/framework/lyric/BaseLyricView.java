/*
 * Holds what one lyric display shares with LyricManager: the LyricData it was given, the Paint
 * used to measure text, and a row height taken from that Paint's font metrics. isScrolling returns
 * true here, so the manager wraps lyrics to contentWidth with this pen before attaching them.
 * getLyricText falls back to defaultText while no lyric is attached.
 */
package com.zaltatro.framework.lyric;

import android.graphics.Paint;
import android.graphics.Typeface;

public class BaseLyricView implements LyricDisplay {

	LyricData lyricData;

	protected float contentWidth;

	String defaultText = "晴川乐坊，传播好歌曲";
	float textHeight;
	float lineHeight;
	float leading;
	protected float textSize;

	Paint pen;

	public BaseLyricView() {
		this.pen = new Paint();

		// Runs in the constructor so the pen and row height exist before any getter is called.
		initPen();
	}

	@Override
	public boolean isScrolling() {
		return true;
	}

	@Override
	public float getContentWidth() {
		return contentWidth;
	}

	@Override
	public Paint getPen() {
		return pen;
	}

	@Override
	public void setLyricData(LyricData lyricData) {
		this.lyricData = lyricData;
	}

	@Override
	public LyricData getLyricData() {
		return lyricData;
	}

	@Override
	public float getRowHeight() {
		return lineHeight;
	}

	@Override
	public void invalidateLyric() {
	}

	@Override
	public void stop() {
		if (lyricData != null) {
			lyricData.setCurrentLine(0);
		}
	}

	@Override
	public void release() {
		lyricData = null;
	}

	public String getLyricText() {
		return lyricData != null ? lyricData.getCurrentLineText() : defaultText;
	}

	public void setContentWidth(float contentWidth) {
		this.contentWidth = contentWidth;
	}

	protected void initPen() {
		pen.setAntiAlias(true);
		pen.setStrokeWidth(0);
		pen.setStrokeCap(Paint.Cap.ROUND);
		pen.setTextSize(textSize);
		pen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		textHeight = measureHeight(pen);

		leading = measureLeading(pen);
		// Row height is the ascent-to-descent height plus the font's leading, e.g. descent 10,
		// ascent -30 and leading 2 give 42. Changing textSize needs initPen again for getRowHeight
		// to follow.
		lineHeight = textHeight + leading;
	}

	private float measureHeight(Paint pen) {
		Paint.FontMetrics metrics = pen.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	private float measureLeading(Paint pen) {
		return pen.getFontMetrics().leading;
	}

	@Override
	public float getTextSize() {
		return textSize;
	}
}
