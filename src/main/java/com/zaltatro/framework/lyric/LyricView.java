package com.zaltatro.framework.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the lyric views (DeskLyricView, FullScreenLyricView, SlideLyricView). It holds the
 * pen, the lyric data LyricManager hands over and the text metrics, and draws the lyric lines
 * through drawLyricLine, or drawTitle (the default message) while there are no lyrics.
 * Subclasses set colours, size and spacing, then call initLyric.
 */
public abstract class LyricView extends View implements LyricDisplay {
	protected Paint pen;
	protected LyricData lyricData;

	/** 已高亮文字颜色 / 未高亮文字颜色, as the subclass sets them before initLyric */
	protected int frontColor = 0xFFFCFF15;
	protected int backgroundColor = 0xFFFFFFFF;
	/** Colours the drawing uses: normal (not yet sung) and highlight (sung) text. */
	protected int normalColor = 0xFFFFFFFF;
	protected int highlightColor = 0xFFFCFF15;

	protected float textSize = 20.0F;
	/** Height of one line of text (ascent to descent) and the font's leading. */
	protected float textHeight;
	protected float leading;
	protected float lineHeight;
	/** Height of a row, the gap between rows and the distance between two rows' baselines. */
	protected float rowHeight;
	protected float rowGap;
	protected float orderPicker;
	protected float lineSpacing;
	/** Distance from the baseline to the bottom of the text. */
	protected float baselineOffset;

	protected float leftPadding;
	protected float rightPadding;
	protected float paddingLeft;
	protected float paddingRight;
	protected float paddingTop;
	protected float paddingBottom;
	protected float topOffset;
	protected float bottomOffset;
	protected int displayMode;

	protected String defaultText = "";
	/** A full repaint is due on the next refreshDisplay. */
	protected boolean needsRedraw = true;
	protected boolean forceRedraw = true;
	private boolean lyricSplited;

	private final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refreshDisplay();
		}
	};

	public LyricView(Context context) {
		this(context, null);
	}

	public LyricView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pen = new Paint();
		initPen();
	}

	/** Applies the colours, size and spacing the subclass has set. */
	public void initLyric() {
		normalColor = backgroundColor;
		highlightColor = frontColor;
		resetState();
		requestLayout();
		postInvalidate();
	}

	/** Sets up the pen for textSize and measures the rows from it. */
	protected void initPen() {
		pen.setAntiAlias(true);
		pen.setStrokeCap(Paint.Cap.ROUND);
		pen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		pen.setTextSize(textSize);
		Paint.FontMetrics metrics = pen.getFontMetrics();
		textHeight = metrics.descent - metrics.ascent;
		leading = metrics.leading;
		baselineOffset = metrics.descent;
		lineHeight = measureHeight(pen);
		rowHeight = lineHeight;
		float previousSpacing = orderPicker;
		orderPicker = rowHeight + rowGap;
		if (lineSpacing <= 0 || lineSpacing == previousSpacing) {
			lineSpacing = orderPicker;
		}
	}

	protected float measureHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return (float) Math.ceil(metrics.descent - metrics.ascent);
	}

	/** Back to the start state: pen and metrics renewed, the next refresh repaints everything. */
	protected void resetState() {
		initPen();
		pen.setShader(null);
		pen.setColor(normalColor);
		needsRedraw = true;
		forceRedraw = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		LyricData data = lyricData;
		if (data == null || data.getLines() == null || data.getLines().length == 0) {
			drawTitle(canvas);
		} else {
			drawLyricLine(canvas);
		}
	}

	/** Draws the lyric lines for the current progress of lyricData. */
	protected abstract void drawLyricLine(Canvas canvas);

	/** Draws defaultText while there are no lyrics. */
	protected abstract void drawTitle(Canvas canvas);

	/** Whether the view scrolls long lines itself (LyricManager then wraps lines to its width). */
	public boolean supportsScroll() {
		return false;
	}

	/** Repaints after a progress update; subclasses repaint only what changed. */
	public void refreshDisplay() {
		invalidate();
	}

	public void setDefaultMsg(String msg) {
		defaultText = msg == null ? "" : msg;
		needsRedraw = true;
		postInvalidate();
	}

	/** Colour of the part of the lyrics already sung. */
	public void setFrontColor(int color) {
		frontColor = color;
		initLyric();
	}

	/** With split lyrics the view gets its lines wrapped to its own width. */
	public void setLyricSplited(boolean splited) {
		lyricSplited = splited;
	}

	public void setTextSize(float size) {
		textSize = size;
		initPen();
		needsRedraw = true;
		forceRedraw = true;
		requestLayout();
		postInvalidate();
	}

	/** Gap in pixels between two rows of lyrics. */
	public void setRowMargin(float margin) {
		rowGap = margin;
		lineSpacing = 0;
		initPen();
		needsRedraw = true;
		forceRedraw = true;
		requestLayout();
		postInvalidate();
	}

	/** Lyrics are loaded into the view. */
	public boolean isReady() {
		return lyricData != null;
	}

	// ---------------------------------------------------------------- LyricDisplay

	@Override
	public void invalidateLyric() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			refreshDisplay();
		} else {
			post(refreshTask);
		}
	}

	@Override
	public LyricData getLyricData() {
		return lyricData;
	}

	@Override
	public void setLyricData(LyricData data) {
		lyricData = data;
		needsRedraw = true;
		forceRedraw = true;
		postInvalidate();
	}

	@Override
	public boolean isScrolling() {
		return lyricSplited || supportsScroll();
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
		postInvalidate();
	}

	@Override
	public float getTextSize() {
		return textSize;
	}

	@Override
	public float getRowHeight() {
		return lineHeight;
	}

	@Override
	public float getContentWidth() {
		return getWidth() - leftPadding - rightPadding - paddingLeft - paddingRight;
	}

	@Override
	public Paint getPen() {
		return pen;
	}
}
