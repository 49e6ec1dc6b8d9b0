package com.zaltatro.android.audioidentify.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.android.StyleableIds;

/**
 * 声音波动圆环
 */
public class CircleWaveView extends View {

	/** The paint. */
	private Paint paint;

	/** The max radius. */
	private int maxRadius = 350;

	/** The init radius. */
	private int initRadius = 120;

	/** The radius offset. */
	private int radiusOffset = 10;

	/** The stroke width. */
	private float strokeWidth;

	/** The base rect. */
	private RectF baseRect;

	/** The slave rect. */
	private RectF ringRect;

	/** The base radius. */
	private int baseRadius;

	/** The slave radius. */
	private int ringRadius;

	/** The flag for slave circle. */
	private boolean ringStarted;

	/** The radius of the base circle at which the slave circle starts moving. */
	private int ringStartRadius;

	/**
	 * Instantiates a new circle wave view.
	 * 
	 * @param context
	 *            the context
	 */
	public CircleWaveView(Context context) {
		// Delegates to the attribute constructor, which creates paint and the rects that onDraw
		// needs, using the defaults.
		this(context, null);
	}

	/**
	 * Instantiates a new circle wave view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public CircleWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup5);
		baseRect = new RectF();
		ringRect = new RectF();
		// Attribute indexes are 0 color, 1 stroke width, 2 max radius, 3 init radius and 4 radius
		// step. Defaults apply when an attribute is unset.
		strokeWidth = ta.getDimension(1, 2f);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(ta.getColor(0, Color.TRANSPARENT));
		initRadius = (int) ta.getDimension(3, 120f);
		maxRadius = (int) ta.getDimension(2, 350f);
		// The derived radii below use these values. With the defaults, the second ring starts at
		// (350 - 120) / 2 + 120 = 235.
		radiusOffset = (int) ta.getDimension(4, 10f);
		// init radius of base circle
		baseRadius = initRadius;
		// init radius of slave circle
		ringRadius = initRadius;
		// halfway between init and max radius
		ringStartRadius = (maxRadius - initRadius) / 2 + initRadius;

		ta.recycle();
	}

	/**
	 * Each call draws, then grows the radii by radiusOffset, so the animation speed follows how
	 * often the view is redrawn. Nothing here asks for a redraw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// reset the baseRect
		baseRect.set(getWidth() / 2 - baseRadius, getHeight() / 2 - baseRadius, getWidth() / 2 + baseRadius, getHeight() / 2 + baseRadius);
		// set alpha
		int alpha = (int) (((double) (maxRadius - baseRadius)) / maxRadius * 255);
		// Alpha falls linearly from 255 at radius 0 to 0 at maxRadius. A radius of 120 out of 350
		// gives 167.
		paint.setAlpha(alpha);
		// draw ring
		canvas.drawOval(baseRect, paint);

		// while slave circle had started to move
		if (ringStarted) {
			// draw slave circle
			ringRect.set(getWidth() / 2 - ringRadius, getHeight() / 2 - ringRadius, getWidth() / 2 + ringRadius, getHeight() / 2 + ringRadius);
			alpha = (int) (((double) (maxRadius - ringRadius)) / maxRadius * 255);
			paint.setAlpha(alpha);
			canvas.drawOval(ringRect, paint);
			// grow the slave circle
			ringRadius += radiusOffset;
			// The second ring wraps to initRadius by itself, so it stays offset from the base
			// ring.
			if (ringRadius >= maxRadius) {
				ringRadius = initRadius;
			}
		} else {
			// Until the base ring reaches ringStartRadius, only the base ring shows. After that
			// the second ring never stops, so the two rings trail each other by about half a
			// cycle.
			if (baseRadius >= ringStartRadius) {
				ringStarted = true;
				ringRect.set(getWidth() / 2 - ringRadius, getHeight() / 2 - ringRadius, getWidth() / 2 + ringRadius, getHeight() / 2 + ringRadius);
				alpha = (int) (((double) (maxRadius - ringRadius)) / maxRadius * 255);
				paint.setAlpha(alpha);
				canvas.drawOval(ringRect, paint);
				ringRadius += radiusOffset;
				if (ringRadius >= maxRadius) {
					ringRadius = initRadius;
				}
			}
		}

		// grow the base circle
		baseRadius += radiusOffset;
		// With the defaults, a base cycle lasts (350 - 120) / 10 = 23 draws before wrapping.
		if (baseRadius >= maxRadius) {
			baseRadius = initRadius;
		}
	}

	/**
	 * Gets the max radius.
	 * 
	 * @return the max radius
	 */
	public int getMaxRadius() {
		return maxRadius;
	}

	/**
	 * Gets the init radius.
	 * 
	 * @return the init radius
	 */
	public int getInitRadius() {
		return initRadius;
	}

	/**
	 * Gets the radius offset.
	 * 
	 * @return the radius offset
	 */
	public int getRadiusOffset() {
		return radiusOffset;
	}
}
