/*
 * Receives broadcasts about special-file scanning and redraws the scan screen through its progress
 * handler. A count update adds the reported number to both the scanner's progress and its matched
 * count, then shows the finished state. An end broadcast only shows the finished state again.
 */
package com.zaltatro.android.scan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *  特殊文件扫描广播接收器
 */
 class SpecialFileScanReceiver extends BroadcastReceiver {

    /**
     * 扫描页面
     */
    final ScanFragment fragment;
    
    /**
     * 构造函数
     * @param fragment
     */
    SpecialFileScanReceiver(ScanFragment fragment){
    	this.fragment = fragment;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction() ;
		// The expected action is used as the receiver of equals. For example, with 40 files
		// matched and special_file_num 5, the screen shows 45; a missing extra adds 0.
		if(action.equals("com.zaltatro.android.action.update_scaned_special_file_num")){ // 特殊文件数量更新
			// 返回的数量
			int backCount = intent.getIntExtra("special_file_num", 0) ;
			// 累加扫描进度
			fragment.scanner.setProgress(fragment.scanner.getProgress() + backCount);
			// 累加扫描到的文件个数
			fragment.scanner.setMatchedCount(backCount + fragment.scanner.getMatchedCount());
			// Removing any pending MSG_SCAN_OVER first leaves at most one queued, so quick bursts
			// of broadcasts cause only one redraw.
			fragment.progressHandler.removeMessages(ScanProgressHandler.MSG_SCAN_OVER);
			fragment.progressHandler.sendEmptyMessage(ScanProgressHandler.MSG_SCAN_OVER) ;
		}else if(action.equals("com.zaltatro.android.action.scaned_special_file_over")){ // 特殊文件扫描结束
			fragment.progressHandler.removeMessages(ScanProgressHandler.MSG_SCAN_OVER);
			fragment.progressHandler.sendEmptyMessage(ScanProgressHandler.MSG_SCAN_OVER) ;
		}
	}

}
