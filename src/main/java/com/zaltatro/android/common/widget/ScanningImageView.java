/*
 * An ImageView that plays a frame animation while it is attached, has a positive width and is
 * visible. Unless the layout supplies a drawable, the constructor installs the scanning animation.
 * Attach, size and visibility callbacks all call startScanning, which checks those conditions
 * itself, while detach and hiding call stopScanning.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.tv.android.R;

public class ScanningImageView extends ImageView
{
	public ScanningImageView(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, 0);
	}

	public ScanningImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		// The resource is cast to AnimationDrawable, so it must inflate to one.
		if (getDrawable() == null)
			setImageDrawable((AnimationDrawable)paramContext.getResources().getDrawable(
					R.anim.img_scanning));
	}

	public void startScanning()
	{
		// Before layout the width is 0, so starting waits until onSizeChanged.
		if ((getWidth() > 0) && (getVisibility() == View.VISIBLE))
		{
			Drawable drawable = getDrawable();
			// A drawable already running is not restarted, which keeps repeated calls from the
			// lifecycle hooks harmless.
			if ((drawable != null) && (drawable instanceof AnimationDrawable)
					&& (!((AnimationDrawable)drawable).isRunning()))
				((AnimationDrawable)drawable).start();
		}
	}

	public void stopScanning()
	{
		Drawable drawable = getDrawable();
		// Only a running AnimationDrawable is stopped; any other drawable is left as it is.
		if ((drawable == null) || (!(drawable instanceof AnimationDrawable))
				|| (!((AnimationDrawable)drawable).isRunning()))
			return;
		((AnimationDrawable)drawable).stop();
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		startScanning();
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		stopScanning();
	}

	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		// Only a positive new width can meet the start condition.
		if (paramInt1 > 0)
			startScanning();
	}

	protected void onVisibilityChanged(View paramView, int paramInt)
	{
		super.onVisibilityChanged(paramView, paramInt);
		if ((paramInt == View.INVISIBLE) || (paramInt == View.GONE))
		{
			stopScanning();
		}
		// This runs after a hide too; startScanning's own visibility check decides whether the
		// animation resumes.
		startScanning();
	}
}
