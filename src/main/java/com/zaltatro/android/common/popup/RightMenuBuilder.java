/*
 * Builds item menus for audio lists and scrolls a list so a selected row stays above the playing
 * bar. Each fragment overload forwards to its context overload using the fragment's base activity;
 * scrollToListItem and scrollToPlayListItem pass a row height as the threshold into
 * scrollToQuickMenuPosition, which does the pixel arithmetic.
 */
package com.zaltatro.android.common.popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

public class RightMenuBuilder {
	
	public static Menu buildDownloadMenu(DelegateFragment fragment) {
        return buildDownloadMenu(fragment.getBaseActivity());
	}
	
	/**
	 * Adds download, add-to, share and info items, all in group 0 with order 0.
	 */
	public static Menu buildDownloadMenu(Context context){
		Menu menu = CommonUtils.createMenu(context);
        menu.add(0, R.id.pop_rightmenu_download, 0, R.string.pop_rightmenu_download).setIcon(R.drawable.audio_list_item_rightmenu_down);
        menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
        menu.add(0, R.id.pop_rightmenu_shareto, 0, R.string.pop_rightmenu_share).setIcon(R.drawable.audio_list_item_rightmenu_share);
        menu.add(0, R.id.pop_rightmenu_info, 0, R.string.pop_rightmenu_info).setIcon(R.drawable.audio_list_item_rightmenu_info);

        return menu;
	}
	
	public static Menu buildSetRingMenu(DelegateFragment fragment) {
        return buildSetRingMenu(fragment.getBaseActivity());
	}
	
	/**
	 * Adds set-ring, add-to, info and delete items, all in group 0 with order 0.
	 */
	public static Menu buildSetRingMenu(Context context){
		Menu menu = CommonUtils.createMenu(context);
		menu.add(0, R.id.pop_rightmenu_setring, 0, R.string.pop_rightmenu_setring).setIcon(R.drawable.audio_list_item_rightmenu_setring);
		menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
        menu.add(0, R.id.pop_rightmenu_info, 0, R.string.pop_rightmenu_info).setIcon(R.drawable.audio_list_item_rightmenu_info);
        menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(R.drawable.audio_list_item_rightmenu_delete);

        return menu;	
	}
	
	private static void scrollToQuickMenuPosition(DelegateFragment fragment,
			ListView list, int selectedPosition, boolean adjustPosition, int curShowingQuickMenuPos, float virualHeight) {
		LogUtil.logInfo("test4", "curShowingQuickMenuPos----------" + curShowingQuickMenuPos);
		Context context = fragment.getBaseActivity();
		float slotHeight = 0;
		Resources res = context.getResources();
		// footerTop is the list-relative y where the playing bar's content begins: list height
		// minus the bar height less its child top margin.
		int footerTop = list.getHeight() - 
				(res.getDimensionPixelSize(R.dimen.playing_bar_height) - 
						res.getDimensionPixelSize(R.dimen.playing_bar_child_marginTop));
		// slotHeight is the extra room reserved below the item when the list_menu_item_height row
		// must also fit.
		slotHeight = res.getDimensionPixelSize(R.dimen.list_menu_item_height);

		int firstVisibleItem = list.getFirstVisiblePosition();
		View firstView = list.getChildAt(0);
		int lastVisibleItem = list.getChildCount() - 1;
		View lastView = list.getChildAt(lastVisibleItem);
		// Adding header rows and subtracting the first visible position turns selectedPosition
		// into a child index; an off-screen row gives null and nothing scrolls.
		View item = list.getChildAt(list.getHeaderViewsCount() + selectedPosition - firstVisibleItem);
		
		if(lastView!= null && item != null ){
			if( adjustPosition) {
				// Scrolling is considered only when the gap between the item's bottom and
				// footerTop is at most virualHeight, so the item is near or under the bar.
				if (footerTop - item.getBottom() <= virualHeight) {
					if (curShowingQuickMenuPos == -1) { // 需要上移
						// Content moves up so item bottom plus slotHeight meets footerTop:
						// footerTop 1000, bottom 950, slotHeight 120 gives dis 70, and a first
						// child top of -20 becomes -90.
						int dis = (int) (item.getBottom() + slotHeight - footerTop);
						if (item.getBottom() + slotHeight > footerTop)
							list.setSelectionFromTop(firstVisibleItem, -dis + firstView.getTop());
					}else if (curShowingQuickMenuPos >= firstVisibleItem) { // 已经显示按钮,需要移到正确位置
						// Here only the item itself is brought above footerTop, with no extra slot
						// reserved.
						int dis = item.getBottom() - footerTop;
						if (item.getBottom() > footerTop)
							list.setSelectionFromTop(firstVisibleItem, -dis + firstView.getTop());
					}else{
						// A menu position above the first visible row is treated like no menu, so
						// the slot height is reserved again.
						int dis = (int) (item.getBottom() - footerTop + slotHeight);
						if (item.getBottom() + slotHeight > footerTop)
							list.setSelectionFromTop(firstVisibleItem, -dis + firstView.getTop());
					}
				}
			}
		}
}

public static void scrollToListItem(DelegateFragment fragment,
		ListView list, int selectedPosition, boolean adjustPosition,
		int curShowingQuickMenuPos) {
	// The list item height becomes the virualHeight threshold, so rows within one item height of
	// the bar are adjusted.
	float slotHeight = fragment.getBaseActivity().getResources()
			.getDimensionPixelSize(R.dimen.list_item_height);
	scrollToQuickMenuPosition(fragment, list, selectedPosition, adjustPosition, curShowingQuickMenuPos, slotHeight);
}

public static void scrollToPlayListItem(DelegateFragment fragment,
		ListView list, int selectedPosition, boolean adjustPosition,
		int curShowingQuickMenuPos) {
	// Same as scrollToListItem but with the play-list row height as the threshold.
	float slotHeight = fragment.getBaseActivity().getResources()
			.getDimensionPixelSize(R.dimen.play_list_item_height);
	scrollToQuickMenuPosition(fragment, list, selectedPosition, adjustPosition, curShowingQuickMenuPos, slotHeight);
}
}
