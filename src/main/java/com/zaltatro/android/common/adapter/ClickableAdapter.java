/*
 * Extends ActivityAdapter with a click listener kept for subclasses to attach to their row views.
 */
package com.zaltatro.android.common.adapter;

import android.view.View;

import com.zaltatro.android.skin.base.AbsSkinActivity;

public abstract class ClickableAdapter extends ActivityAdapter {

	protected View.OnClickListener clickListener;

	public ClickableAdapter(AbsSkinActivity activity, View.OnClickListener itemClickListener) {
		super(activity);
		this.clickListener = itemClickListener;
	}
}
