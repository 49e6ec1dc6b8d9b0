package com.zaltatro.android.common.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The equalizer curve: one point per band, the bands side by side in equal slots (as the seek
 * bars below it are laid out), a gain of 1 at the top edge, 0 in the middle and -1 at the bottom,
 * joined by a smooth line.
 */
public class EqCurveView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float[] values = new float[0];

	public EqCurveView(Context context) {
		this(context, null);
	}

	public EqCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The gains, each from -1 to 1. The array is copied; the caller invalidates the view.
	 */
	public void setEqCurveYValue(float[] gains) {
		values = gains == null ? new float[0] : gains.clone();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = values.length;
		if (count == 0) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float half = (getHeight() - getPaddingTop() - getPaddingBottom() - paint.getStrokeWidth()) / 2;
		float middle = getPaddingTop() + paint.getStrokeWidth() / 2 + half;
		float slot = width / count;
		path.reset();
		float lastX = getPaddingLeft() + slot / 2;
		float lastY = middle - clamp(values[0]) * half;
		path.moveTo(lastX, lastY);
		for (int i = 1; i < count; i++) {
			float x = getPaddingLeft() + slot * i + slot / 2;
			float y = middle - clamp(values[i]) * half;
			// Control points halfway across the gap keep the line level at each band's point.
			float controlX = (lastX + x) / 2;
			path.cubicTo(controlX, lastY, controlX, y, x, y);
			lastX = x;
			lastY = y;
		}
		canvas.drawPath(path, paint);
	}

	private static float clamp(float value) {
		return Math.max(-1f, Math.min(1f, value));
	}
}
