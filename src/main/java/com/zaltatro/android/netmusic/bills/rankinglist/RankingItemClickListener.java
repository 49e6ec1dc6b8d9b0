/*
 * Opens the detail page of a tapped ranking. After the network and offline-mode checks it reports
 * the click, packs the item's fields into a Bundle and starts RankingSongListFragment with it.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.os.Bundle;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.framework.statistics.report.ClickStatReport;
import com.zaltatro.tv.android.R;

class RankingItemClickListener implements OnPageIndexListener 
{

	final RankingListFragment fragment;
	
	RankingItemClickListener(RankingListFragment fragment) 
	{
		this.fragment = fragment;
	}

	@Override
	public void onIndexChanged(int position) 
	{
		// 网络是否可用
		if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) 
		{
			// Without a network the user only gets a message and no page is opened.
			fragment.showMessageById(R.string.no_network);
			return;
		}

		// 播放服务是否可用
		if (!PlayerBridge.isNetworkAllowed())
		{
			CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
			return;
		}	

		// Every field is read by fetching the item at position from the fragment's adapter again;
		// the cast assumes the adapter holds RankingItem objects.
		ClickStatReport.reportRankItem(((RankingItem) fragment.adapter.getItem(position)).getName(), fragment.getFullSourceTag());
		
		Bundle bundle = new Bundle();
		
		// These keys must match the ones RankingSongListFragment.initCallbacks reads; any key it
		// reads that is not put here leaves its field at null or 0.
		bundle.putString("rank_name", ((RankingItem) fragment.adapter.getItem(position)).getName());
		
		bundle.putInt("rank_id", ((RankingItem) fragment.adapter.getItem(position)).getRankId());
		
		bundle.putInt("rank_type", ((RankingItem) fragment.adapter.getItem(position)).getRankType());
		
		bundle.putInt("depend_id", ((RankingItem) fragment.adapter.getItem(position)).getDependId());
		
		bundle.putInt("depend_type", ((RankingItem) fragment.adapter.getItem(position)).getDependType());
		
		// Joins the page title and the item name, so a title "Charts" and a name "Top 50" give
		// "Charts/Top 50".
		bundle.putString("song_source", fragment.title+"/"+((RankingItem) fragment.adapter.getItem(position)).getName());
		
		bundle.putString("list_image_url", ((RankingItem) fragment.adapter.getItem(position)).getListImageUrl());
		
		bundle.putString("detail_image_url", ((RankingItem) fragment.adapter.getItem(position)).getDetailImageUrl());
		
		fragment.startFragment(RankingSongListFragment.class, bundle);
	}
}
