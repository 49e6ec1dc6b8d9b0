/*
 * Applies view changes for RankingListFragment on the thread that created the handler, mapping
 * each message code to refreshAdapter or to one of the three show methods. It holds the fragment
 * weakly, so if the fragment has been collected or its view is not created, every message does
 * nothing.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RankingListUiHandler extends Handler
{
	private final WeakReference fragmentRef;
	
	public RankingListUiHandler(RankingListFragment fragment)
	{
		this.fragmentRef = new WeakReference(fragment);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		RankingListFragment fragment = (RankingListFragment) this.fragmentRef.get();
		// Codes not listed here are ignored.
		switch (msg.what)
		{
		case RankingListFragment.MSG_LOAD_FINISHED:
			if(fragment != null && fragment.isViewCreated())
			{
				fragment.refreshAdapter();
			}
			break;
			
		case RankingListFragment.MSG_LOAD_FRESH:
			if(fragment != null && fragment.isViewCreated())
			{
				fragment.showLoading();
			}
			break;
			
		case RankingListFragment.MSG_LOAD_REFRESH:
			if(fragment != null && fragment.isViewCreated())
			{
				fragment.showRefresh();
			}
			break;
			
		case RankingListFragment.MSG_LOAD_GRID:
			if(fragment != null && fragment.isViewCreated())
			{
				fragment.showGrid();
			}
			break;
		}
	}
}
