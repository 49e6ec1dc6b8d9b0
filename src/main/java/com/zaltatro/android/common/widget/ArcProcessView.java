/*
 * Draws a round progress mark sized to the smaller inner side of the view. setProgress clamps the
 * value and invalidates, and each onDraw derives the ring, the arc sweep and the label from that
 * one field.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress mark: a faint ring with an arc over it growing clockwise from the top as the
 * progress goes from 0 to 100, and the percentage in the middle.
 */
public class ArcProcessView extends View {

	private int progress;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ArcProcessView(Context context) {
		super(context);
		init();
	}

	public ArcProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3 * density);
		ringPaint.setColor(0x55FFFFFF);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3 * density);
		arcPaint.setColor(0xFFFFFFFF);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Progress in percent, kept within 0 and 100.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = arcPaint.getStrokeWidth();
		// The stroke width is taken off so that the stroke, which is centred on the oval's edge,
		// stays inside the view: a 100 by 100 view at density 2 has a 6 px stroke, a size of 94
		// and an oval from 3 to 97.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
		if (size <= 0) {
			return;
		}
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
		canvas.drawOval(oval, ringPaint);
		// Starting at -90 degrees puts the start of the arc at the top; the sweep is 3.6 degrees
		// per percent, so 25 gives 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
		textPaint.setTextSize(size / 4);
		// ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// until the glyphs sit centred on cy.
		canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
