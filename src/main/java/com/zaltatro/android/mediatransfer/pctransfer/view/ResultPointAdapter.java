/*
 * Forwards each candidate point reported by the ZXing decoder to the viewfinder, which stores it
 * and draws it as a dot on its next frames.
 */
package com.zaltatro.android.mediatransfer.pctransfer.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointAdapter
	implements ResultPointCallback
{
	private final ViewfinderView viewfinder;

	public ResultPointAdapter(ViewfinderView viewfinder)
	{
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point)
	{
		this.viewfinder.addPossibleResultPoint(point);
	}
}
