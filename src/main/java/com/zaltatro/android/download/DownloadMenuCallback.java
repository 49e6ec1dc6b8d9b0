/*
 * Builds the download page's overflow menu and routes what is picked in it. Start-all and stop-all
 * are first checked for network access and for offline mode, then posted to the fragment's handler
 * as messages 1 and 2. The clear items call the fragment directly.
 */
package com.zaltatro.android.download;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class DownloadMenuCallback implements MenuCallback {

    final DownloadManagerFragment fragment;

    DownloadMenuCallback(DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // 全部开始和全部暂停
            case 0:
            // Start and stop share these checks. With no network a message is shown, and when the
            // player disallows network use the offline-mode dialog opens; in both cases nothing is
            // sent.
            case 1: {
                if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity().getApplicationContext())) {
                    fragment.showMessageById(R.string.no_network);
                    break;
                }
                if (!PlayerBridge.isNetworkAllowed()) {
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                    break;
                }
                if (menuItem.getItemId() == 0) {
                    fragment.handler.sendEmptyMessage(1);
                } else {
                    fragment.handler.sendEmptyMessage(2);
                }
                break;
            }
            // 清除所有
            case 2: {
                fragment.clearAllDownloading();
                break;
            }
            // 清除所有下载历史
            case 3: {
                fragment.clearAllDownloaded();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMenuOpen(View view) {
    }

    @Override
    public void onCreateMenu(Menu menu) {
        // These ids must match the switch cases above: 0 starts all, 1 stops all and 3 clears the
        // history.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.download_all_start);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.download_all_stop);
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.download_manager_clear_all_downloaded);
    }
}
