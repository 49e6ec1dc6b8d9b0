/*
 * Handles taps on a row's local-music icon, whose tag holds the row position. It may report search
 * performance events, then records a play-later click statistic. It then shows the quick menu
 * animation and passes the tapped song to ServiceUtil.insertSong.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.netmusic.search.SearchMainFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class PlayLaterListener implements View.OnClickListener{
	final SearchResultAdapter  adapter;
	PlayLaterListener(SearchResultAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		Integer source = (Integer) view.getTag();
		if(adapter.getCount() >= 2){
			// When item 1 has type 2, position 3 reports events 2 and 3; otherwise position 1
			// does. Other positions report only 3. Both paths run only while isSearching is set,
			// then clear it.
			boolean right = ((KGSong)adapter.getItems().get(1)).getType() == 2;
			if((right && source == 3) ||(!right && source == 1)){
				if(SearchMainFragment.isSearching){
					BackgroundServiceManager.reportPerformance(2, true);
					BackgroundServiceManager.reportPerformance(3, true);
					SearchMainFragment.isSearching = false;
				}
			}else{
				if(SearchMainFragment.isSearching){
					BackgroundServiceManager.reportPerformance(3, true);
					SearchMainFragment.isSearching = false;
				}
			}
		}

		KGSong kgSong = (KGSong)adapter.getItem(source);
		BackgroundServiceManager.addStatistic(new ClickEvent(adapter.context, 
				StatisticsEvent.CLICK_PLAY_LATER.setPageByIndex(2)));
		PopupAnimator.showQuickMenu(adapter.context, view);
		ServiceUtil.insertSong(adapter.context, kgSong , false);
	}

}
