/*
 * Draws a progress tip: a bitmap from a styled attribute that slides horizontally with a
 * percentage, with that percentage drawn as text over it. setProgress stores the value, rebuilds
 * the label and calls invalidate, so onDraw places the bitmap and text from the current progress.
 * When no drawable is supplied, the view measures to zero height and draws nothing.
 */
package com.zaltatro.android.scan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.android.StyleableIds;
import com.zaltatro.framework.common.utils.ByteUtil;

public class ProgressTipView extends View {

	/**
	 * Percentage in the 0–100 sense. onDraw uses it as a fraction of the view width, and this
	 * class does not clamp it.
	 */
	private int progress;
	/**
	 * Label drawn over the tip. initPaint sets it to "0%" so onDraw never measures a null string
	 * before the first setProgress.
	 */
	private String text;
	private Paint textPaint;
	private BitmapDrawable tipDrawable;

	public ProgressTipView(Context context) {
		super(context);

		initPaint();
	}

	public ProgressTipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Index 0 of this attribute group supplies the tip bitmap. The cast means the resource
		// must be a bitmap drawable.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup28);
		tipDrawable = (BitmapDrawable) a.getDrawable(0);
		a.recycle();

		initPaint();
	}

	public ProgressTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup28, defStyle, 0);
		tipDrawable = (BitmapDrawable) a.getDrawable(0);
		a.recycle();

		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width follows the parent's spec. Height is zero without a drawable, otherwise it is
		// derived from the drawable's intrinsic height.
		int height = tipDrawable == null ? 0 : MeasureSpec.getSize(tipDrawable.getIntrinsicHeight());
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tipDrawable == null) {
			return;
		}

		Rect textBound = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), textBound);

		// Left edge of the tip, for example width 400 and progress 50 give 200.
		int tipWidth = getWidth() * progress / 100;
		// Near the right end the tip is pulled back by the text width so the label stays inside.
		// With width 400 and text width 30, progress 95 gives 380, which is at least 370, so the
		// tip moves to 350.
		if (tipWidth >= getWidth() - textBound.width()) {
			tipWidth -= textBound.width();
		}
		// Centers the text vertically using its bounds' center, then raises it by 4 pixels.
		int yPos = (getHeight() / 2) - textBound.centerY() - 4;
		canvas.drawBitmap(tipDrawable.getBitmap(), tipWidth, 0, textPaint);
		// Offsets by half the bitmap width minus the text's center so the label sits centered over
		// the bitmap.
		canvas.drawText(text, tipWidth
		        + (tipDrawable.getIntrinsicWidth() / 2 - textBound.centerX()), yPos, textPaint);
	}

	private void initPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTextSize(ByteUtil.dpToPx(getContext(), 13));

		text = "0%";
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// Label and position change together; invalidate schedules onDraw with both.
		text = progress + "%";

		invalidate();
	}
}
