/*
 * Runs a full-screen MV player screen: it builds an MV from the launching intent's hash, name,
 * singer, source and bitrate, looks for a local copy, and drives playback through ServiceUtil.
 * Three handlers share the work: mainHandler and secondaryHandler run on a private HandlerThread,
 * controlHandler carries the UI-side messages, and a BroadcastReceiver feeds player and download
 * events back in. Before real data arrives, a simulated loading percentage is advanced by
 * nextFakeProgress and rescheduled by onPlayNetworkCheck. Lifecycle order matters: views exist
 * before checkLocalFile runs, onStart and onStop switch MV mode on and off, and onDestroy cancels
 * messages, reports statistics and quits the thread last. playState records whether a final
 * playback report is still owed when the screen closes.
 */
package com.zaltatro.android.mv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ArcProcessView;
import com.zaltatro.android.common.widget.KGVideoView;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.MvDao;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.service.NotifyService;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.model.PlaybackRecord;
import com.zaltatro.framework.statistics.report.DownloadStatEvent;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.framework.traffic.TrafficMonitor;
import com.zaltatro.framework.traffic.TrafficType;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;

public class MVPlaybackActivity extends Activity {
	
	/**
	 * Sent to controlHandler by saveDownloadedMv once the downloaded file has been moved into
	 * place; any pending copy is removed first, so only one is queued.
	 */
	private static final int MSG_REFRESH_BUFFER_PROGRESS = 11;
	
	/**
	 * Used once the simulated progress passes 95; until then onPlayNetworkCheck reschedules with
	 * MSG_NEXT_PLAY_CHECK_NETWORK instead.
	 */
	private static final int MSG_CHECK_PLAY_STATUS = 5;
	private static final int MSG_NEXT_PLAY_CHECK_NETWORK = 4;
	
	/**
	 * Static, so it is shared by every instance; onCreate and onDestroy reset it to null, and
	 * playMv does nothing while it is null.
	 */
	public static SurfaceHolder currentSurfaceHolder = null;
	
	
	/**
	 * Built in initControls: the positive button uses MvDialogDismissListener and the negative
	 * button reuses exitClickListener.
	 */
	protected CommonDialog networkChangeDialog = null;

	KGVideoView videoView = null;
	Qihoo360Manager playController = null;

	/**
	 * onDestroy passes this key to playController.onDownloadFinished only when it is non-empty.
	 */
	String mvHashKey = null;
	
	ProgressDialog saveProgressDialog = null;
	
	CommonDialog exitDownloadDialog = null;
	
	CommonDialog downloadTipsDialog = null;
	
	private RelativeLayout mediaController = null;
	String mediaType = "mv";
	boolean isQuickPlay = false;
	/**
	 * Index into quickPlayList; playNextMv advances it and wraps it back to 0 at the end of the
	 * list.
	 */
	private int quickPlayIndex = 0;			
	MV currentMv = null;				// 正在播放的MV
	ArrayList quickPlayList = null;		// 快速播放集合
	String localFilePath = null;		// 本地MV路径
	
	private View playEndView = null;
	private ImageView replayView = null;
	private ImageView playEndExitView = null;
	ImageView downloadEndView = null;
	ImageView downloadCompleteView = null;
	
	
	private View bottomBar = null;
	private View topBar = null;
	/**
	 * Playback position in milliseconds captured by showPlayFailed; playMv seeks to it before
	 * starting and then resets it to 0, so a retry resumes where the failure happened.
	 */
	int pendingSeekPosition = 0;
	
	long lastCheckTime = 0;
	
	private Button playContinueButton = null;
	Button downloadMvButton = null;

	boolean isControllerAutoHide = true;
	boolean isDownloading = false;							// 是否MV正在下载
	boolean isPlayError = false;
	boolean isNetworkError = false;
	boolean isLocalFileReady = false;								// 本地MV是否存在
	private boolean isPlayingLocal = false;
	private boolean isPlayBlocked = false;							// 用于记录是否已经提示mv不能播放了
	boolean isInBackground = false;								// 在后台标志，在多个事件时需要用到
	boolean isPlayResumed = false;

	boolean isDownloadDone = false;
	/**
	 * Set by onPlayError when the failing URL starts with the loopback address and cleared again
	 * by playNextMv.
	 */
	boolean isUrlFallback = false;
	MvPlaybackHandler secondaryHandler = null;

	int bufferPercent = 0;											// mv下载进度百分比
	

	long downloadStartTime = 0;
	long downloadFailTime = 0;									// 上一次下载失败的时间

	boolean isDestroyed = false;

	/**
	 * Each listener is given this activity, so they can call the package-private methods and
	 * fields below.
	 */
	SurfaceHolder.Callback surfaceCallback = new MvSurfaceCallback(this);

	private View.OnClickListener playPauseClickListener = new MvPlayPauseClickListener(this);

	private View.OnClickListener exitClickListener = new PlaybackExitClickListener(this);

	private View.OnClickListener sourceClickListener = new PlaybackSourceClickListener(this);

	private View.OnClickListener retryClickListener = new PlaybackRetryClickListener(this);

	private View.OnClickListener downloadClickListener = new PlaybackDownloadClickListener(this);

	private SeekBar.OnSeekBarChangeListener seekBarListener = new PlaybackSeekBarListener(this);
	/**
	 * Set when the plugin dialog is requested while the screen is in the background; onResume
	 * clears it and shows the dialog instead of the usual controller.
	 */
	boolean needsPluginRetry = false;
	private BroadcastReceiver playbackReceiver = new PlaybackBroadcastReceiver(this);

	long downloadedBytes = 0;
	long playStartTime = 0;
	long totalBytes = 0;
	/**
	 * Starts at 1, becomes 7 when playMv starts a video and 6 after reportDownloadError; onDestroy
	 * sends a final report only when it is neither 1 nor 6, so an error session is not reported
	 * twice.
	 */
	int playState = 1;
	MvPlayerCallback playbackListener = new PlaybackEventListener(this);
	/**
	 * Supplies the looper for mainHandler and secondaryHandler, so their messages run off the UI
	 * thread; started in onCreate and quit at the very end of onDestroy.
	 */
	private HandlerThread playbackThread;
	boolean isFirstResume = false;

