/*
 * Runs the slow exit work off the main thread. onStartCommand compares the intent action with the
 * two action strings and starts a new Thread that runs an ExitAppTask or an ExitBackProcessTask.
 * exitApp suspends the player bridge, marks the app state, cancels the notification and the sleep
 * alarms, and resets songs that are downloading. Whatever happens there, its finally block clears
 * lyric views and cached counters, uploads exit statistics and backs up the database.
 * shutdownServices quits and unbinds the background service, stops both service classes, rebinds
 * unless the exit-app key is set, and stops this service last.
 */
package com.zaltatro.framework.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.bytecounter.ByteCountHelper;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.sleepcountdown.MusicAlarmActivity;
import com.zaltatro.android.common.entity.ErrorInfo;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.setting.ScreenHelper;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.util.DatabaseBackup;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.StatUtils;
import com.zaltatro.framework.statistics.report.ShutdownStatEvent;
import com.zaltatro.framework.statistics.tasks.CrashTask;
import com.zaltatro.framework.statistics.tasks.CrashUploadTask;
import com.zaltatro.framework.statistics.tasks.PauseBufferTask;
import com.zaltatro.framework.statistics.tasks.PlayRecordTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

/**
 * 
 * 退出程序的任务<br>
 * 退出主界面一次耗时操作，采用一个线程或service来操作
 * 
 */
public class KGExitAppService extends Service {

