package com.zaltatro.android.lyric.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A KrcSlidingDrawer hides content out of the screen and allows the user to
 * drag a handle to bring the content on screen. KrcSlidingDrawer can be used
 * vertically or horizontally.
 * <p>
 * A special widget composed of two children views: the handle, that the users
 * drags, and the content, attached to the handle and dragged with it.
 * </p>
 * <p>
 * KrcSlidingDrawer should be used as an overlay inside layouts.
 * </p>
 */
public class KrcSlidingDrawer extends SlidingDrawer {
	private boolean vertical;

	private int offset;


	/**
	 * Space below the handle, e.g. a height of 400 with the handle bottom at 60 gives 340.
	 */
	public int getContentHeight() {
		return this.getHeight() - this.getHandle().getBottom();
	}

	/**
	 * The handle is always drawn first. The content is shifted under the handle by offset while
	 * moving, drawn in place when open, and drawn from the drawing cache when closed.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = this.getDrawingTime();
		final View handle = this.getHandle();
		this.drawChild(canvas, handle, drawingTime);

		final View content = this.getContent();
		if (this.isMoving()) {
			// save and restore keep the translation from reaching later drawing.
			canvas.save();
			if (vertical) {
				canvas.translate(handle.getLeft(),
						handle.getBottom() - offset);
			} else {
				canvas.translate(handle.getLeft() - offset, handle.getTop());
			}
			this.drawChild(canvas, content, drawingTime);
			canvas.restore();
		} else if (this.isOpened()) {
			this.drawChild(canvas, content, drawingTime);
		} else {
			// The cache may be null; then the content is drawn live with the same shift.
			final Bitmap cache = this.getDrawingCache();
			if (cache != null) {
				if (vertical) {
					canvas.drawBitmap(cache, handle.getLeft(), handle.getBottom()-offset,
							null);
				} else {
					canvas.drawBitmap(cache,
							handle.getRight() - offset, handle.getTop(), null);
				}
			} else {
				canvas.save();
				if (vertical) {
					canvas.translate(handle.getLeft(), handle.getBottom()
							- offset);
				} else {
					canvas.translate(handle.getLeft() - offset,
							handle.getTop());
				}
				this.drawChild(canvas, content, drawingTime);
				canvas.restore();
			}
		}
	}

	protected KrcSlidingDrawer() {
		super(null, null);
	}

}
