/*
 * Handles taps on a row's menu toggle. It picks the popup menu for that song, opens or closes the
 * menu grid under the row, and scrolls the list. It works directly on the adapter's package-level
 * menu state, then calls notifyDataSetChanged so bindView redraws the grid.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.tv.android.R;

class MenuToggleListener implements View.OnClickListener{
	final SearchResultAdapter adapter;
	MenuToggleListener(SearchResultAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// Read before any state changes, so the scroll helper knows which row was open. It is -1
		// when no menu showed.
		int prevExpanded = (adapter.menuShown) ? adapter.expandedPosition : -1;
		if(adapter.currentMenu == null || adapter.currentMenu.size()<1 ||v == null){
			return;
		}
		if(v.getTag() == null){
			return;
		}
		int position = (Integer) v.getTag();
		KGSong kgSong = (KGSong)adapter.getItem(position);
		if(kgSong.getType() == 0){
			adapter.currentMenu = adapter.normalMenu;
		}else if(kgSong.getType() == 1){
			adapter.currentMenu = adapter.mvMenu;
			// With decoder flag B, the play-MV item is added to the shared mvMenu when the song
			// has an MV hash and removed when it has none.
			if(MediaSupport.isDecoderFlagB()){
				if(kgSong != null && !TextUtils.isEmpty(kgSong.getMvHashValue())){
					if(adapter.currentMenu.findItem(R.id.pop_rightmenu_match_mv) == null ){
						MenuItem newItem = adapter.currentMenu.add(Menu.NONE,R.id.pop_rightmenu_match_mv,0,
								R.string.pop_rightmenu_play_mv);
						newItem.setIcon(R.drawable.audio_list_item_rightmenu_play_mv);
					}
				}else{
					if(adapter.currentMenu.findItem(R.id.pop_rightmenu_match_mv) != null){
						adapter.currentMenu.removeItem(R.id.pop_rightmenu_match_mv);
					}
				}
			}
		}
		adapter.menuAdapter.setMenu(adapter.currentMenu);
		// Tapping the open row again toggles it unless expandMode is MODE_CHECKED. Every other
		// case opens the menu and sets MODE_EXPANDED.
		if(adapter.expandedPosition == position && adapter.expandMode != SearchResultAdapter.MODE_CHECKED){
			adapter.menuShown = !adapter.menuShown;
		}else{
			adapter.menuShown = true;
			adapter.expandMode = SearchResultAdapter.MODE_EXPANDED;
		}
		adapter.expandedPosition = position;
		adapter.menuSide = "right";
		adapter.notifyDataSetChanged();

		RightMenuBuilder.scrollToListItem(adapter.fragment, adapter.listView, position, adapter.menuShown, prevExpanded);

	}

}
