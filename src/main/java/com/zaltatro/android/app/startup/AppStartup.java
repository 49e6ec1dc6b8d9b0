/*
 * Runs startup in start2() and shutdown in stop(). start2() stamps the start time, fills
 * StatisticsConfig from server percentages, prepares media support, migrates stored state for a
 * fresh install or an upgrade, and loads saved song ids into pendingSongIds. StatisticsConfig
 * edits that list through its owner field until stop() saves or clears it. A soft-referenced
 * static bitmap slot sits alongside, apart from the start and stop calls.
 */
package com.zaltatro.android.app.startup;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.receiver.MessagePushReceiver;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.net.NetworkStateManager;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.VersionFileWriter;
import com.zaltatro.framework.database.ChannelDao;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.setting.operator.ByteCounterPreferences;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 应用启动控制器：在启动时完成初始化以及首次安装 / 升级处理，
 * 在退出时保存待处理的歌曲 id。
 */
public class AppStartup extends AppComponentBase {
	
	public AppStartup(KugouApplication application) {
		super(application);
	}

	/**
	 * Stays -1 until start2() runs, then holds the wall-clock milliseconds at which it began.
	 */
	public static long startTimeMillis = -1;
	
	private StatisticsConfig settings = new StatisticsConfig(this);
	
	@Override
	public void start2() {
		startTimeMillis = System.currentTimeMillis();
		
		Context context = getContext();
		
		applyPreferences();
		MediaSupport.loadScreenSize(context);
		// 在后台线程中初始化解码器
		new Thread(new PlayerInitTask(this)).start();
		
		MediaSupport.loadLibraries();
		
		VersionFileWriter.startVersionCheck(context);
		
		// 检测网络是否可用
		NetworkStateManager.getInstance().refresh();
		
		/** 
		 * 首次安装或版本升级时执行相应的处理
		 */
		migrateOnLaunch(); 
		
		// 注册alarm
		MessagePushReceiver.scheduleAlarm(context, 2);
		
		// A null result adds nothing; otherwise each id is boxed and appended after any entries
		// already present.
		long[] ids = AppStateSettings.getInstance().getNewAddKgSongs();
		
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				pendingSongIds.add(Long.valueOf(ids[i]));
			}
		}
	}

	/**
	 * Holds boxed Long ids and is package-private so StatisticsConfig can edit it; stop() unboxes
	 * each element as Long.
	 */
	ArrayList pendingSongIds = new ArrayList(0);
	@Override
	public void stop() {
		// An empty list clears the stored ids rather than saving an empty array; a list holding 7
		// and 9 is saved as {7, 9}.
		if (pendingSongIds.size() > 0) {
			long[] array = new long[pendingSongIds.size()];
			for (int i = 0; i < pendingSongIds.size(); i++) {
				array[i] = (Long) pendingSongIds.get(i);
			}
			AppStateSettings.getInstance().saveNewAddKgSongs(array);
		} else {
			AppStateSettings.getInstance().clearNewAddKgSongs();
		}
		
		// 在后台线程中停止网络测试
		new Thread(new ServiceWarmupTask(this)).start();
	}

	public StatisticsConfig getSettings() {
		return settings;
	}

	/**
	 * Each percentage goes through CommonUtils.formatPercent into StatisticsConfig: setTitle is
	 * read back by getOwnerName, setQuality by getSignature and setMime by getSourceName.
	 * setNotificationEnabled(false) clears the flag isPrepared() returns.
	 */
	private void applyPreferences() {
		getContext();
		ServerConfig serverConfig = ServerConfig.getInstance(); 
		settings.setTitle(CommonUtils.formatPercent(serverConfig.getCacheStatisPickPercent()));
		settings.setAvatarUrl(CommonUtils.formatPercent(serverConfig.getPlayStatisPickPercent()));
		settings.setQuality(CommonUtils.formatPercent(serverConfig.getBehaviorStatisPercent()));
		settings.setNickname(CommonUtils.formatPercent(serverConfig.getStatisPickPercent()));
		settings.setNotificationEnabled(false);
		settings.setMime(CommonUtils.formatPercent(ServerConfig.getInstance().getPercent()));
	}

    /**
     * The new-install test comes first, so a fresh install never takes the upgrade branch. The
     * local settings is AppStateSettings, while this.settings is the StatisticsConfig field. Any
     * exception skips the rest of the branch and goes to reportError().
     */
    private void migrateOnLaunch() {
    	Context context = getContext();
    	
        AppStateSettings settings = AppStateSettings.getInstance();
       
		try {
			if (AppStateSettings.getInstance().isNewInstall()) {
				FileUtils.deleteRecursive(DirectoryPaths.CHANNELS_V3_DIR);
				FileUtils.deleteRecursive(DirectoryPaths.RECOMMEND_SINGER_DIR);
				FileUtils.deleteRecursive(DirectoryPaths.RECOMMEND_CLASSTAG_DIR);

				ChannelDao.syncRadioChannels();
				
				// Clearing the flag keeps later launches out of this branch; install dates are
				// stored in seconds.
				settings.setNewInstall(false);
				settings.setNewInstallDate(System.currentTimeMillis() / 1000);
				
		        // 启动界面组件不可用时重新启用
		        if (!CommonUtils.isSplashEnabled(context)) {
		            CommonUtils.enableComponent(context, "com.zaltatro.android.app.splash.SplashActivity");
		        }
		        
				ByteCounterPreferences.getInstance().saveCurrentDatetime();
				
				// The upgrade branch reads this stored code back as the version being left.
				settings.setVersionCode(CommonUtils.getVersionCode(context));
				settings.setAppPlayLyricType(2);
				
				settings.setShowGuide(false);
				settings.setShowGuidePlay(false);
				settings.setShowGuidePlayLater(false);

				settings.setInstallType(0);
			} else if (CommonUtils.isVersionUpgraded(context)) {
				this.settings.setFirstRunAfterUpgrade(true);
				// Read before setVersionCode() further down overwrites it, so this is the version
				// being left. Example: a stored 4900 becomes previousVersionCode 4900 and, being
				// under 5000, resets swing accuracy to "0".
				int verisonCode = settings.getVersionCode();
				this.settings.setPreviousVersionCode(verisonCode);
				if (verisonCode < 5000) {
					AppSettings.getInstance().setSwingAccuracy("0");
				}
				
				FileUtils.deleteRecursive(DirectoryPaths.CHANNELS_V3_DIR);
				FileUtils.deleteRecursive(DirectoryPaths.RECOMMEND_SINGER_DIR);
				FileUtils.deleteRecursive(DirectoryPaths.RECOMMEND_CLASSTAG_DIR);
				// Unlike the install branch, an upgrade also removes RECOMMEND_TOP_DIR and the
				// downloaded skin backgrounds.
				FileUtils.deleteRecursive(DirectoryPaths.RECOMMEND_TOP_DIR);

				SkinUtils.clearDownloadBgFiles(context);
				
				settings.setLovePlaylistVer(0);
				
				// Parks the old version code, widened to long, where the check at the end of this
				// branch reads it back.
				settings.setCoverInstallDateTemp((long) verisonCode);
				settings.setCoverNewInstallDate(System.currentTimeMillis() / 1000);
				settings.setVotedUserSurvey(0);
				settings.setSendNewInstallRecord(false);
				
				settings.setVersionCode(CommonUtils.getVersionCode(context));

				settings.setAppShowingWhichView(0);

				settings.setShowGuide(false);
				settings.setShowGuidePlay(false);
				settings.setShowGuidePlayLater(false);
				
				settings.setInstallType(2);
				
				settings.setLovePlaylistVer(0);
				settings.setAppState(0);
				settings.setAppBackgroundState(0);
				
				// 修复本地文件已不存在的歌曲记录
				repairMissingSongs(context);
				
				// Example: an old version 5600 deletes all channel records and resyncs radio
				// channels, while 5800 keeps them. The song repair started just above runs on its
				// own thread and is not awaited.
				if (AppStateSettings.getInstance().getCoverInstallDateTemp() < 5700) {
					ChannelDao.deleteAll();
					
					ChannelDao.syncRadioChannels();
				}
			}
		} catch (Exception e) {
			reportError(e);
		}
    }
    
    /**
     * Runs on a new thread, so migrateOnLaunch() does not wait for the upload.
     */
    private void reportError(Exception e) {
    	new Thread(new CrashReportTask(this, e)).start();
	}

	/**
	 * Softly held so the collector can reclaim the bitmap under memory pressure; the static
	 * accessors below touch it only while holding bitmapLock.
	 */
	public static SoftReference cachedBitmap = null;
    public static byte[] bitmapLock = new byte[0];
    public static void clearCachedBitmap() {
    	synchronized (bitmapLock) {
    		cachedBitmap = null;
		}
    }
    public static void cacheBitmap(Bitmap b) {
    	synchronized (bitmapLock) {
    		// A null or recycled bitmap is ignored, keeping the previous entry.
    		if (b != null && !b.isRecycled()) {
        		cachedBitmap = new SoftReference(b);
        	} 
        }	
    }
    /**
     * Null when nothing is cached or the bitmap has been collected.
     */
    public static Bitmap getCachedBitmap() {
    	synchronized (bitmapLock) {
    		Bitmap result = null;
	    	if (cachedBitmap != null) {
	    		result = (Bitmap) cachedBitmap.get();
	    	}
	    	return result;
	    	
	    }
    }
    /**
     * Starts a fresh repair thread per call and returns at once; the class lock covers only
     * starting it, not the repair itself.
     */
    public static synchronized void repairMissingSongs(Context context) {
		Thread thread = new MissingSongRepairThread();
		thread.start();
	}
}
