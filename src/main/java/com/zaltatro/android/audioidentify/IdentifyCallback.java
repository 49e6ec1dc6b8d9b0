/*
 * Turns recognition events into updates of the identify fragment's UI and recorder, and files
 * statistics about each outcome. onStarted and onProgress drive the identifying layout and the
 * sine-wave amplitude, and onStopped locks the stop button while the recorder is released.
 * onResult branches on how many songs came back: none returns to the initial layout, one opens the
 * accurate-result fragment, and more open the indistinct list. onResult, onNetError and onTimeout
 * each upload a play record of type 58, with status 0 for failures and 1 for matches.
 */
package com.zaltatro.android.audioidentify;

import android.os.Bundle;
import android.os.Parcelable;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.recognize.RecognizeListener;
import com.zaltatro.framework.recognize.RecognizeResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.config.CollectReportTask;
import com.zaltatro.framework.statistics.config.PlayIds;
import com.zaltatro.framework.statistics.config.ReportParams;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.tv.android.R;

class IdentifyCallback implements RecognizeListener {
	final AudioIdentifyFragment fragment;

	IdentifyCallback(AudioIdentifyFragment activity) {
		this.fragment = activity;
	}

	@Override
	public void onStarted() {
		fragment.showIdentifyingLayout();
	}

	@Override
	public void onProgress(double volume) {
		// Each progress tick passes the reported volume to the sine wave as its amplitude,
		// narrowed from double to float.
		fragment.sineWaveView.setAmplifier((float) volume);
	}

	@Override
	public void onFinished() {
		LogUtil.logError("devlog", "onCancel()");
	}

	@Override
	public void onCancelled() {
		// 不需要
	}

	@Override
	public void onStopped() {
		// The button stays disabled and relabelled until onResult enables it again.
		fragment.stopButton.setEnabled(false);
		fragment.stopButton.setText(R.string.stopping_music_hunter);
		LogUtil.logError("devlog", "onStop");
		fragment.recorder.release();
	}

	@Override
	public void onResult(RecognizeResult result) {
		LogUtil.logError("devlog", "onFinish");
		fragment.stopButton.setEnabled(true);
		fragment.stopButton.setText(R.string.stopped_music_hunter);
		
		// One record is built per result; each branch below sets its status, and it is uploaded
		// once at the end.
		PlayRecordInfo playRecordInfo = new PlayRecordInfo();
		playRecordInfo.setType(58);

		BillSongsResult response = null;
		if (result != null) {
			response = result.getResponse();
		}

		// A null result, a null response, a null song list or an empty list all count as no match;
		// the checks short-circuit, so getSongs() is never called on null.
		if (result == null || response == null || response.getSongs() == null || response.getSongs().size() == 0)
		{
			StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 8));
			fragment.showInitLayout();
			fragment.recorder.release();
			playRecordInfo.setStatus(0);
			
			// Subtype choice: retryable and failed gives playEndId, retryable and not failed gives
			// playErrorId, and a null or non-retryable result gives playStartId; only retryable
			// results carry the server URL.
			ReportParams params = new ReportParams(3);
			if(result != null && result.isRetryable()){
				params.setUrl(result.getServerUrl());
				if(result.isFailed()){
					params.setSubType(PlayIds.playEndId);
					StatisticsHelper.start(new CollectReportTask(fragment.getBaseActivity(), params));
				} else {
					params.setSubType(PlayIds.playErrorId);
					StatisticsHelper.start(new CollectReportTask(fragment.getBaseActivity(), params));
				}
			} else {
				params.setSubType(PlayIds.playStartId);
				StatisticsHelper.start(new CollectReportTask(fragment.getBaseActivity(), params));
			}
			
		} else if (response.getSongs().size() == 1) {
			fragment.recorder.release();
			
			StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 2));
			
			Bundle arg = new Bundle();
			// The single song is cast to Parcelable so the Bundle can hold it under "song".
			arg.putParcelable("song", (Parcelable) response.getSongs().get(0));
			fragment.startFragmentClearTop(AudioIdentifyAccurateFragment.class, arg);
			
			playRecordInfo.setStatus(1);
		} else {
			// Two or more songs: the whole list goes to the indistinct screen under "songList".
			fragment.recorder.release();
			
			StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 2));
			
			Bundle arg = new Bundle();
			arg.putParcelableArrayList("songList",
					response.getSongs());
			fragment.startFragmentClearTop(AudioIdentifyIndistinctFragment.class, arg);
			
			playRecordInfo.setStatus(1);
		}
		
		// Runs after every branch, so each result produces exactly one upload, with status 0 or 1.
		StatisticsHelper.start(new StatisticsUploadTask(fragment.getBaseActivity(), playRecordInfo));
	}

	@Override
	public void onNetError() {
		// Network failure follows the no-match path but counts statistic 10 and reports subtype
		// seekId.
		LogUtil.logError("devlog", "onDisconnectServer");
		fragment.showInitLayout();
		fragment.recorder.release();
		StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 10));
		
		PlayRecordInfo playRecordInfo = new PlayRecordInfo();
		playRecordInfo.setType(58);
		playRecordInfo.setStatus(0);
		StatisticsHelper.start(new StatisticsUploadTask(fragment.getBaseActivity(), playRecordInfo));
		
		ReportParams params = new ReportParams(3, PlayIds.seekId);
		StatisticsHelper.start(new CollectReportTask(fragment.getBaseActivity(), params));
	}

	@Override
	public void onTimeout() {
		// Timeout differs from the network-error path only in statistic 9 and subtype bufferId.
		LogUtil.logError("devlog", "onNotConnect");
		fragment.showInitLayout();
		fragment.recorder.release();
		StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 9));

		PlayRecordInfo playRecordInfo = new PlayRecordInfo();
		playRecordInfo.setType(58);
		playRecordInfo.setStatus(0);
		StatisticsHelper.start(new StatisticsUploadTask(fragment.getBaseActivity(), playRecordInfo));
		
		ReportParams params = new ReportParams(3, PlayIds.bufferId);
		StatisticsHelper.start(new CollectReportTask(fragment.getBaseActivity(), params));
	}
	
}
