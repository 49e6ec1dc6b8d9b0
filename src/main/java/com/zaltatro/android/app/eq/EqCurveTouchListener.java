/*
 * Lets the user drag the EQ curve area sideways within its parent and passes the dragged position,
 * as a fraction, to the fragment's scroll view. ACTION_DOWN records the grab point that each
 * ACTION_MOVE then uses.
 */
package com.zaltatro.android.app.eq;

import android.view.MotionEvent;
import android.view.View;

class EqCurveTouchListener implements View.OnTouchListener
{
	int[] touchOffset;
	final EQFragment fragment;

	EqCurveTouchListener(EQFragment fragment)
	{
		this.fragment = fragment;
		touchOffset = new int[2];
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int m = event.getAction();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (m)
		{
		case MotionEvent.ACTION_DOWN:
			touchOffset[0] = (int) event.getX();
			touchOffset[1] = (y - v.getTop());
			break;
		case MotionEvent.ACTION_UP:

			fragment.scrollView.setmSmoothScroll(false);
			break;
		case MotionEvent.ACTION_MOVE:
			try
			{
				int parnentPaddingLeft = ((View) v.getParent()).getPaddingLeft();
				int parentPaddingRight = ((View) v.getParent()).getPaddingRight();
				int buttonPaddingLeft = v.getPaddingLeft();
				int left = parnentPaddingLeft + buttonPaddingLeft;
				int right = ((View) v.getParent()).getWidth();
				int l, t, r, b;
				l = x - touchOffset[0];
				t = v.getTop();
				r = x + v.getWidth() - touchOffset[0];
				b = v.getBottom();
				// These two checks clamp the view, at its own width, between left (parent padding
				// plus the view's own left padding) and the parent's inner right edge.
				if (l < left)
				{
					l = left;
					r = left + v.getWidth();
				}
				if (r > right - parentPaddingRight)
				{
					r = right - parentPaddingRight;
					l = right - parentPaddingRight - v.getWidth();
				}
				v.layout(l, t, r, b);
				// Fraction of the travel range. With left 10, parent width 500, right padding 10
				// and view width 100, l = 250 gives (250 - 10) / 380 ≈ 0.63; l = 10 gives 0 and l
				// = 390 gives 1.
				float gain = (float) (l - left)
						/ (float) (right - v.getWidth() - left
								- parentPaddingRight);
				fragment.scrollView.setSmoothScrollTo(gain);

			} catch (Exception e)
			{
			}
			break;
		}
		return false;
	}
}
