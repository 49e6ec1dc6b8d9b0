/*
 * Draws one dot per screen of a paged view, in a centred row. The paged view sets count and
 * current. Measuring and drawing both use dotWidth and dotHeight, which take the largest of the
 * circle diameter and the two bitmap sizes, so every slot has the same width and the row stays
 * evenly spaced when the bitmaps differ. When only one bitmap is set, the dots that would use the
 * other one fall back to circles.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a paged view (HSView), one per screen, the current one drawn differently.
 * The dots are the two bitmaps when set, otherwise circles in inactivePaint and activePaint.
 */
public class CircleFlowIndicator extends View {

	protected Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap commonBitmap;
	private Bitmap currentBitmap;
	private int count;
	private int current;
	private float radius;
	private float spacing;

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Radius and spacing are given in dp and scaled by the screen density; without a context
		// the density is taken as 1.
		float density = getContext() != null ? getContext().getResources().getDisplayMetrics().density : 1f;
		radius = 3 * density;
		spacing = 6 * density;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(0xFFFFFFFF);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(0x66FFFFFF);
	}

	/** The dot of the other screens. */
	public void setCircleFlowIndicatorCommonBitmap(Bitmap bitmap) {
		commonBitmap = bitmap;
		requestLayout();
		invalidate();
	}

	/** The dot of the current screen. */
	public void setCircleFlowIndicatorCurrentBitmap(Bitmap bitmap) {
		currentBitmap = bitmap;
		requestLayout();
		invalidate();
	}

	/** The number of screens, from the paged view. */
	public void setCount(int count) {
		this.count = count;
		// Keeps current inside the new count, so a shrinking screen count still marks an existing
		// dot; a count of 0 leaves current at 0.
		if (current >= count) {
			current = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCount() {
		return count;
	}

	/** The screen now shown. */
	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	public int getCurrent() {
		return current;
	}

	private float dotWidth() {
		float w = 2 * radius;
		if (commonBitmap != null) {
			w = Math.max(w, commonBitmap.getWidth());
		}
		if (currentBitmap != null) {
			w = Math.max(w, currentBitmap.getWidth());
		}
		return w;
	}

	private float dotHeight() {
		float h = 2 * radius;
		if (commonBitmap != null) {
			h = Math.max(h, commonBitmap.getHeight());
		}
		if (currentBitmap != null) {
			h = Math.max(h, currentBitmap.getHeight());
		}
		return h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is count slots plus count minus one gaps: at density 2 the radius is 6 and the
		// spacing 12, so five circle dots need 5 times 12 plus 4 times 12, which is 108 px before
		// padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * dotWidth()
				+ Math.max(0, count - 1) * spacing);
		int height = (int) (getPaddingTop() + getPaddingBottom() + dotHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		float w = dotWidth();
		float total = count * w + (count - 1) * spacing;
		// The row is centred in the padded area; when the view is narrower than the row, left
		// comes out smaller than the left padding.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float centerX = left + i * (w + spacing) + w / 2;
			// A current outside 0 to count minus 1 marks no dot.
			Bitmap bitmap = i == current ? currentBitmap : commonBitmap;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f, null);
			} else {
				canvas.drawCircle(centerX, centerY, radius, i == current ? activePaint : inactivePaint);
			}
		}
	}
}
