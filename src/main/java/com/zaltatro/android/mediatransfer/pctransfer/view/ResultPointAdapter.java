package com.zaltatro.android.mediatransfer.pctransfer.view;

import com.a.a.o;
import com.a.a.p;

/**
 * Forwards each point it receives to the viewfinder, which keeps the most recent ones for drawing.
 */
public final class ResultPointAdapter
	implements p
{
	private final ViewfinderView viewfinder;

	public ResultPointAdapter(ViewfinderView viewfinder)
	{
		this.viewfinder = viewfinder;
	}

	@Override
	public void a(o point)
	{
		this.viewfinder.addPossibleResultPoint(point);
	}
}
