/*
 * Keeps the tags as strings. updateView drops every label and builds one text label per tag, so
 * clearTags and addTag show nothing until it runs. Measuring and layout walk the children in the
 * same way. Each visible child stays on the current line unless it is not first there and would
 * run past the inner width. Otherwise a new line starts one spacing below the tallest child of the
 * line before. Measuring keeps the widest line and the total height; layout places the children
 * within the width it is given.
 */
package com.zaltatro.android.common.widget;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tags shown as small labels that flow left to right and wrap to new lines. Tags are collected
 * with clearTags/addTag and shown by updateView.
 */
public class KGTagListView extends ViewGroup {

	private final ArrayList<String> tags = new ArrayList<String>();
	/**
	 * Six density-independent pixels in pixels. Used as the gap between labels and between lines,
	 * and as label padding.
	 */
	private int spacing;

	public KGTagListView(Context context) {
		this(context, null);
	}

	public KGTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
	}

	public void clearTags() {
		tags.clear();
	}

	public void addTag(String tag) {
		// Null and empty tags are dropped.
		if (tag != null && tag.length() > 0) {
			tags.add(tag);
		}
	}

	/**
	 * Rebuilds the labels from the tags collected.
	 */
	public void updateView() {
		removeAllViews();
		int padding = spacing;
		for (int i = 0; i < tags.size(); i++) {
			TextView label = new TextView(getContext());
			label.setText(tags.get(i));
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			label.setGravity(Gravity.CENTER);
			label.setSingleLine(true);
			// The vertical padding is half the horizontal, e.g. 12 and 6 at density 2.
			label.setPadding(padding, padding / 2, padding, padding / 2);
			label.setBackgroundColor(0x22000000);
			addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit, everything goes on one line.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		int lineWidth = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 test puts a child wider than the line alone on its own line rather than
			// wrapping before it. Example: with a width of 100 and spacing of 6, children of 40
			// and 50 fit (40+6+50=96), but a third of 10 starts at 102 and wraps.
			if (x > 0 && x + w > lineWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += w + spacing;
			// Takes off the trailing gap after the last child of the line.
			widest = Math.max(widest, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int width = widest + getPaddingLeft() + getPaddingRight();
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the result within an exact or at-most limit from the parent.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wrapping uses the final width, so lines match the measure only when this width equals
		// the one measured against.
		int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > lineWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
