package com.zaltatro.android.common.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A circle outline of the given radius and colour, centred in the drawable's bounds (for a
 * ShapeDrawable; layered ShapeDrawables make concentric rings).
 */
public class RingShape extends Shape {

	private int color = 0xFF000000;
	private int radius;
	private float strokeWidth = 2f;

	public void setColor(int color) {
		this.color = color;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (radius <= 0) {
			return;
		}
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// The outline is drawn inside the radius so that the ring's outer edge is the radius.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth / 2, paint);
	}
}
