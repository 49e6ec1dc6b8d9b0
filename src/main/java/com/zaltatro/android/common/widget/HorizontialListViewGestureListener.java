/*
 * Passes gestures from a GestureDetector on to a HorizontialListView. Down and fling go to the
 * view's own handlers. A scroll adds its horizontal distance to the view's nextX and requests a
 * layout. A confirmed single tap finds the child under the touch point and reports its adapter
 * position to the click and selection listeners.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontialListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontialListView listView;

	HorizontialListViewGestureListener(HorizontialListView lv) {
		listView = lv;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		synchronized (listView) {
			// The update is made while holding the list view's monitor, and the new offset is
			// applied on the layout requested next.
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		Rect viewRect = new Rect();
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY())) {
				if (listView.onItemClickListener != null) {
					// Child i on screen is adapter position leftViewIndex+1+i. For example,
					// leftViewIndex 4 and the third child (i=2) give position 7.
					listView.onItemClickListener.onItemClick(listView, child,
							listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1
									+ i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child,
							listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1
									+ i));
				}
				// Only the first child that contains the point is reported.
				break;
			}

		}

		// The tap is consumed even when no child was hit.
		return true;
	}

}
