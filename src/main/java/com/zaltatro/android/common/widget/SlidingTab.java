package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The lock screen's slider: a handle at each end of a track. Dragging a handle across more than
 * two thirds of the track triggers it (OnTriggerListener.onTrigger with LEFT_HANDLE for the left
 * one dragged right, RIGHT_HANDLE for the right one dragged left); after a shorter drag the handle
 * goes back to its end. A touch that moves no handle is a click.
 */
public class SlidingTab extends View {

	public static final int NO_HANDLE = 0;
	public static final int LEFT_HANDLE = 1;
	public static final int RIGHT_HANDLE = 2;

	private static final float TRIGGER_FRACTION = 2f / 3f;

	private OnTriggerListener triggerListener;
	private int grabbedState = NO_HANDLE;
	private float downX;
	private float dragOffset;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlidingTab(Context context) {
		this(context, null);
	}

	public SlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setColor(0x33FFFFFF);
		handlePaint.setColor(0xCCFFFFFF);
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		triggerListener = listener;
	}

	private float handleWidth() {
		return Math.min(getHeight() * 1.5f, getWidth() / 3f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (56 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		float handle = handleWidth();
		float left = grabbedState == LEFT_HANDLE ? dragOffset : 0;
		rect.set(left, 0, left + handle, h);
		canvas.drawRoundRect(rect, radius, radius, handlePaint);
		float right = grabbedState == RIGHT_HANDLE ? dragOffset : 0;
		rect.set(w - handle + right, 0, w + right, h);
		canvas.drawRoundRect(rect, radius, radius, handlePaint);
	}

	private void setGrabbedState(int state) {
		if (state != grabbedState) {
			grabbedState = state;
			if (triggerListener != null) {
				triggerListener.onGrabbedStateChange(this, state);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float travel = getWidth() - handleWidth();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			dragOffset = 0;
			if (x < handleWidth()) {
				setGrabbedState(LEFT_HANDLE);
			} else if (x > getWidth() - handleWidth()) {
				setGrabbedState(RIGHT_HANDLE);
			} else {
				setGrabbedState(NO_HANDLE);
			}
			setPressed(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (grabbedState == LEFT_HANDLE) {
				dragOffset = Math.max(0, Math.min(travel, x - downX));
			} else if (grabbedState == RIGHT_HANDLE) {
				dragOffset = Math.min(0, Math.max(-travel, x - downX));
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			setPressed(false);
			int handle = grabbedState;
			boolean up = (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
			boolean triggered = up && handle != NO_HANDLE && travel > 0
					&& Math.abs(dragOffset) >= travel * TRIGGER_FRACTION;
			boolean moved = Math.abs(dragOffset) > 0;
			dragOffset = 0;
			setGrabbedState(NO_HANDLE);
			invalidate();
			if (triggered) {
				if (triggerListener != null) {
					triggerListener.onTrigger(this, handle);
				}
			} else if (up && !moved) {
				// A touch that moved no handle is a click; a short drag just lets the handle go back.
				performClick();
			}
			return true;
		}
		}
		return super.onTouchEvent(event);
	}
}
