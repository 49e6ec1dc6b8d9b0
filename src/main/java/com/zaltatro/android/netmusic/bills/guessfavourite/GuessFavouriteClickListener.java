/*
 * Handles taps on the change-songs text in the list header and on the refresh button. A tap does
 * nothing unless CommonUtils reports a network and PlayerBridge allows network use. Without a
 * network it shows the no-network message; without permission it shows the offline-mode dialog.
 * Change-songs first leaves edit mode and refreshes the adapter. Both buttons then show the small
 * loading header and call refreshIfChanged.
 */
package com.zaltatro.android.netmusic.bills.guessfavourite;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class GuessFavouriteClickListener implements View.OnClickListener {
  final GuessFavouriteFragment fragment;

  GuessFavouriteClickListener(GuessFavouriteFragment paramGuessFavouriteFragment) {
    this.fragment = paramGuessFavouriteFragment;
  }

  @Override
  public void onClick(View view) {
    if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
      fragment.showMessageById(R.string.no_network);
      return;
    }
    if (!PlayerBridge.isNetworkAllowed()) {
      CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
      return;
    }
    switch (view.getId()) {
      default:
        return;
      case R.id.head_change_songs:
    	if (fragment.getEditModeDelegate().isEditMode()) {
          fragment.getEditModeDelegate().exitEditMode();
        }
        fragment.refreshAdapter();
        fragment.showHeaderBgOnly();

        fragment.refreshIfChanged();
        return;
      case R.id.btn_refresh:
        fragment.refreshIfChanged();
        fragment.showHeaderBgOnly();
        return;
    }
  }
}
