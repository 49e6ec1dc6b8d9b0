/*
 * Handles the refresh button of the ranking list page. It checks the network and offline mode,
 * then shows the loading bar and asks the load handler to fetch the rankings again.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class RankingListClickListener implements View.OnClickListener
{

	final RankingListFragment fragment;
	
	RankingListClickListener(RankingListFragment fragment) 
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// 网络是否可用
		if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) 
		{
			fragment.showMessageById(R.string.no_network);
			return;
		}
		
		// 播放服务是否可用
		if (!PlayerBridge.isNetworkAllowed())
		{
			CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
			return;
		}
		
		switch (v.getId()) 
		{
		// Any other view id reaches default and does nothing.
		case R.id.btn_refresh: // 点击刷新
		{
			// 网络是否可用
			if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) 
			{
				fragment.showMessageById(R.string.no_network);
				return;
			}

			// 播放服务是否可用
			if (!PlayerBridge.isNetworkAllowed())
			{
				CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
				return;
			}
			
			// 显示加载动画
			fragment.showLoading();

			// The loading bar is already showing when this message is posted, and the load itself
			// happens later on the loadHandler's looper.
			fragment.loadHandler.sendEmptyMessage(RankingListFragment.LOAD_RANKINGS);

			break;
		}
		default:
			break;
		}
	}
}
