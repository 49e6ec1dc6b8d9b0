/*
 * Applies a choice from the fragment's filter popup. Sex items set sexFilter and the title icon
 * (no icon for all), and the picture item toggles avatarFilter. The clear item turns LBS off,
 * sends message 4 to clearHandler and finishes the fragment. After any other item both filters are
 * saved to AppStateSettings and the visible tab reloads from page 0.
 */
package com.zaltatro.android.musiczone;

import android.view.MenuItem;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.widget.PopupMenuListener;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

class LbsFilterMenuListener implements PopupMenuListener {
	final ZoneLbsFragment fragment;
	
	LbsFilterMenuListener(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	public void onMenuItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.lbs_load_user_sex_all:
			fragment.getTitleDelegate().setTitleDrawables(0, 0);
			this.fragment.sexFilter = 0;
			break;
		case R.id.lbs_load_user_sex_man:
			this.fragment.sexFilter = 1;
			this.fragment.getTitleDelegate().setTitleDrawables(0, R.drawable.lbs_title_man);
			break;
		case R.id.lbs_load_user_sex_woman:
			this.fragment.getTitleDelegate().setTitleDrawables(0, R.drawable.lbs_title_women);
			this.fragment.sexFilter = 2;
			break;
		// Clear returns early, so it skips the settings writes and the reload below.
		case R.id.lbs_load_clear:
			this.fragment.isCleared = true;
			AppStateSettings.getInstance().setLbsEnable(false);
			this.fragment.clearHandler.sendEmptyMessage(4);
			fragment.finishFragment();
			return;
		case R.id.lbs_load_user_img_type:
			// 1 becomes 0, and any other value becomes 1.
			if (this.fragment.avatarFilter == 1)
				this.fragment.avatarFilter = 0;
			else
				this.fragment.avatarFilter = 1;
			break;
		}
		AppStateSettings.getInstance().setLbsSearchType(this.fragment.avatarFilter);
		AppStateSettings.getInstance().setLbsSexType(this.fragment.sexFilter);
		this.fragment.neighborList.setPage(0);
		if (!PlayerBridge.isNetworkAllowed()) {
			fragment.showRefreshBar();
		} else {
			// The neighbor tab restarts location lookup instead of calling getData, while the heat
			// tab refetches page 0 directly.
			if (this.fragment.neighborRadio.isChecked()) {
				fragment.neighborAdapter.clearItems();
				fragment.neighborLoader.startLocating();
			} else {
				fragment.heatAdapter.clearItems();
				fragment.heatList.setPage(0);
				fragment.heatList.getData();
			}
			fragment.showLoading();
		}
	}
}
