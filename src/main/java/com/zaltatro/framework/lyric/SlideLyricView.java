/*
 * Replaces the parent's drawing only while a finger is down. onTouchEvent records the start line
 * and how far the finger has travelled, middleLine turns that travel into a line index, and
 * drawLyricLine lays every line out around the middle of the view, shifted by the travel. If the
 * drag passes the touch slop, lifting the finger seeks to the start time of the middle line. A tap
 * or a cancelled gesture calls reset on the listener instead, and a tap also performs a click.
 * With no lyrics loaded, touches go to the parent.
 */
package com.zaltatro.framework.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 滑动歌词: the multi-line lyric view of FullScreenLyricView that the user can drag. While it is
 * dragged the lines slide with the finger (the line in the middle between topOffset and
 * bottomOffset in the middle line colour); on release the song seeks to that line through the
 * sliding listener.
 */
public class SlideLyricView extends FullScreenLyricView {
	private int middleLineColor = 0xFFFCFF15;
	private PlaybackController slidingListener;
	private boolean sliding;
	private boolean moved;
	private float downY;
	private float slideOffset;
	private int slideStartLine;
	private final int touchSlop;

	public SlideLyricView(Context context) {
		this(context, null);
	}

	public SlideLyricView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideLyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Colour of the line in the middle while the lines are being dragged. */
	public void setMiddleLineColor(int color) {
		middleLineColor = color;
		invalidate();
	}

	public void setSlidingListener(PlaybackController listener) {
		slidingListener = listener;
	}

	/**
	 * Falls back to rowHeight + rowGap while orderPicker is not positive; initPen in LyricView
	 * sets orderPicker to that same sum.
	 */
	private float rowPitch() {
		return orderPicker > 0 ? orderPicker : rowHeight + rowGap;
	}

	private int middleLine() {
		String[][] lines = lyricData.getLines();
		// For example, with a pitch of 40 and the finger moved up 90 px, round(2.25) = 2, so the
		// middle line is two after the start line. The result is clamped to the range from 0 to
		// the last line.
		int line = slideStartLine + Math.round(slideOffset / rowPitch());
		return Math.max(0, Math.min(lines.length - 1, line));
	}

	@Override
	protected synchronized void drawLyricLine(Canvas canvas) {
		if (!sliding) {
			super.drawLyricLine(canvas);
			return;
		}
		LyricData data = lyricData;
		if (data == null) {
			return;
		}
		String[][] lines = data.getLines();
		int current = data.getCurrentLine();
		float pitch = rowPitch();
		int height = getHeight();
		int width = getWidth();
		float top = topOffset;
		float bottom = height - bottomOffset;
		float middle = top + (bottom - top) / 2.0F;
		// Subtracts the rows playback has advanced since the drag began, so the lines stay under
		// the finger. If the current line moves from 5 to 6 with a pitch of 40, both the row term
		// and the shift drop by 40, and y does not change.
		float shift = sliding ? slideOffset - (current - slideStartLine) * pitch : 0;
		int highlighted = sliding ? middleLine() : current;
		pen.setShader(null);
		for (int i = 0; i < lines.length; i++) {
			// y is the baseline of the row. Rows that fall outside the band between top and bottom
			// are not drawn.
			float y = middle + (i - current) * pitch + rowHeight / 2.0F - baselineOffset - shift;
			if (y < top || y - rowHeight > bottom) {
				continue;
			}
			StringBuilder builder = new StringBuilder();
			for (String word : lines[i]) {
				builder.append(word);
			}
			String text = builder.toString();
			// The line is centred, but it never starts left of leftPadding.
			float x = (width - pen.measureText(text)) / 2.0F;
			if (x < leftPadding) {
				x = leftPadding;
			}
			if (i == highlighted) {
				pen.setColor(sliding ? middleLineColor : highlightColor);
			} else {
				pen.setColor(normalColor);
			}
			canvas.drawText(text, x, y, pen);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lyricData == null || lyricData.getLines() == null || lyricData.getLines().length == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sliding = true;
				moved = false;
				downY = event.getY();
				slideOffset = 0;
				slideStartLine = lyricData.getCurrentLine();
				return true;
			case MotionEvent.ACTION_MOVE:
				// The offset is positive when the finger moves up, which brings later lines into
				// the middle.
				slideOffset = downY - event.getY();
				if (Math.abs(slideOffset) > touchSlop) {
					moved = true;
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				// moved becomes true once the travel exceeds touchSlop and stays true for the rest
				// of the gesture, so dragging back to the start still seeks.
				boolean seek = sliding && moved;
				int line = middleLine();
				sliding = false;
				if (seek) {
					if (slidingListener != null) {
						// middleLine clamps to the last line index, so the lookup stays inside
						// lineTimes.
						slidingListener.seekTo(lyricData.getLineTimes()[line]);
					}
				} else {
					if (slidingListener != null) {
						slidingListener.reset();
					}
					performClick();
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:
				sliding = false;
				if (slidingListener != null) {
					slidingListener.reset();
				}
				invalidate();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
