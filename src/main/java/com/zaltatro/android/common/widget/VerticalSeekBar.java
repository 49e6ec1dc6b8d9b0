/*
 * Turns the platform SeekBar upright: sizes are swapped for measuring and layout, the canvas is
 * rotated before the base draws, and vertical touches are mapped to progress here. An internal
 * base listener forwards each change to a SeekBarChangeListener.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the minimum at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends SeekBar {

	private SeekBarChangeListener changeListener;
	/** Set while a touch moves the thumb, so that the change is reported as the user's. */
	private boolean trackingTouch;

	public VerticalSeekBar(Context context) {
		super(context);
		init();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The base listener slot holds this forwarder, so outside listeners register through
		// setOnSeekBarChangeListener below.
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (changeListener != null) {
					// Progress set from trackTouch reaches the base as not from the user, so the
					// tracking flag is what marks it as the user's.
					changeListener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || trackingTouch);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
		changeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured with the specs swapped and the result swapped back, so the long side is
		// vertical.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// After the -90 degree turn, the base's left-to-right drawing runs bottom to top but lies
		// above the view; translating by the height brings it back into view.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The thumb is placed for the turned size, so it is laid out again.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			trackingTouch = true;
			setPressed(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (changeListener != null) {
				changeListener.onStartTrackingTouch(this);
			}
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			trackingTouch = false;
			setPressed(false);
			if (changeListener != null) {
				changeListener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}

	private void trackTouch(MotionEvent event) {
		// With 200 pixels available, no padding, a touch at y 50 and max 100, y/available is 0.25,
		// scale 0.75 and progress 75; touches beyond the track clamp to max or 0.
		int available = getHeight() - getPaddingTop() - getPaddingBottom();
		if (available <= 0) {
			return;
		}
		float y = event.getY() - getPaddingTop();
		float scale = 1f - Math.max(0f, Math.min(1f, y / available));
		setProgress(Math.round(scale * getMax()));
	}
}
