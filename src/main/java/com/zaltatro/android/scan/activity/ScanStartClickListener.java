/*
 * Starts a scan of the chosen folders from the folder-selection screen. If MediaScanner is already
 * running it only shows a toast. Otherwise it calls ServiceUtil.importPcScanList, opens the scan
 * screen with the filter flag, type 1 and the selected paths as intent extras, and closes the
 * selection screen.
 */
package com.zaltatro.android.scan.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

 class ScanStartClickListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	ScanStartClickListener(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// MediaScanner is a shared instance, so a scan started from anywhere in the app blocks a
		// new one here.
		if (MediaScanner.getInstance(fragment.getApplicationContext()).isRunning()) {
			// 正在扫描中时，不需要重新操作
			fragment.showToast(fragment.getString(R.string.scaning_local_music_cancel_tips)) ;
		}else{
			// 开始扫描

			// 清空最近列表
			ServiceUtil.importPcScanList();
			
			Intent intent = new Intent(fragment,ScanFragment.class);
			// 记录是否需要进行时长的过滤
			intent.putExtra("use_filter", AppStateSettings.getInstance().isFilterTime()) ;
			intent.putExtra("type", 1);

			intent.putExtra("scan_paths", fragment.folderAdapter.getSelectedPaths());

			fragment.startActivity(intent);
			// The selection screen is finished right after the launch, so going back from the scan
			// screen does not return to it.
			fragment.finish() ;
		}
	}

}
