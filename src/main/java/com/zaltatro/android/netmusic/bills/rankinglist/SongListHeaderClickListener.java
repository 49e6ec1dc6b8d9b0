/*
 * Handles the two header buttons of RankingSongListFragment after the network and offline-mode
 * checks. Refresh reloads the list and shows the loading bar. Subscribe toggles the subscription
 * identified by dependId, rankType and dependType, reports the click, then restyles the button
 * from the new state.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.discovery.SubscribeHelper;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class SongListHeaderClickListener implements View.OnClickListener
{

	final RankingSongListFragment fragment;
	
	SongListHeaderClickListener(RankingSongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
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
				case R.id.btn_refresh: // 点击刷新
				{
					// The reload is requested first and the loading bar is shown after it.
					fragment.refreshIfChanged();

					// 显示加载动画
					fragment.createHeaderBar();
		
					break;
				}
				case R.id.head_subscribe:
					// The state is read before acting, so each click flips it: a subscribed
					// ranking becomes unsubscribed, and the other way round.
					if(SubscribeHelper.isSubscribed(fragment.dependId, fragment.rankType, fragment.dependType))
					{
						BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_RANK_UNSUBSCRIBE.setPage(fragment.getFullSourceTag())));
						
						// 取消订阅
						SubscribeHelper.unsubscribe(fragment.dependId, fragment.rankType, fragment.dependType);
					}else
					{
						// Subscribing also passes the name and both image URLs along with the
						// identifying ids.
						BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_RANK_SUBSCRIBE.setPage(fragment.getFullSourceTag())));

						// 订阅
						SubscribeHelper.subscribe(fragment.dependId, fragment.rankType, fragment.dependType, fragment.rankName, fragment.listImageUrl, fragment.detailImageUrl);
					}
					
					// The state is read again so the button matches what the toggle left.
					fragment.removeLoadingView();
					break;
				default:
					break;
				}
	}
}
