/*
 * Supplies shared behaviour for the app's screens: toasts posted to the UI thread, a reusable
 * waiting dialog, soft-keyboard helpers, MV playback started only after offline-mode and network
 * checks, and song downloads. The constructor starts a background HandlerThread, and a result for
 * request 256 sends its handler message 0 with the chosen quality, while the selected songs, save
 * directory and quality sit in static fields shared by every instance. onResume and onStop set the
 * player's background flag and app state and broadcast to show or hide the desktop lyric. onCreate
 * sets the context fields and the VolumePopup, so code using them needs it to have run.
 */
package com.zaltatro.android.common.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.VolumeChangeListener;
import com.zaltatro.android.common.widget.VolumePopup;
import com.zaltatro.android.mv.MVPlaybackActivity;
import com.zaltatro.android.skin.base.AbsSkinActivity;
import com.zaltatro.framework.common.utils.DownloadController;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseActivity extends AbsSkinActivity {

	private static final String TAG = AbsBaseActivity.class.getName();

	/**
	 * Static, so all instances of all subclasses share one pending download; a result handled in
	 * any activity overwrites the directory and quality set by another.
	 */
	static String saveDir;
	static SongQuality quality;
	private static KGSong[] selectedSongs;

	protected HandlerThread workThread;
	Handler workHandler;

	protected ProgressDialog progressDialog;

	private VolumePopup miniLyricManager;
	private VolumeChangeListener lyricListener;
	protected CommonDialog mobileNetDialog = null;

	private MV pendingMv = null;//记录要播放的MV
	private ArrayList quickPlayMvs = null;

	public Context activityContext;
	protected Context appContext;
	private final int initialFlag;
	private final int initialMode;

	Toast toast;
	int toastGravity;
	int toastXOffset;
	int toastYOffset;
	
	/**
	 * workHandler is built during construction, before onCreate, so the worker thread exists as
	 * soon as the object does; getThreadPriority is called from here, before any subclass field
	 * initialisers run.
	 */
	public AbsBaseActivity() {
		this.initialFlag = 0;
		this.initialMode = 1;
		this.workHandler = new ActivityMessageHandler(this, this.getWorkLooper());
	}
	
	/**
	 * Makes the hardware volume keys adjust the music stream while this activity is in front, and
	 * connects the VolumePopup to a SongIndexCallback.
	 */
	private void initMiniLyric() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		miniLyricManager = new VolumePopup(this);
		lyricListener = new SongIndexCallback(this);
		miniLyricManager.setListener(lyricListener);
	}
	
	public Context getActivityContext() {
		return activityContext;
	}

	public void hideSoftInput() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so with no focused view the keyboard is
		// left as it is.
		if (AbsBaseActivity.this.getCurrentFocus() != null) {
			inputMgr.hideSoftInputFromWindow(AbsBaseActivity.this.getCurrentFocus().getWindowToken(), 2);
		}
	}
	
	public void toggleSoftInput2() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}
	
	/**
	 * Creates and starts the thread only on the first call; HandlerThread.getLooper waits until
	 * the started thread has prepared its looper.
	 */
	public Looper getWorkLooper() {
		if(this.workThread == null) {
			this.workThread = new HandlerThread(TAG, this.getThreadPriority());
			this.workThread.start();
		}
		
		return this.workThread.getLooper();
	}
	
	protected int getThreadPriority() {
		return Thread.MAX_PRIORITY;
	}

	/**
	 * Saves the default gravity and offsets read from a throwaway toast; that toast is a local and
	 * is not kept.
	 */
	private void initToast() {
		final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toastGravity = toast.getGravity();
		toastXOffset = toast.getXOffset();
		toastYOffset = toast.getYOffset();
	}

	/**
	 * Each toast helper posts a runnable with runOnUiThread, so it can be called from the worker
	 * thread too.
	 */
	public void showToast(String text) {
		runOnUiThread(new ShowToastTextRunnable(this, text));
	}

	public void showToastRes(int resId) {
		runOnUiThread(new ShowToastIntRunnable(this, resId));
	}

	public void showToastText(CharSequence text) {
		runOnUiThread(new ShowToastCharSequenceRunnable(this, text));
	}

	public void showToastAt(int resId, int gravity, int xOffset, int yOffset) {
		runOnUiThread(new ShowToastGravityResRunnable(this, gravity, xOffset, yOffset, resId));
	}

	public void showToastTextAt(CharSequence text, int gravity,int xOffset, int yOffset) {
		runOnUiThread(new ShowToastGravityTextRunnable(this, gravity, xOffset, yOffset, text));
	}
	
	/**
	 * Built once and reused; a call while it is already showing does nothing.
	 */
	public void showWaitingDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.waiting));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissWaitingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void playMv(MV playMv) {
		// Refuses when PlayerBridge says network use is not allowed (offline mode). Otherwise it
		// records the MV, then either prompts on 2G or 3G, starts directly on other network types,
		// or shows a toast when nothing is connected.
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(AbsBaseActivity.this);
			return;
		}

		// Stored before the checks, so it stays set when playback waits on the dialog.
		this.pendingMv = playMv;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			final NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			final NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected())) {
				final String netType = CommonUtils.getNetworkType(getApplicationContext());
				// Only a 2G or 3G result asks the user first; any other type string starts
				// playback at once. The dialog is built on first need and its text and listeners
				// are set then.
				if ("2G".equals(netType) || "3G".equals(netType)) {
					if (mobileNetDialog == null) {
						mobileNetDialog = new CommonDialog(this);
						mobileNetDialog.setTitle(R.string.common_alert_title);
						mobileNetDialog.setMessage(R.string.net_change_tips);
						mobileNetDialog.setPositiveButtonText(R.string.play_continue);
						mobileNetDialog.setPositiveListener(new DismissDialogClickListener(this));
						mobileNetDialog.setNegativeListener(new DialogDismissListener(this));
					}
					if(!mobileNetDialog.isShowing()) {
						mobileNetDialog.show();
					}
				} else {
					startMvActivity(false, false);
				}
			} else {
				showToastRes(R.string.play_mv_with_unavailable_net);
			}
		} else {
			showToastRes(R.string.play_mv_with_unavailable_net);
		}

	}

	/**
	 * Same checks as playMv, but the whole list is kept for quick play, and the dialog gets
	 * different listeners if this call builds it.
	 */
	public void playMvList(ArrayList mvList) {
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(AbsBaseActivity.this);
			return;
		}

		this.quickPlayMvs = mvList;
		// The first element becomes the pending MV, so mvList must hold at least one MV.
		this.pendingMv = (MV) quickPlayMvs.get(0);
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			final NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			final NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected())) {
				final String netType = CommonUtils.getNetworkType(getApplicationContext());
				if ("2G".equals(netType) || "3G".equals(netType)) {
					if (mobileNetDialog == null) {
						mobileNetDialog = new CommonDialog(this);
						mobileNetDialog.setTitle(R.string.common_alert_title);
						mobileNetDialog.setMessage(R.string.net_change_tips);
						mobileNetDialog.setPositiveButtonText(R.string.play_continue);
						mobileNetDialog.setPositiveListener(new DialogDismissAndRefreshListener(this));
						mobileNetDialog.setNegativeListener(new DialogCancelListener(this));
					}
					if(!mobileNetDialog.isShowing()) {
						mobileNetDialog.show();
					}
				} else {
					startMvActivity(false, true);
				}
			} else {
				showToastRes(R.string.play_mv_with_unavailable_net);
			}
		} else {
			showToastRes(R.string.play_mv_with_unavailable_net);
		}
	}

	/**
	 * No offline or network check: plays when a local path is found for the MV's hash, file name
	 * and singer, otherwise picks the toast by whether the SD card is mounted.
	 */
	public void playLocalMv(MV playMv) {
		this.pendingMv = playMv;
		// 本地MV文件是否存在
		final String localMvPath = CommonUtils.findLocalMvPath(this, playMv.getMvHash(), playMv.getFileName(), playMv.getSingerName());
		if (!TextUtils.isEmpty(localMvPath)) {
			startMvActivity(true, false);
		} else {
			if (!CommonUtils.isSdCardMounted()) {
				showToastRes(R.string.mv_lost_local_mv_when_play);
			} else {
				showToastRes(R.string.lost_local_mv);
			}
		}
	}

	/**
	 * Each branch sends the same six extras from pendingMv, which every caller in this class sets
	 * first; the quick-play branch also adds the stored list and the flag.
	 */
	void startMvActivity(boolean localPlay, boolean quickPlay) {
		if (!quickPlay) {
			startActivity(new Intent(getApplicationContext(), MVPlaybackActivity.class)
					.putExtra("mv_hash_key", pendingMv.getMvHash())
					.putExtra("mv_filename_key", pendingMv.getFileName())
					.putExtra("mv_is_play_local", localPlay)
					.putExtra("mv_singer_key", pendingMv.getSingerName())
					.putExtra("mv_bitrate_key", pendingMv.getMvBitrate())
					.putExtra("mv_source_key", pendingMv.getSource()));
		} else {
			startActivity(new Intent(getApplicationContext(), MVPlaybackActivity.class)
					.putExtra("mv_hash_key", pendingMv.getMvHash())
					.putExtra("mv_filename_key", pendingMv.getFileName())
					.putExtra("mv_is_play_local", localPlay)
					.putExtra("mv_singer_key", pendingMv.getSingerName())
					.putExtra("mv_bitrate_key", pendingMv.getMvBitrate())
					.putExtra("mv_source_key", pendingMv.getSource())
					.putParcelableArrayListExtra("mv_quick_play_array", this.quickPlayMvs)
					.putExtra("mv_quick_play", quickPlay));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; cancelled results and other request codes are passed over.
		if (resultCode == -1 && requestCode == 256) {
			handleDownloadResult(data);
		}
	}

	/**
	 * A null intent does nothing; has_downloaded true posts a notice; otherwise, with songs
	 * selected, the directory is saved and the quality (default 1) goes to the worker as arg1 of
	 * message 0.
	 */
	protected void handleDownloadResult(Intent downloadIntent) {
		if (downloadIntent != null) {
			if (downloadIntent.getBooleanExtra("has_downloaded", false)) {
				KugouApplication.postInfo("文件已下载");
			} else if(selectedSongs != null && selectedSongs.length > 0) {
				saveDir = downloadIntent.getStringExtra("save_dir_key");
				final int qualityValue = downloadIntent.getIntExtra("quality_key", 1);

				final Message msg = new Message();
				msg.what = 0;
				msg.arg1 = qualityValue;

				// Drops any earlier message 0 still queued, so only the latest result is acted on.
				this.workHandler.removeMessages(0);
				this.workHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * setThreadPriority with no thread id lowers the calling thread. One song goes through
	 * downloadSong with a key built from song, quality and directory; several through
	 * downloadSongs. Null or empty input sends no broadcast.
	 */
	void downloadSongs(final KGSong[] songs, final SongQuality qualityOfSong, final String saveDirFinal)  {
		if (songs != null && songs.length > 0) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
			if (songs.length == 1) {
				final KGSong kgSong = songs[0];
				String songStorageKey = SongDownloadManager.buildSongKey(kgSong, qualityOfSong, saveDirFinal);
				BackgroundServiceManager.downloadSong(kgSong, songStorageKey, qualityOfSong, 1, true);
			} else {
				BackgroundServiceManager.downloadSongs(songs, saveDirFinal, qualityOfSong);
			}
			this.sendBroadcast(new Intent("com.zaltatro.android.add_to_download_manager"));
		}
	}
	
	void showMessage(String message) {
		this.runOnUiThread(new AccountRunnable(this, message));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activityContext and appContext stay null until here; the popup and toast defaults follow
		// super.onCreate.
		activityContext = this;
		appContext = getApplicationContext();
		initMiniLyric();
		initToast();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CommonUtils.checkStoragePermission(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming to the front: the desktop lyric is hidden if enabled, the background flag is set false, and
		// the app state is set to 2.
		if (AppSettings.getInstance().isDesktopLyric()) {
			sendBroadcast(new Intent("com.zaltatro.android.music.hideminilyric"));
		}

		PlayerBridge.setAppInBackground(false);

		AppStateSettings.getInstance().setAppState(2);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// 显示迷你歌词开关
		try {
			final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top task is read. If it belongs to another package, the desktop lyric is
			// shown (unless the system chooser is on top), the background flag is set true and the state is
			// set to 0.
			List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
			// An empty task list throws here; that, like any failure in this block, is caught
			// below and leaves flag and state unchanged.
			final ComponentName topCn = tasks.get(0).topActivity;
			final String pkg = topCn.getPackageName();
			
			if (! this.getPackageName().equals(pkg)) {					
				// if not the chooser activity
				ComponentName cName = tasks.get(0).topActivity; 
				// The system chooser counts as leaving the app for the flag and state but does not
				// bring up the desktop lyric.
				if(!"com.android.internal.app.ChooserActivity".equals(cName.getClassName())) {
					if (AppSettings.getInstance().isDesktopLyric()) 
			            sendBroadcast(new Intent("com.zaltatro.android.music.showminilyric"));
				}

				PlayerBridge.setAppInBackground(true);

				AppStateSettings.getInstance().setAppState(0);
			}
		} catch (Exception e) {}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Looper.quit discards queued messages, so a download request not yet handled is dropped.
		if(this.workThread != null) {
			this.workThread.quit();
		}
        // Clears pending messages with what 2 on the popup's handler; miniLyricManager is only set
        // once onCreate has run.
        miniLyricManager.getHandler().removeMessages(2);
	}

	/**
	 * The parameter hides the static field, hence the class-qualified writes. It is compared with
	 * low, high and highest in turn, and any other value selects QUALITY_SUPER; an input equal to
	 * QUALITY_HIGH.getValue() selects QUALITY_HIGH. The shared selectedSongs then go to
	 * DownloadController with a callback bound to this activity.
	 */
	public void setQuality(final int quality) {
		if (quality == SongQuality.QUALITY_LOW.getValue()) {
			AbsBaseActivity.quality = SongQuality.QUALITY_LOW;
		} else if (quality == SongQuality.QUALITY_HIGH.getValue()) {
			AbsBaseActivity.quality = SongQuality.QUALITY_HIGH;
		} else if (quality == SongQuality.QUALITY_HIGHEST.getValue()) {
			AbsBaseActivity.quality = SongQuality.QUALITY_HIGHEST;
		} else {
			// SongQuality.QUALITY_SUPER
			AbsBaseActivity.quality = SongQuality.QUALITY_SUPER;
		}

		ActivityDownloadCallback downloadCallback = new ActivityDownloadCallback(this);
		DownloadController.getInstance().downloadSongs(selectedSongs, AbsBaseActivity.quality, downloadCallback);
	}
}
