/*
 * Handles a tap on a grid cell's play button by asking the adapter's songOperator to play that
 * ranking and reporting the click with the adapter's sourceTag.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.view.View;

import com.zaltatro.framework.statistics.report.ClickStatReport;

class RankItemPlayListener implements View.OnClickListener 
{

	final RankingGridAdapter adapter;
	
	private final int position;
	
	RankItemPlayListener(RankingGridAdapter adapter, int position) 
	{
		this.adapter = adapter;
		
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// The position is fixed when getView binds the cell, but the item is looked up at click
		// time.
		RankingItem item = (RankingItem) adapter.getItem(position);
		
		adapter.songOperator.requestPlay(view, item.getRankId(), item.getRankType(), item.getDependType());
		
		ClickStatReport.reportRankPlay(item.getName(), adapter.sourceTag);
	}
}
