/*
 * Applies song-list page results to an AbsNetSongListFragment on the looper of the thread that
 * built it, writing the fragment's fields directly. Message -2 reports songs changed with
 * statistic 0. Any other message carries a BillSongsResult: a valid one is appended to the
 * adapter, and a null one steps the page counter back.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.scan.MediaScanner;

import java.util.ArrayList;

class SongListHandler extends Handler {

	final AbsNetSongListFragment fragment;

	SongListHandler(AbsNetSongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case -2:
			LogUtil.logInfo("LDMSS崩溃了操作");

			fragment.onSongsChanged();
			fragment.sendStatistics(0);
			break;
		default:
			BillSongsResult result = (BillSongsResult) msg.obj;
			if (result != null) {
				if (result.isValid()) {
					fragment.lastCount = result.getRecordCount();
					LogUtil.logInfo("LDMSS获取了数据");

					if (!fragment.isEditable) {
						fragment.isEditable = true;
						fragment.getListDelegate().setAdapter(fragment.adapter);
					}

					ArrayList newSongList = result.getSongs();
					fragment.removeLoadingView();

					if (newSongList != null && newSongList.size() > 0) {
						MediaScanner.markFilteredSongs(newSongList);
						fragment.adapter.addItems(newSongList);
						// The footer shows while more records remain. For example, with pageSize
						// 20 and state 2, a record count of 55 exceeds 40, so it is added.
						if (result.getRecordCount() > fragment.pageSize
								* fragment.state) {
							fragment.getListDelegate().addFooterView(
									fragment.loadingView);
						}
						fragment.refreshAdapter(fragment.adapter);
						fragment.getEditModeDelegate().refreshTitleCount();

						fragment.onCreateLoader();
					} else {
						// An empty first page reports empty data and drops state from 1 to 0.
						if (newSongList != null && newSongList.size() == 0
								&& fragment.state == 1) {
							fragment.onDataEmpty();
							fragment.state--;
						} else {
							fragment.refreshAdapter(fragment.adapter);
							fragment.onCreateLoader();
						}
					}
					fragment.sendStatistics(1);
					fragment.onPrepareList();
				} else {
					fragment.removeLoadingView();
				}
			} else {
				// 没有拿到结果时回退页码
				fragment.state--;
				fragment.onSongsChanged();
			}
			break;
		}
	}
}
