/*
 * After a lyric download reports success, this uploads a statistics record, but only when the
 * parser finds a local lyric file for that song. The elapsed time is read from static start and
 * end times kept on StatisticsUploadTask, and both are set back to 0 after each upload. The start
 * and failure callbacks do nothing.
 */
package com.zaltatro.framework.service;

import android.content.Context;

import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.lyric.LyricDownloadListener;
import com.zaltatro.framework.lyric.LyricFileParser;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

public class LyricLoadStatCallback implements LyricDownloadListener {

	private Context context;

	private LyricFileParser parser;

	public LyricLoadStatCallback(Context context) {
		this.parser = new LyricFileParser();
		this.context = context;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String songName) {
		String locLyricPath = this.parser.getLocalLyricPath(songName);
		// A success event counts only if getLocalLyricPath returns a path. A null result skips the
		// upload entirely.
		boolean succDown = locLyricPath != null;
		if (succDown) {
			StatisticsUploadTask.setEndTime(System.currentTimeMillis());
			PlayRecordInfo info = new PlayRecordInfo();
			// If no start time was recorded (0), the elapsed time is 0. For example, start 1000
			// and end 1450 give 450. The long difference is cast to int.
			info.setElapsedTime(StatisticsUploadTask.getStartTime() != 0 ? (int) (StatisticsUploadTask
					.getEndTime() - StatisticsUploadTask.getStartTime()) : 0);
			info.setResult(1);
			info.setType(19);
			StatisticsHelper.start(new StatisticsUploadTask(context, info));
			// Because both times are cleared, a later success without a fresh start time reports
			// an elapsed time of 0.
			StatisticsUploadTask.setStartTime(0);
			StatisticsUploadTask.setEndTime(0);
		}
	}

	@Override
	public void onFailure() {

	}

}
