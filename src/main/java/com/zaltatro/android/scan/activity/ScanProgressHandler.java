/*
 * Redraws the scan screen from messages. A progress message reads the scanner's last path, matched
 * count and percent into the views and queues itself again every 100 ms while the scanner runs. A
 * finish message shows the final matched and ignored counts and switches the layout to the
 * finished state. A special-file message opens the special-file screen with ServiceUtil's list.
 * The screen is held only through a WeakReference, so queued messages do not keep it reachable,
 * and every message is dropped once the screen is gone or finishing.
 */
package com.zaltatro.android.scan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

/**
 * 扫描过程中的页面更新的处理器
 */
class ScanProgressHandler extends Handler {

	/**
	 * 扫描中
	 */
	static final int MSG_SCAN_PROGRESS = 2;
	/**
	 * 扫描结束
	 */
	static final int MSG_SCAN_OVER = 3;
	/**
	 * 扫描完成的音频文件，表明还有特殊文件需要进行选择
	 */
	static final int MSG_SCAN_JUM_SPECIAL_FILE_RESULT = 5 ;

	/**
	 * 扫描页面
	 */
	private final WeakReference fragmentRef ;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	public ScanProgressHandler(ScanFragment fragment) {
		// The raw WeakReference needs the cast on each get().
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		ScanFragment fragment = (ScanFragment)fragmentRef.get() ;
		// This guard also stops the 100 ms polling loop, because nothing is requeued once the
		// screen is gone or finishing.
		if (fragment == null || fragment.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case MSG_SCAN_PROGRESS: { // 扫描过程中，更新页面
				String path = fragment.scanner.getLastPath();
				// Until the scanner reports a path the views keep their old text, but the loop
				// below still requeues the message.
				if (path != null) {
					// The percent is computed against fragment.count, the "type" value that
					// ScanMessageHandler read from the launch intent.
					int percent = fragment.scanner.getProgressPercent(fragment.count) ;
					fragment.numText.setText(fragment.scanner.getMatchedCount() + "");
					fragment.pathText.setText(fragment.scanner.getLastPath());
					fragment.percentText.setText(fragment.getString(R.string.scan_percent, percent));
					fragment.tipView.setProgress(percent);
					fragment.progressBar.setProgress(percent);
				}
				// 判断扫描是否继续进行
				if(fragment.scanner.isRunning()){
					// obtainMessage reuses a pooled Message. Polling ends on its own once
					// isRunning turns false.
					sendMessageDelayed(obtainMessage(MSG_SCAN_PROGRESS), 100);
				}
				break;
			}
			case MSG_SCAN_OVER: { // 扫描完成，更新页面
				LogUtil.logInfo("scan", "MSG_SCAN_OVER");
				fragment.numText.setText(fragment.scanner.getMatchedCount() + "");
				// The ignored count goes into addNumText only when the scan is over.
				fragment.addNumText.setText(fragment.scanner.getIgnoredCount() + "");
				((TextView) fragment.findViewById(R.id.scan_num_after)).setText(fragment
						.getResources().getString(R.string.scan_activity_songs2));
				
				// The bars are set to 100 before they are hidden, so they read as complete if they
				// are shown again.
				fragment.pathText.setVisibility(View.GONE);
				fragment.tipView.setProgress(100);
				int endPercent = 100 ;
				fragment.tipView.setVisibility(View.GONE);
				fragment.percentText.setText(fragment.getString(R.string.scan_percent, endPercent));
				fragment.progressBar.setProgress(endPercent);
				fragment.progressBar.setVisibility(View.GONE);

				// These visibility changes swap the scanning layout for the finished one. The stop
				// button keeps its listener and only changes its label.
				fragment.findViewById(R.id.scan_add).setVisibility(View.VISIBLE);
				fragment.findViewById(R.id.scan_outer_id).setVisibility(View.GONE);
				fragment.findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);
				fragment.findViewById(R.id.scan_inner_id).setVisibility(View.GONE);
				fragment.findViewById(R.id.scan_over_id).setVisibility(View.VISIBLE);
				fragment.findViewById(R.id.scan_music_notes).setVisibility(View.GONE);
				// 设置取消为点击完成
				fragment.stopButton.setText(R.string.finish);
				break;
			}

			case MSG_SCAN_JUM_SPECIAL_FILE_RESULT:{ // 跳入特殊文件的处理页面
				// The special-file list is read from ServiceUtil at this moment, not when the scan
				// was cancelled.
				Intent intent = new Intent(fragment.activityContext, ScanSpecialResultFragment.class) ;
				intent.putExtra("special_filelist", ServiceUtil.getSpecialFiles()) ;
				fragment.startActivity(intent);
				LogUtil.logInfo("scan", "跳转到特殊文件扫描过滤界面") ;
				break ;
			}
			default:
				break;
		}
	}
}
