/*
 * Draws a segmented indicator: a full-width bar in inactivePaint with one segment in activePaint
 * covering slot selectedIndex out of indicatorCount. Under an EXACTLY spec, measurement keeps the
 * given size. Otherwise it builds a size from the view's current height, or the spec width, plus
 * padding, and caps it under AT_MOST.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Canvas;
import android.view.View;

public class RectFlowIndicator extends CircleFlowIndicator
{
	private int indicatorCount;
	private int selectedIndex;

	private int measureHeight(int paramInt)
	{
		int i = View.MeasureSpec.getMode(paramInt);
		int j = View.MeasureSpec.getSize(paramInt);
		// 1073741824 is EXACTLY and -2147483648 is AT_MOST. For example, height 10 with padding 2
		// + 2 gives 15; an AT_MOST limit of 12 yields 12.
		if (i != 1073741824)
		{
			int k = 1 + (getHeight() + (getPaddingTop() + getPaddingBottom()));
			if (i == -2147483648)
				j = Math.min(k, j);
			else
				j = k;
		}
		return j;
	}

	private int measureWidth(int paramInt)
	{
		int i = View.MeasureSpec.getMode(paramInt);
		int j = View.MeasureSpec.getSize(paramInt);
		if (i != 1073741824)
		{
			// Width adds the horizontal padding to the spec size, so under AT_MOST the minimum
			// keeps the spec size itself.
			int k = getPaddingLeft() + getPaddingRight() + j;
			if (i == -2147483648)
				j = Math.min(k, j);
			else
				j = k;
		}
		return j;
	}

	protected void onDraw(Canvas canvas)
	{
		// Nothing is drawn while indicatorCount is zero. With width 300, 3 items and index 1, the
		// selected rectangle spans 100 to 200 plus the left padding.
		if (indicatorCount == 0)
			return;
		int i = getWidth() / indicatorCount;
		float f = 1.5F * i;
		int j = getPaddingLeft();

		int k = getPaddingRight();
		//绘制底部矩形 
		canvas.drawRect(j, 0, j + getWidth(), getHeight(), inactivePaint);
		int l = i * selectedIndex + j;
		int i1 = j + (i * selectedIndex + i);
		
		//绘制选择举行
		canvas.drawRect(l , 0, i1 , getHeight(), activePaint);
		
		
	}

	protected void onMeasure(int paramInt1, int paramInt2)
	{
		setMeasuredDimension(measureWidth(paramInt1), measureHeight(paramInt2));
	}

	public int getIndicatorWidth()
	{
		// This is the same segment width that onDraw uses.
		return getWidth() / indicatorCount;
	}

	protected RectFlowIndicator()
	{
		super(null);
	}
}
