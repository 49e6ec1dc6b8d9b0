/*
 * Draws content onto a canvas for a given percent value.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Canvas;

public interface CanvasDrawer {

	public void drawContent(Canvas canvas, float percent);
}