	public static boolean isMvPageShowing = false;
	PlaybackUrlHandler mainHandler = null;
	/**
	 * Reads the intent extras into currentMv, builds the views, registers the event receiver and
	 * sets up the worker handlers; the order of these steps is fixed by what each one reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.startNotifyService();
		isDestroyed = false;
		// The thread must be running before its looper is handed to mainHandler and
		// secondaryHandler further down.
		playbackThread = new HandlerThread("mv playback thread");
		playbackThread.start();
		// Pauses whatever the playback service is doing before this screen sets up its own
		// playback.
		ServiceUtil.pauseMv();
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mv_playback_activity);
		TrafficMonitor.getInstance().startTraffic(TrafficType.TRAFFIC_MV_PLAY);
		String hashKey = this.getIntent().getStringExtra("mv_hash_key");
		String fileName = this.getIntent().getStringExtra("mv_filename_key");
		String singer = this.getIntent().getStringExtra("mv_singer_key");
		String source = this.getIntent().getStringExtra("mv_source_key");
		int bitrate = this.getIntent().getIntExtra("mv_bitrate_key", 0);
		LogUtil.logInfo("mv", "play mv : " + source);
		this.currentMv = new MV(source);
		this.currentMv.setMvHash(hashKey);
		this.currentMv.setFileName(fileName);
		this.currentMv.setSingerName(singer);
		this.currentMv.setMvBitrate(bitrate);
		this.isPlayingLocal = this.getIntent().getBooleanExtra("mv_is_play_local", false);

		// initViews must run first because checkLocalFile calls updateDownloadState, which touches
		// the download button and progress views.
		initViews();
		checkLocalFile();

		this.isQuickPlay = this.getIntent().getBooleanExtra("mv_quick_play", false);
		this.quickPlayList = this.getIntent().getParcelableArrayListExtra("mv_quick_play_array");

		// Both handlers share the playback thread's looper, so their messages are processed one at
		// a time in send order.
		this.mainHandler = new PlaybackUrlHandler(this, playbackThread.getLooper());
		this.secondaryHandler = new MvPlaybackHandler(this, playbackThread.getLooper());

		IntentFilter filter = new IntentFilter();
		filter.addAction("mv_buffering_update_action");
		filter.addAction("mv_open_file_action");
		filter.addAction("mv_open_file_failed_action");
		filter.addAction("mv_prepared_action");
		filter.addAction("mv_open_file_success_action");
		filter.addAction("mv_play_action");
		filter.addAction("mv_pause_action");
		filter.addAction("mv_play_error_action");
		filter.addAction("mv_play_complete_action");
		filter.addAction("mv_video_size_change_action");
		filter.addAction("mv_pause_when_buffering");
		filter.addAction("mv_seek_complete_action");
		filter.addAction("com.zaltatro.android.action.change_2g_net");
		filter.addAction("mv_video_not support_action");
		filter.addAction("com.zaltatro.android.action_exit_mv_play");
		filter.addAction("com.zaltatro.android.ACTION_360BD_DOWNLOAD_COMPLETED");
		// Every action listed above is delivered to playbackReceiver; onDestroy unregisters it.
		registerReceiver(this.playbackReceiver, filter);


		this.hideController();

		// Cleared so that playMv waits for a surface created for this instance rather than using
		// one left over from an earlier screen.
		currentSurfaceHolder = null;
		
		needsPluginRetry = false;
		
		// Posts message 3 to mainHandler after 10 seconds only on the lower-capability path and
		// while the saved video play type is not yet 1; onDestroy removes it if it is still
		// pending, and shouldSavePlayState can switch the type to 1 so later sessions skip it.
		if (MediaSupport.isNotHighRes() && AppStateSettings.getInstance().getVideoPlayType() != 1) {
			PlaybackUrlHandler mHandler = this.mainHandler;
			mHandler.sendEmptyMessageDelayed(3, 10000);
			 
		}
	}
	
	/**
	 * Resolves a local file for the current MV by hash, file name and singer; an empty result
	 * clears localFilePath and the ready flag, and the download widgets are refreshed either way.
	 */
	private void checkLocalFile() {
		String localPath = CommonUtils.findLocalMvPath(this, this.currentMv.getMvHash(), this.currentMv.getFileName(), this.currentMv.getSingerName());
		if (!TextUtils.isEmpty(localPath)) {
			this.localFilePath = localPath;
			this.isLocalFileReady = true;
		} else {
			this.localFilePath = null;
			this.isLocalFileReady = false;
		}
		updateDownloadState();
	}

	/**
	 * Re-enables the download button and restores its normal background after it has been
	 * disabled, as showPlayFailed does.
	 */
	final void enableDownloadButton() {
		this.downloadMvButton.setEnabled(true);
		this.downloadMvButton.setBackgroundResource(R.drawable.btn_mv_download);
	}
	
