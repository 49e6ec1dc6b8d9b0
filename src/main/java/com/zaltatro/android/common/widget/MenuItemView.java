package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a popup menu: an icon left of the title. The icon is hidden while it has none.
 */
public class MenuItemView extends LinearLayout {

	private final ImageView iconView;
	private final TextView textView;

	public MenuItemView(Context context) {
		this(context, null);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		// Ten density-independent pixels, e.g. 20 px at density 2; the right side gets twice that,
		// 40 px, and the icon keeps the same gap to the title.
		int padding = (int) (10 * density);
		setPadding(padding, padding, padding * 2, padding);
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.rightMargin = padding;
		addView(iconView, iconParams);
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setSingleLine(true);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
		// A resource id of 0 hides the icon, just as a null drawable does below.
		iconView.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
	}

	public void setIconDrawable(Drawable drawable) {
		iconView.setImageDrawable(drawable);
		iconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}
}
