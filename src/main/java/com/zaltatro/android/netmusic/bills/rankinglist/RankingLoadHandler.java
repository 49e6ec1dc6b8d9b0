/*
 * Runs loadRankings for RankingListFragment on the looper passed in. The fragment is held weakly
 * and is skipped when it has been collected or its view is not created.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;

import java.lang.ref.WeakReference;

class RankingLoadHandler extends Handler 
{
	
	private final WeakReference fragmentRef;
	
	public RankingLoadHandler(Looper looper, RankingListFragment fragment) 
	{
		super(looper);
		
		this.fragmentRef = new WeakReference(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		RankingListFragment fragment = null;
		switch(msg.what)
		{
		// Only LOAD_RANKINGS is handled; other codes do nothing.
		case RankingListFragment.LOAD_RANKINGS:
			fragment = (RankingListFragment) fragmentRef.get();
			
			if(fragment != null && fragment.isViewCreated())
			{
				fragment.loadRankings();
				
				LogUtil.logInfo("锁Handler执行"+System.currentTimeMillis());
			}
			break;
		}
	}
}