	/**
	 * Picks one of three download displays in priority order: a local file wins over an active
	 * download, which wins over the plain download button. The local-file branch also disables the
	 * end-screen download view and shows its pressed image.
	 */
	final void updateDownloadState() {
		if (this.isLocalFileReady) {
			this.downloadMvButton.setVisibility(View.GONE);
			this.downloadProgressView.setVisibility(View.GONE);
			this.downloadCompleteView.setVisibility(View.VISIBLE);
			this.downloadEndView.setEnabled(false);
			this.downloadEndView.setImageDrawable(getResources().getDrawable(R.drawable.btn_mv_end_download_pressed));
		} else if (this.isDownloading) {
			this.downloadMvButton.setVisibility(View.GONE);
			this.downloadProgressView.setVisibility(View.VISIBLE);
			this.downloadCompleteView.setVisibility(View.GONE);
		} else {
			this.downloadMvButton.setVisibility(View.VISIBLE);
			this.downloadProgressView.setVisibility(View.GONE);
			this.downloadCompleteView.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the download button and arc progress with the completion image set to the failure
	 * drawable.
	 */
	final void showDownloadFailed() {
		this.downloadMvButton.setVisibility(View.GONE);
		this.downloadCompleteView.setVisibility(View.VISIBLE);
		this.downloadCompleteView.setImageDrawable(getResources().getDrawable(R.drawable.btn_mv_down_fail));
		this.downloadProgressView.setVisibility(View.GONE);
	}
	
	/**
	 * MV mode is switched on here and off in onStop, and the plugin install state is refreshed on
	 * every start, so a plugin installed while the screen was hidden is picked up.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.logDebug("mv", "onStart");
		ServiceUtil.setMvMode(true);
		this.playController.refreshInstallState();
	}
	
	/**
	 * Reacquires the screen wake lock released in onPause. A deferred plugin dialog takes priority
	 * and returns early; otherwise, unless isMvPageShowing is set, the controller and continue
	 * button are shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.isInBackground = false;
		acquireWakeLock(this);
		LogUtil.logDebug("mv", "onResume");
		if (this.needsPluginRetry) {
			this.needsPluginRetry = false;
			// Chooses between the install prompt and the already-installed notice based on whether
			// the system backend is in use.
			if (!ServiceUtil.isMvSystemBackend()) {
				showPluginInstallDialog();
				return;
			}
			showPluginInstalledDialog();
			return;
		}
		if (!isMvPageShowing) {
			showController();
			showPlayContinue();
		}
	}

	/**
	 * Marks the screen as backgrounded, which makes showPluginInstallDialog defer its dialog, and
	 * drops any pending user request on the controller.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isInBackground = true;
		if (this.playController != null) {
			this.playController.clearUserRequest();
		}
		releaseWakeLock();
		LogUtil.logDebug("mv", "onPause");
		// MvStopRunnable runs on a new thread, so onPause returns without waiting for it.
		new Thread(new MvStopRunnable(this)).start();
	}
	
	/**
	 * Turns MV mode off, unregisters the controller, and stops the controller from auto-hiding
	 * before hiding it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.logDebug("mv", "onStop");
		ServiceUtil.setMvMode(false);
		this.playController.unregister();
		this.isControllerAutoHide = false;
		hideController();
		this.stopNotifyService();
	}

	/**
	 * Finishes any download bookkeeping, cancels all queued messages, reports statistics and
	 * releases the receiver and dialogs; the playback thread is quit last so nothing above can
	 * post to a dead looper.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(playController != null){
			if(!TextUtils.isEmpty(mvHashKey)){
				playController.onDownloadFinished(mvHashKey);
			}
			playController.cancelDownload();
		}
		isDestroyed = true;
		currentSurfaceHolder = null;

		// Removes the delayed message 3 from onCreate and every queued message on both other
		// handlers, so nothing runs against the destroyed screen.
		this.mainHandler.removeMessages(3);
		this.controlHandler.removeCallbacksAndMessages(null);
		this.secondaryHandler.removeCallbacksAndMessages(null);
		// Called for its side effect of possibly storing the video play type; its result is
		// ignored here.
		shouldSavePlayState();
		// State 1 means playback never started and state 6 means reportDownloadError already sent
		// a report, so only the other states send the closing report with code -1.
		if ((playState != 1) && (playState != 6)) {
			reportPlayStat(-1);
		}
		new Thread(new MvPlayRunnable(this)).start();
		cancelRetryMessages();
		unregisterReceiver(this.playbackReceiver);
		// Dismissing can throw if the dialog is no longer attached, so the exception is swallowed
		// to let teardown continue.
		try {
			if (this.saveProgressDialog != null) {
				this.saveProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		this.stopNotifyService();
		if (ServiceUtil.isNetPlaying()) {
			BackgroundServiceManager.cancelPlayDownloadAsync();
		}
		playbackThread.quit();
	}
	
	/**
	 * Builds a PlaybackRecord from the current MV, the service's duration and position and the
	 * byte counters, then queues it as a PlaybackStatEvent; errorCode is -1 for a normal close and
	 * the failure code otherwise.
	 */
	void reportPlayStat(int errorCode) {
		PlaybackRecord localPlaybackRecord = new PlaybackRecord();
		localPlaybackRecord.setSongName(this.currentMv.getFileName());
		localPlaybackRecord.setChannel(this.currentMv.getMvHash());
		localPlaybackRecord.setDuration((long) ServiceUtil.getMvDuration());
		localPlaybackRecord.setBitrate(this.currentMv.getMvBitrate());
		localPlaybackRecord.setFileSize((long) ServiceUtil.getMvPosition());
		localPlaybackRecord.setPosition(this.currentMv.getFileSize());
		localPlaybackRecord.setQuality((int) this.downloadedBytes);
		// The ratio is computed only when downloadedBytes is non-zero, which avoids dividing by
		// zero; for example totalBytes 2048000 and downloadedBytes 1000 give 1000 × 2048000 /
		// 1024000 = 2000.
		if (this.downloadedBytes != 0L) {
			localPlaybackRecord.setRetryCount((int) (1000L * this.totalBytes / (1024L * this.downloadedBytes)));
		}
		localPlaybackRecord.setCached(true);
		localPlaybackRecord.setArtist(this.currentMv.getSource());
		localPlaybackRecord.setErrorCode(errorCode);
		BackgroundServiceManager.addStatistic(new PlaybackStatEvent(this, PlaybackStatEvent.touchRecord(localPlaybackRecord)));
	}
	
	/**
	 * Returns true right away on the high-resolution path. Otherwise it stores video play type 1
	 * and returns true only when the position has reached 10000 ms and the type was not already 1,
	 * which also stops onCreate from scheduling message 3 on later visits.
	 */
	final boolean shouldSavePlayState() {
		if (!MediaSupport.isHighRes()) {
			if ((ServiceUtil.getMvPosition() >= 10000) && (AppStateSettings.getInstance().getVideoPlayType() != 1)) {
				AppStateSettings.getInstance().setVideoPlayType(1);
				return true;
			}
			return false;
		}
		return true;
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Looks up the video surface, attaches the surface callback, picks the surface type for the
	 * chosen backend and gives the view focus before the control widgets are set up.
	 */
	private void initViews() {
		videoView = (KGVideoView) findViewById(R.id.surface_view);
		this.mediaController = (RelativeLayout) findViewById(R.id.media_controller);
		this.videoView.getHolder().addCallback(this.surfaceCallback);
		
		// Type 3 is SurfaceHolder's push-buffers type and type 0 the normal type; the choice
		// follows the backend ServiceUtil selects.
		if (ServiceUtil.selectMvBackend()) {
			this.videoView.getHolder().setType(3);
		} else {
			this.videoView.getHolder().setType(0);
		}
		this.videoView.setFocusable(true);
		this.videoView.setFocusableInTouchMode(true);
		this.videoView.requestFocus();
		this.videoView.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		
		initControls();
	}

	/**
	 * 初始化各控制控件
	 */
	private void initControls() {
		this.mediaController.setFocusable(true);
		this.mediaController.setFocusableInTouchMode(true);
		// 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so child buttons get focus before the
		// controller layout itself.
		this.mediaController.setDescendantFocusability(262144);
		this.mediaController.requestFocus();
		this.playPauseButton = (ImageButton) this.findViewById(R.id.play_pause_btn);
		if (this.playPauseButton != null) {
			this.playPauseButton.requestFocus();
			this.playPauseButton.setOnClickListener(this.playPauseClickListener);
		}
		this.progressBar = (SeekBar) this.findViewById(R.id.mediacontroller_progress);
		if (this.progressBar != null) {
			this.progressBar.setOnSeekBarChangeListener(this.seekBarListener);
			// The bar runs from 0 to 1000; updateProgress scales both the position and the buffer
			// percentage into this range.
			this.progressBar.setMax(1000);
		}
		this.totalTimeView = (TextView) this.findViewById(R.id.time);
		this.currentTimeView = (TextView) this.findViewById(R.id.time_current);
		this.timeBuilder = new StringBuilder();
		// The formatter writes into timeBuilder, so formatTime must clear the builder before each
		// use.
		this.timeFormatter = new Formatter(this.timeBuilder, Locale.getDefault());
		this.loadingView = findViewById(R.id.loading_view);
		this.loadingPercentView = ((TextView) findViewById(R.id.loading_percent));
		this.exitButton = ((Button) findViewById(R.id.btn_exit));
		this.exitButton.setOnClickListener(this.exitClickListener);
		this.mvFilenameView = ((TextView) findViewById(R.id.mv_filename));
		this.mvFilenameView.setText(this.currentMv.getFileName() == null ? "" : this.currentMv.getFileName());
		this.playFailedView = findViewById(R.id.play_failed_view);
		this.failedTextView = ((TextView) findViewById(R.id.failed_text));
		this.activateButton = ((TextView) findViewById(R.id.btn_qihoo_active));
		this.activateButton.setOnClickListener(new MvControlClickListener(this));
		this.retryButton = ((Button) findViewById(R.id.btn_retry));
		this.retryButton.setOnClickListener(new MvPlayClickListener(this));
		this.playEndView = findViewById(R.id.play_end_view);
		this.replayView = ((ImageView) findViewById(R.id.replay_view));
		this.replayView.setOnClickListener(new MvResumeClickListener(this));
		this.playEndExitView = ((ImageView) findViewById(R.id.play_end_exit_view));
		this.playEndExitView.setOnClickListener(this.exitClickListener);
		this.downloadEndView = ((ImageView) findViewById(R.id.download_end_view));
		this.downloadEndView.setOnClickListener(this.downloadClickListener);
		this.downloadCompleteView = ((ImageView) findViewById(R.id.img_download_complete));
		
		this.bottomBar = findViewById(R.id.control_bottom_bar);
		this.topBar = findViewById(R.id.control_top_bar);
		
		this.playContinueButton = ((Button) findViewById(R.id.play_continue));
		this.playContinueButton.setOnClickListener(new MvPauseClickListener(this));
		
		// wakeLockHolder is already set because field initializers run when the activity is
		// constructed, before onCreate.
		this.playController = new Qihoo360Manager(this, this.playContinueButton, this.wakeLockHolder);
		
		this.downloadMvButton = ((Button) findViewById(R.id.btn_download_mv));
		this.downloadMvButton.setOnClickListener(this.downloadClickListener);
		this.downloadProgressView = ((ArcProcessView) findViewById(R.id.arc_process));
				
		showVideoView();
		showLoading();

		this.networkChangeDialog = new CommonDialog(this);
		this.networkChangeDialog.setMessage(R.string.net_change_tips);
		this.networkChangeDialog.setPositiveButtonText(R.string.play_continue);
		this.networkChangeDialog.setPositiveListener(new MvDialogDismissListener(this));
		this.networkChangeDialog.setNegativeListener(this.exitClickListener);
		
		this.exitDownloadDialog = new CommonDialog(this);
		this.exitDownloadDialog.setMessage(R.string.exit_mv_play_when_downloading);
		this.exitDownloadDialog.setPositiveButtonText(R.string.dialog_show_song_info_ok_button);
		this.exitDownloadDialog.setTitleText("提示");
		this.exitDownloadDialog.setPositiveListener(this.sourceClickListener);
		
		this.downloadTipsDialog = new CommonDialog(this);
		this.downloadTipsDialog.setTitle(R.string.mv_download_tips);
		this.downloadTipsDialog.setPositiveListener(this.retryClickListener);
	}
	
	/**
	 * Shows the arc progress in place of the download button and restarts the message 12 loop on
	 * secondaryHandler, removing any pending copy first so only one loop runs.
	 */
	final void startDownloading() {
		this.isDownloading = true;
		this.downloadProgressView.setVisibility(View.VISIBLE);
		this.downloadMvButton.setVisibility(View.GONE);
		this.secondaryHandler.removeMessages(12);
		this.secondaryHandler.sendEmptyMessage(12);
	}
	
	/**
	 * Compares free space with lastCheckTime after NumberUtil.bytesToMBUnits converts it; if free
	 * space is not more than 50 units above that value, it sets isPlayBlocked and returns false,
	 * otherwise it returns true.
	 */
	final boolean checkPlayBlocked() {
		if (CommonUtils.getAvailableSize() <= NumberUtil.bytesToMBUnits(this.lastCheckTime) || 
				(CommonUtils.getAvailableSize() - NumberUtil.bytesToMBUnits(this.lastCheckTime) <= 50L)) {
			this.isPlayBlocked  = true;
			return false;
		}
		return true;
	}
	
	/**
	 * Asks the background service for the download progress of this MV; entry 1 divided by entry 0
	 * gives the percentage, for example 3 of 12 gives 25. A null result resets bufferPercent to 0.
	 */
	final int getBufferPercent() {
		long[] size = BackgroundServiceManager.getMvDownloadProgress(currentMv.getExtra(), currentMv.getMvHash());
		int percent;
		if (size != null) {
			LogUtil.logInfo("部署2：" + size[2]);
			percent = (int)((float)size[1] / (float)size[0] * 100);
			this.bufferPercent = percent;
			return percent;
		} else {
			this.bufferPercent = 0;
		}
		return 0;
	}
	
	/**
	 * Forces a relayout and redraw of the surface, then hides the failure view, the continue
	 * button and the end screen so the video area is uncovered.
	 */
	final void showVideoView() {
		this.videoView.requestLayout();
		this.videoView.invalidate();

		this.videoView.setVisibility(View.VISIBLE);
		hideVideoView();
		hidePlayContinue();
		hidePlayEnd();
	}
	
	/**
	 * Shows the continue button and clears loading, failure and end-screen overlays so only the
	 * button is left.
	 */
	final void showPlayContinue() {
		this.playContinueButton.setVisibility(View.VISIBLE);
		hideLoading();
		hideVideoView();
		hidePlayEnd();
	}

	private void hidePlayContinue() {
		this.playContinueButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Hands the surface back through ServiceUtil and hides all download widgets before the end
	 * screen is shown.
	 */
	final void showPlayEnd() {
		ServiceUtil.setMvSurface();
		this.downloadMvButton.setVisibility(View.GONE);
		this.downloadProgressView.setVisibility(View.GONE);

		this.playEndView.setVisibility(View.VISIBLE);
		hideLoading();
		hideVideoView();
		hidePlayContinue();
	}
	
	private void hidePlayEnd() {
		this.playEndView.setVisibility(View.INVISIBLE);
	}
	
	final void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		this.loadingView.setVisibility(View.INVISIBLE);
	}
	
	final void updateLoadingPercent(int percent) {
		this.loadingPercentView.setText(percent + "%");
	}
	
	/**
	 * Saves the current position into pendingSeekPosition so a later playMv can resume there, and
	 * disables the download button until enableDownloadButton is called.
	 */
	final void showPlayFailed() {
		this.pendingSeekPosition = getCurrentPosition();
		hideLoading();
		hidePlayContinue();
		hideLoading();
		this.downloadMvButton.setEnabled(false);
		this.playFailedView.setVisibility(View.VISIBLE);
	}

	private void hideVideoView() {
		this.videoView.setVisibility(View.VISIBLE);

		this.playFailedView.setVisibility(View.INVISIBLE);
	}
	
	private void toggleController() {
		if (isControllerShowing()) {
			hideController();
		} else {
			showController();
		}
	}

	public void showController() {
		this.showControllerWithTimeout(5000);
	}
	
	 /**
     * 显示控制条
     * @param timeout 控制条显示的时间
     */
	final void showControllerWithTimeout(int timeout) {
		// Started here as well as in onCreate, so the notify service is running again after onStop
		// stopped it.
		this.startNotifyService();
		if (!this.isControllerShowing) {
			updateProgress();
			this.mediaController.setVisibility(View.VISIBLE);
			this.isControllerShowing = true;
		}
		updatePlayButton();
		// Message 2 is sent right away each time the controller is shown, and hideController
		// removes it.
		this.controlHandler.removeMessages(2);
		this.controlHandler.sendEmptyMessage(2);
		
		// A zero timeout leaves the controller up with no hide message queued; any other value
		// replaces the pending message 1, so each call restarts the countdown.
		Message message = this.controlHandler.obtainMessage(1);
		if (timeout != 0) {
			this.controlHandler.removeMessages(1);
			this.controlHandler.sendMessageDelayed(message, timeout);
		}
	}
	  
	 /**
     * 是否在显示控制条
     * @return true为正在显示
     */
	private boolean isControllerShowing() {
		return this.isControllerShowing;
	}

	 /**
     * 隐藏各控件
     */
	final void hideController() {
		if (this.isControllerShowing) {
			// Removing message 2 here stops controller refresh messages from piling up while it is
			// hidden.
			this.controlHandler.removeMessages(2);
			this.mediaController.setVisibility(View.INVISIBLE);
			this.isControllerShowing = false;
		}
	}
	
	/**
	 * Clamps the service position so callers never see a negative value; 0 means unknown or at the
	 * start.
	 */
	final int getCurrentPosition() {
		int position = ServiceUtil.getMvPosition();
		if (position <= 0) {
			return 0;
		}
		return position;
	}

	/**
	 * Returns 0 without touching the views while isProgressPaused is set. Otherwise it sets the
	 * primary bar from position over duration, the secondary bar from a buffer percentage, and
	 * both time labels, then returns the position in milliseconds.
	 */
	final int updateProgress() {
		int position = 0;
		if (this.isProgressPaused == true) {
			return 0;
		}
		position = ServiceUtil.getMvPosition();
		int duration = ServiceUtil.getMvDuration();
		if (this.progressBar != null) {
			int pos;
			if (duration > 0) {
				// The multiplication is done in long to avoid overflow; position 30000 with
				// duration 240000 gives 1000 × 30000 / 240000 = 125 of 1000. With a duration of 0
				// or less the bar is left alone.
				pos = (int) (1000L * position / duration);
				this.progressBar.setProgress(pos);
			}
			// While not blocked, the service's download progress for this MV is used; once
			// blocked, the player's own buffer percentage is used.
			if (!this.isPlayBlocked) {
				pos = getBufferPercent();
			} else {
				pos = ServiceUtil.getMvBufferPercent();
			}
			// Percentages run 0–100 while the bar runs 0–1000, so the value is multiplied by 10.
			this.progressBar.setSecondaryProgress(pos * 10);
		}
		if (this.totalTimeView != null) {
			this.totalTimeView.setText(formatTime(duration));
		}
		if (this.currentTimeView != null) {
			this.currentTimeView.setText(formatTime(position));
		}
		return position;
	}
	
	final void updatePlayButton() {
		if (this.playPauseButton != null) {
			if (ServiceUtil.isMvPlaying()) {
				this.playPauseButton.setImageResource(R.drawable.btn_pause_mv);
			} else {
				this.playPauseButton.setImageResource(R.drawable.btn_play_mv);
			}
		}
	}
	
	/**
	 * Acts only when the player is prepared: it queues a single message 4 on mainHandler and
	 * refreshes the play/pause icon.
	 */
	final void resumePlayIfReady() {
		if (ServiceUtil.isMvPrepared()) {
			this.mainHandler.removeMessages(4);
			this.mainHandler.sendEmptyMessage(4);
			updatePlayButton();
		}
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds; 3725000 gives "1:02:05" and 125000
	 * gives "02:05", because the hour field is dropped when it is zero.
	 */
	final String formatTime(int millis) {
		int totalSeconds = millis / 1000;
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;
		// The shared builder keeps earlier output, so it is emptied here or the new time would be
		// appended to the old one.
		this.timeBuilder.setLength(0);
		return hours > 0 ? 
				this.timeFormatter.format("%d:%02d:%02d", new Object[] { Integer.valueOf(hours), 
						Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString() 
						: this.timeFormatter.format("%02d:%02d", new Object[] { 
								Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString();
	}
	
	/**
	 * Only action 0 (ACTION_DOWN) is handled, and the event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == 0) {
			// A press in a bar region while the controller is visible restarts its timeout instead
			// of hiding it; any other press toggles it.
			if (isTouchOutsideBars(event) && isControllerShowing()) {
				showController();
			} else {
				toggleController();
			}
		}
		return true;
	}

	/**
	 * True when the touch's y lies above the top bar's bottom edge or below the bottom bar's top
	 * edge.
	 */
	private boolean isTouchOutsideBars(MotionEvent event) {
		return (event.getY() < this.topBar.getBottom()) || (event.getY() > this.bottomBar.getTop());
	}
	
	/**
	 * Moves to the next entry of quickPlayList, resets the download and fallback flags, clears
	 * every queued message from the previous MV, and then refreshes the title and local-file state
	 * before starting playback. quickPlayList must be non-null and non-empty.
	 */
	final void playNextMv() {
		this.quickPlayIndex += 1;
		// Wraps around: with three entries, index 2 becomes 3 and is reset to 0.
		if (this.quickPlayIndex >= this.quickPlayList.size()) {
			this.quickPlayIndex = 0;
		}
		this.isUrlFallback = false;
		this.isDownloading = false;
		this.controlHandler.removeCallbacksAndMessages(null);
		this.secondaryHandler.removeCallbacksAndMessages(null);
		this.currentMv = ((MV) this.quickPlayList.get(this.quickPlayIndex));
		this.currentUrl = this.currentMv.getUrl();
		this.mvFilenameView.setText(this.currentMv.getFileName() == null ? "" : this.currentMv.getFileName());
		checkLocalFile();
		startPlay();
	}
	
	/**
	 * Hides the controller, shows the failure panel with the generic error text and reports error
	 * 11.
	 */
	final void onPlayError() {
		hideController();
		showPlayFailed();
		this.failedTextView.setText(R.string.play_error);
		reportDownloadError(11);
		// Only a URL that starts with the loopback address is dropped, and isUrlFallback records
		// that this happened.
		if ((!TextUtils.isEmpty(this.currentUrl)) && (this.currentUrl.indexOf("http://127.0.0.1") == 0)) {
			this.currentUrl = null;
			this.isUrlFallback = true;
		}
	}
	
	/**
	 * Run repeatedly through controlHandler, and each reschedule puts the current simulated
	 * percentage in arg1 and replaces any pending message of the same code. On the no-network path
	 * pending retries are cancelled and error 9 is reported.
	 */
	final void onPlayNetworkCheck() {
		// Playing local content skips the network requirement. While the fake progress is 95 or
		// below, the check reschedules itself with message 4; once it passes 95 and freezes, it
		// switches to message 5 (MSG_CHECK_PLAY_STATUS).
		if (CommonUtils.isNetworkAvailable(this) || isPlayingLocal) {
			int percent = nextFakeProgress(); 
			if (percent > 95) {
				Message message = this.controlHandler.obtainMessage(MSG_CHECK_PLAY_STATUS);
				message.arg1 = percent;
				controlHandler.removeMessages(MSG_CHECK_PLAY_STATUS);
				controlHandler.sendMessageDelayed(message, getRetryDelay());
			} else {
				Message message = this.controlHandler.obtainMessage(MSG_NEXT_PLAY_CHECK_NETWORK);
				message.arg1 = percent;
				this.controlHandler.removeMessages(MSG_NEXT_PLAY_CHECK_NETWORK);
				this.controlHandler.sendMessageDelayed(message, getRetryDelay());
			}	
		} else {
			// 播放出错，网络错误
			cancelRetryMessages();
			showPlayFailed();
			failedTextView.setText(R.string.network_error);
			reportDownloadError(9);
		}
	}
	
	/**
	 * Removes only pending MSG_NEXT_PLAY_CHECK_NETWORK messages; a queued MSG_CHECK_PLAY_STATUS is
	 * left alone.
	 */
	private void cancelRetryMessages() {
		this.controlHandler.removeMessages(MSG_NEXT_PLAY_CHECK_NETWORK);
	}
	
	/**
	 * Resets the loading display to 0%, uncovers the video area and hands off to mainHandler with
	 * a single message 1.
	 */
	final void startPlay() {
		updateLoadingPercent(0);
		showLoading();
		showVideoView();
		this.mainHandler.removeMessages(1);
		this.mainHandler.sendEmptyMessage(1);
	}
	
	// 有播放地址且画面已就绪时开始播放，并恢复出错前的位置
	void playMv(MV mv) {
		if (!TextUtils.isEmpty(mv.getUrl()) && currentSurfaceHolder != null) {
			this.playState = 7;
			this.currentUrl = mv.getUrl();
			ServiceUtil.resetSession();
			ServiceUtil.playMv(mv);
			// The seek comes before startMv, so playback resumes at the saved position instead of
			// jumping there after starting.
			if (this.pendingSeekPosition != 0) {
				ServiceUtil.seekMv(this.pendingSeekPosition);
				this.pendingSeekPosition = 0;
			}
			ServiceUtil.startMv();
			this.playStartTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Moves the service's cached download to the permanent MV path, deletes its side-car info
	 * file, records the MV in MvDao, refreshes the buffer display and increases the stored cache
	 * count by one.
	 */
	final void saveDownloadedMv(){
		//localPath
		String destFile = StringUtil.buildTempArtPath(
				this.currentMv.getFileName(), this.currentMv.getSingerName(), this.currentMv.getMvHash());
		//srcPath
		String srcFile = BackgroundServiceManager.getMvCachedPath(null, this.currentMv.getMvHash());
		//infoPath
		String infoFile = srcFile + ".info";
		
		// When the rename fails, the file is copied and the source removed, so the cached copy
		// does not stay behind either way.
		if(!FileUtils.renameFile(srcFile, destFile)){
			FileUtils.copyFile(srcFile, destFile);
			FileUtils.deleteRecursive(srcFile);
		}
		//delete infoFile
		FileUtils.deleteRecursive(infoFile);

		this.localFilePath = destFile;
		MvDao.saveMv(currentMv, destFile);
		// Sends a single MSG_REFRESH_BUFFER_PROGRESS so the UI shows the saved state.
		this.controlHandler.removeMessages(MSG_REFRESH_BUFFER_PROGRESS);
		this.controlHandler.sendEmptyMessage(MSG_REFRESH_BUFFER_PROGRESS);
		
		int totalCount = AppSettings.getInstance().getMvCacheCount();
		AppSettings.getInstance().setMvCacheCount(totalCount + 1);
	}
	
	/**
	 * Reads entry 2 of the service's download progress as a status code. Only status 1 returns
	 * true and clears isPlayBlocked; every other status returns false and sends one message 12 to
	 * controlHandler while dropping the pending one on secondaryHandler. A null progress array
	 * returns true and changes nothing.
	 */
	final boolean handleDownloadStatus(){
		boolean isMvPlayBlock = true;
		long[] size = BackgroundServiceManager.getMvDownloadProgress(currentMv.getExtra(), currentMv.getMvHash());
		if (size != null) {
			switch ((int) size[2]) {
			case 0:
				// The toast is posted only on the change from unblocked to blocked, so repeated
				// polls with the same error do not repeat it.
				if (isPlayBlocked == false) {
					KugouApplication.postInfo(this.getString(R.string.get_mv_error));
				}
				isPlayBlocked = true;
				isMvPlayBlock = false;
				break;
			case 1:
				isPlayBlocked = false;
				break;
			case 2:
				if (isPlayBlocked == false) {
					KugouApplication.postInfo(this.getString(R.string.get_mv_error));
				}
				isPlayBlocked = true;
				isMvPlayBlock = false;
				break;
			case 3:
				if (isPlayBlocked == false) {
					KugouApplication.postInfo(this.getString(R.string.mv_can_not_create_mv_cache_file));
				}
				isPlayBlocked = true;
				isMvPlayBlock = false;
				break;
			case 4:
				if (isPlayBlocked == false) {
					KugouApplication.postInfo(this.getString(R.string.mv_can_not_create_mv_cache_file));
				}
				// Status 4 posts this second message every time, not only on the first change.
				KugouApplication.postInfo(this.getString(R.string.get_mv_error));
				isPlayBlocked = true;
				isMvPlayBlock = false;
				break;
			case 5:
				if (isPlayBlocked == false) {
					KugouApplication.postInfo(this.getString(R.string.mv_download_mv_time_out));
				}
				isPlayBlocked = true;
				isMvPlayBlock = false;
				break;
			case 6:
				if (isPlayBlocked == false) {
					KugouApplication.postInfo(this.getString(R.string.network_error));
				}
				isPlayBlocked = true;
			default:
				isMvPlayBlock = false;
				break;
			}
			// A false result ends the polling: message 12 goes to controlHandler and the pending
			// message 12 on secondaryHandler is removed.
			if (!isMvPlayBlock) {
				LogUtil.logDebug("kgdev", "mv error");
				this.controlHandler.removeMessages(12);
				this.controlHandler.sendEmptyMessage(12);
				this.secondaryHandler.removeMessages(12);
			}
		}
		return isMvPlayBlock;
	}

	/**
	 * State of the simulated loading percentage: bufferProgress is the value shown, bufferTarget
	 * the current ceiling and bufferStep how far the ceiling moves. They start at 0, 10 and 10,
	 * and playNextMv does not reset them.
	 */
	int bufferProgress = 0;
	private int bufferStep = 10;
	private int bufferTarget = this.bufferStep;
	private Random randomGenerator = new Random();
	
	// 生成模拟的缓冲进度，最大为99
	private int nextFakeProgress() {
		// Once above 95 the value freezes, which makes onPlayNetworkCheck switch to
		// MSG_CHECK_PLAY_STATUS.
		if (this.bufferProgress > 95) {
			return this.bufferProgress;
		}
		if (this.bufferProgress >= this.bufferTarget) {
			if (this.bufferProgress > 40) {
				this.bufferStep = 8;
			} else if (this.bufferProgress > 70) {
				bufferStep = 7;
			} else if (this.bufferProgress > 70) {
				bufferStep = 6;
			} else if (this.bufferProgress > 80) {
				bufferStep = 5;
			} else if (this.bufferProgress > 90) {
				bufferStep = 4;
			}	
			// When progress reaches the ceiling, the ceiling moves up by one step but never past
			// 98.
			this.bufferTarget += this.bufferStep;
			if (this.bufferTarget > 98) {
				this.bufferTarget = 98;
			} 
		}
		// Picks a random value between the current progress and the ceiling, both included, so the
		// value never goes down; for example progress 0 and ceiling 10 give a value from 0 to 10.
		bufferProgress = this.randomGenerator.nextInt(bufferTarget - bufferProgress + 1) + bufferProgress;
		if (this.bufferProgress > 99) {
			bufferProgress = 99;
		}
		return bufferProgress;
	}
	
	/**
	 * Gives the delay in milliseconds before the next check: 600 to 899 once progress is above 40,
	 * and 300 to 599 at 40 or below.
	 */
	private int getRetryDelay() {
		if (this.bufferProgress > 40) {
			return this.randomGenerator.nextInt(300) + 600;
		}
		if (this.bufferProgress > 50) {
			return this.randomGenerator.nextInt(300) + 700;
		} else if (this.bufferProgress > 60) {
			return this.randomGenerator.nextInt(300) + 800;
		} else if (this.bufferProgress > 70) {
			return this.randomGenerator.nextInt(300) + 1000;
		} else if (this.bufferProgress > 80) {
			return this.randomGenerator.nextInt(300) + 1500;
		} else if (this.bufferProgress > 90) {
			return this.randomGenerator.nextInt(300) + 2000;
		} else {
			return this.randomGenerator.nextInt(300) + 300;
		} 
	}
	
	/**
	 * Shows 99% when progress is above 90 and a random value from 90 to 99 otherwise.
	 */
	private void updateFakeBufferText() {
		if (this.bufferProgress > 90) {
			this.updateLoadingPercent(99);
		} else {
			this.updateLoadingPercent(this.randomGenerator.nextInt(10) + 90);
		}
	}

	/**
	 * Finishes the simulated loading: sets the last percentage, stops further network-check
	 * retries and hides the loading view.
	 */
	final void onDownloadFinishedView() {
		updateFakeBufferText();
		cancelRetryMessages();
		hideLoading();
	}
	
	/**
	 * Creates the screen wake lock on first use and acquires it only when it is not already held.
	 */
	public void acquireWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager localPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			int i = PowerManager.SCREEN_BRIGHT_WAKE_LOCK
              | PowerManager.ON_AFTER_RELEASE;
			wakeLock = localPowerManager.newWakeLock(i, "player_screen_on");
			// Not reference-counted, so a single release in onPause frees it however many times
			// onResume acquired it.
			wakeLock.setReferenceCounted(false);
		}
		if (!wakeLock.isHeld()){
			wakeLock.acquire();
		}

	}

	/**
	 * Safe to call before the lock exists or after it was released, since both cases are checked.
	 */
	public void releaseWakeLock() {
		if (wakeLock!= null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
			
	/**
	 * In the background the dialog is not shown; needsPluginRetry is set instead, and onResume
	 * shows the right dialog later.
	 */
	final void showPluginInstallDialog() {
		if(!this.isInBackground){
			CommonDialog localCommonDialog = new CommonDialog(this);
			localCommonDialog.setMessage("对不起，您的设备不支持播放本MV，是否下载播放插件支持MV播放？");
			localCommonDialog.setPositiveButtonText("下载");
			localCommonDialog.setNegativeButtonText("取消");
			localCommonDialog.setPositiveListener(new MvPluginDownloadListener(this, localCommonDialog));
			localCommonDialog.setNegativeListener(new MvExitClickListener(this, localCommonDialog));
			localCommonDialog.show();
		} else {
			needsPluginRetry = true;
		}
	}
	
	/**
	 * Shown once a plugin has been installed; the positive button uses PlaybackCloseClickListener
	 * and the negative one an empty listener.
	 */
	final void showPluginInstalledDialog() {
		CommonDialog dialog = new CommonDialog(this);
		dialog.setMessage("已经安装播放插件，需要退出MV播放界面重新点击MV播放");
		dialog.setPositiveButtonText("确定");
		dialog.setPositiveListener(new PlaybackCloseClickListener(this));
		dialog.setNegativeButtonText("取消");
		dialog.setNegativeListener(new PlaybackEmptyClickListener(this));
		dialog.show();
	}
	
	/**
	 * Not cancelable, so the user cannot dismiss it while the file is being saved; onDestroy
	 * dismisses it if it still exists.
	 */
	final void showSaveProgressDialog() {
		this.saveProgressDialog = ProgressDialog.show(this, "",this.getString(R.string.mv_save_loading));
		this.saveProgressDialog.setCancelable(false);
	}
	
	/**
	 * Back during a download with no local copy shows the exit-confirmation dialog and consumes
	 * the key; every other key goes to the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (this.isDownloading && !this.isLocalFileReady) {
					this.exitDownloadDialog.show();
					handled = true;
					break;
				}
			}
			// The back case falls through to here when no download is in progress, so back then
			// behaves as normal.
			default: {
				handled = super.onKeyDown(keyCode, event);
				break;
			}
		}

        return handled;
    }
	
	/**
	 * Sends a play-start record with event code 42 and action 1.
	 */
	final void reportPlayStart() {
		PlayRecordInfo playRecord = new PlayRecordInfo();
		playRecord.setModule(0);
		playRecord.setAction(1);
		playRecord.setEventCode(42);
		StatisticsHelper.start(new StatisticsUploadTask(this, playRecord));
	}
	
	/**
	 * Sends an error record with event code 41 and the given code, marks playState 6 so onDestroy
	 * skips its closing report, and sends a detailed PlaybackRecord with the same code.
	 */
	final void reportDownloadError(int errorCode) {
		PlayRecordInfo playRecord = new PlayRecordInfo();
		playRecord.setModule(0);
		playRecord.setAction(0);
		playRecord.setErrorCode(errorCode);
		playRecord.setEventCode(41);
		StatisticsHelper.start(new StatisticsUploadTask(this, playRecord));
		
		playState = 6;
		reportPlayStat(errorCode);
		
		// When the download status is 1 and a start time is set, the failure duration is reported
		// once and downloadStartTime is reset so it is not sent again.
		long[] size = BackgroundServiceManager.getMvDownloadProgress(null, this.currentMv.getMvHash());
		if(size == null)
			return;
		
		//记录SME下载时间
		if(size[2] == 1){
			downloadFailTime = System.currentTimeMillis();
			LogUtil.logDebug("kgdev", "下载失败SME:" + downloadFailTime);
			if(this.downloadStartTime != 0){
				BackgroundServiceManager.addStatistic(new DownloadStatEvent(this,
						DownloadStatEvent.fromMv(this.currentMv, false, this.downloadFailTime - this.downloadStartTime)));
				this.downloadStartTime = 0;	
			}
		}
	}
	
	/**
	 * Same event code 41 as the error report, but with action 1 and no error code.
	 */
	final void reportPlayEnd() {
		PlayRecordInfo playRecord = new PlayRecordInfo();
		playRecord.setModule(0);
		playRecord.setAction(1);
		playRecord.setEventCode(41);
		StatisticsHelper.start(new StatisticsUploadTask(this, playRecord));
	}
	
	/**
	 * Uses the application context, so the service request does not depend on this activity being
	 * alive.
	 */
	public void startNotifyService() {
		Context context = KugouApplication.getAppContext();
        Intent intent = new Intent(context, NotifyService.class);
        context.startService(intent);
	}
	
	public void stopNotifyService() {
		Context context = KugouApplication.getAppContext();
        Intent intent = new Intent(context, NotifyService.class);
        context.stopService(intent);
	}
	
	/**
	 * True while the controller is visible; only showControllerWithTimeout and hideController
	 * change it.
	 */
	boolean isControllerShowing;
	private View loadingView;
	private TextView loadingPercentView;
	ImageButton playPauseButton;
	private SeekBar progressBar;
	TextView totalTimeView;
	TextView currentTimeView;
	private Button exitButton;
	private TextView mvFilenameView;
	/**
	 * While set, updateProgress returns 0 and leaves the bar and time labels alone.
	 */
	boolean isProgressPaused;
	private View playFailedView;
	TextView failedTextView;
	TextView activateButton;
	private Button retryButton;
	ArcProcessView downloadProgressView;
	/**
	 * Shared with timeBuilder, so formatTime is not meant to be used by two threads at once.
	 */
	Formatter timeFormatter;
	private StringBuilder timeBuilder;
	private final int stateIdle = 1;
	private final int statePreparing = 2;
	private final int stateBuffering = 3;
	private final int statePlaying = 4;
	/**
	 * Created when the activity is constructed; it handles the controller, network-check and
	 * buffer-refresh messages sent above.
	 */
	Handler controlHandler = new MvPlaybackUiHandler(this);
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set up at construction, so it is already non-null when initControls passes it to the
	 * playController constructor.
	 */
	private Qihoo360ProgressCallback wakeLockHolder = new PluginProgressListener(this);
	String currentUrl = null;
	
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;
	private final int codeSix = 6;
	private final int codeSeven = 7;
	private final int codeEight = 8;
	private final int codeNine = 9;
	private final int codeTen = 10;
	private final int codeTwelve = 12;
	private final int codeThirteen = 13;
	private final int codeFourteen = 14;
	
	private final int codeTenB = 10;
	private final int codeEleven = 11;
	private final int codeTwelveB = 12;
	private final int codeThirteenB = 13;

	private final int indexZero = 0;
	private final int indexOne = 1;
	private final int indexTwo = 2;
	private final int indexThree = 3;
	private final int indexFour = 4;
	private final int indexFive = 5;
	private final int indexSix = 6;
}