	/**
	 * Both actions are prefixed with the package name from KugouApplication, so a sender must
	 * build exactly the same string. onStartCommand ignores any other action.
	 */
	public static final String exitAppAction = KugouApplication
			.getAppPackageName() + ".action_exit_app";
	public static final String exitBackProcessAction = KugouApplication
			.getAppPackageName() + ".action_exit_back_process";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// A null intent or null action does nothing. START_STICKY still lets the system restart
		// the service after it is killed, and such a restart can deliver a null intent.
		if (intent != null) {
			if (intent.getAction() != null) {
				String action = intent.getAction();
				// Each matching start creates a fresh thread, so two quick starts with the same
				// action run two tasks at the same time.
				if (action.equals(exitAppAction))
					new Thread(new ExitAppTask(this) ).start();
				else if (action.equals(exitBackProcessAction))
					new Thread(new ExitBackProcessTask(this)).start();
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * App state is set to 3 before the teardown steps and to 0 after them. If any step throws, the
	 * remaining try steps are skipped, including setAppState(0) and the download reset, and the
	 * catch path reports the error instead.
	 */
	final void exitApp() {
		try {
			PlayerBridge.setSuspended(true);
			AppStateSettings.getInstance().setAppState(3);
			// 取消当前通知
			cancelNotification();
			ServiceUtil.shutdownService();
			SongTitleParser.clearSingers();
			ScreenHelper.releaseScreenWakeLock();
			// 取消睡眠模式的定时器
			cancelSleepTimer();
			AppStateSettings.getInstance().setAppState(0);
			KugouApplication.cancelExit();

			// 如果当前正在下载，则设置回等待下载状态
			int row = PlaylistSongStore.resetDownloadingStatus(this
					.getApplicationContext());
			// row is the count returned by resetDownloadingStatus. It is logged as the number of
			// songs switched back to waiting.
			LogUtil.logError("exit", "修改正在下载的歌曲--" + row + "首的状态为等待下载");
		} catch (Exception e) {
			// 异常上传
			ErrorInfo errorInfo = new ErrorInfo();
			// The crash record stores the current time as yyyy-MM-dd HH:mm:ss, the stack trace
			// text, MediaActivity as the class name, the process id in the stack-trace field and
			// 1002 in the device-info field.
			errorInfo
					.setTime(TimeUtil.formatDateMillis("yyyy-MM-dd HH:mm:ss",
							System.currentTimeMillis()));
			errorInfo.setExceptionInfo(StringUtil.stackTraceToString(e));
			errorInfo.setClassName(MediaActivity.class.getName());
			errorInfo.setStackTrace(String.valueOf(android.os.Process
					.myPid()));
			errorInfo.setDeviceInfo(String
					.valueOf(1002));

			CrashUploadTask crashUploadTask = new CrashUploadTask(errorInfo);
			// A failed upload is swallowed, so the local crash task and the play-record upload
			// below are still queued.
			try {
				KugouHttpClient.create().execute(crashUploadTask, (ResponseListener) null);
			} catch (Exception e1) {
			}

			StatisticsHelper.start(new CrashTask(this,
					1002, errorInfo.getTime()));
			// A record with zero play time, zero play count and from set to 14 goes out with the
			// upload task.
			PlayRecordInfo playRecordInfo = new PlayRecordInfo();
			playRecordInfo.setPlayTime(0);
			playRecordInfo.setPlayCount(0);
			playRecordInfo.setFrom(14);
			StatisticsHelper.start(new StatisticsUploadTask(
					getApplicationContext(), playRecordInfo));
		} finally {
			// The finally block runs on both success and failure, so the exit statistics and the
			// database backup happen in either case.
			LyricManager.getInstance().removeAllViews();
			CommonUtils.setExitType(-1);
			ByteCountHelper.flushBytes();
			StatUtils.clearCachedId();
			// When PlaybackManager reports repeat-one, the guide flag is set to show again.
			if (PlaybackManager.isRepeatOne()) {
				AppStateSettings.getInstance().setShowGuide(true);
			}

			AppStateSettings.getInstance().setPlayerRunning(false);

			LogUtil.logError("exit", "上传退出统计");
			reportExitStats();
			LogUtil.logError("exit", "上传退出统计结束");

			backupDatabase();
		}
	}

	/**
	 * Queues a shutdown event with the background service manager, then runs the play-record and
	 * pause-buffer tasks at once. Failures are ignored, and StatisticsHelper.stop runs in every
	 * case.
	 */
	private void reportExitStats() {
		try {
			BackgroundServiceManager.addStatistic(new ShutdownStatEvent(this));
			StatisticsHelper.runNow(new PlayRecordTask(this,
					3, true));
			StatisticsHelper.runNow(new PauseBufferTask(this));
		} catch (Exception e) {
		} finally {
			StatisticsHelper.stop();
		}
	}

	/**
	 * 数据库备份
	 */
	private void backupDatabase() {
		LogUtil.logError("exit", "数据库备份开始^^^^^^^^^^^^^^");
		try {
			boolean result = new DatabaseBackup(this)
					.backup();
			// 如果备份失效，删除之前备份的缓存
			if (!result) {
				FileUtils.deleteRecursive(CommonUtils.getSdcardPath()
						+ "/kugou/.backup/");
			}
			LogUtil.logError("exit", "数据库备份^^^^^^^^^^^^^^" + result);
		} catch (Exception e) {
			LogUtil.logError("exit", "数据库备份失败^^^^^^^^^^^^^^" + e.getMessage());
			FileUtils.deleteRecursive(CommonUtils.getSdcardPath()
					+ "/kugou/.backup/");
		}
	}

	/**
	 * 取消notification
	 */
	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The id 49 must match the id the notification was posted with. cancel does nothing if no
		// such notification is showing.
		notificationManager.cancel(49);
	}

	/**
	 * 取消睡眠定时器<br>
	 */
	private void cancelSleepTimer() {
		// Clears the stored sleep settings first. It then cancels each alarm intent held
		// statically by MusicAlarmActivity and nulls it, so a later call skips it. mgr is checked
		// because getSystemService may return null.
		AppSettings.getInstance().setActiveSleepTime(false);
		AppSettings.getInstance().setSleepAtTime(0);
		AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (MusicAlarmActivity.alarmIntent != null) {
			if (mgr != null)
				mgr.cancel(MusicAlarmActivity.alarmIntent);
			MusicAlarmActivity.alarmIntent = null;
		}
		if (MusicAlarmActivity.timerIntent != null) {
			if (mgr != null)
				mgr.cancel(MusicAlarmActivity.timerIntent);
			MusicAlarmActivity.timerIntent = null;
		}
		// The broadcast carries alarm_time 0, so its receivers learn that the timer was cleared.
		Intent intent = new Intent("com.zaltatro.android.action.sleep.alarm.timer")
				.putExtra("alarm_time", 0);
		sendBroadcast(intent);
	}

	/**
	 * 结束后台服务和播放服务
	 */
	final void shutdownServices(Context context) {
		// Order matters here. The background service is quit and stopped before the unbind. Both
		// service classes are stopped next, and only then does KugouApplication.bindServices run,
		// when isExitAppKey is false. stopSelf comes last.
		LogUtil.logError("exit", "quit");
		BackgroundServiceManager.quitService();
		ServiceUtil.clearSpecialFiles();
		LogUtil.logError("exit", "quit end");
		BackgroundServiceManager.stop(context);
		// 解除与后台服务的连接
		ServiceUtil.unbindFromService(context);
		LogUtil.logError("exit", "unbind end");
		stopService(new Intent(context, KugouBackgroundService.class));
		stopService(new Intent(context, KugouPlaybackService.class));
		LogUtil.logError("exit", "stop service end");
		if (!AppStateSettings.getInstance().isExitAppKey()) {
			KugouApplication.bindServices();
		}
		stopSelf();

	}
}
