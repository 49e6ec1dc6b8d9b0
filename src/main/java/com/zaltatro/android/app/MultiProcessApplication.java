package com.zaltatro.android.app;

import android.app.ActivityManager;
import android.app.Application;

import java.util.Iterator;
import java.util.List;

/**
 * 多进程Application，在onCreate中检测当前所在的进程
 */
public class MultiProcessApplication extends Application {
	/**
	 * 主进程名
	 */
	private final String mainProcessName = "com.zaltatro.android";
	/**
	 * 支持进程名
	 */
	private final String supportProcessName = "com.zaltatro.android.support";

	/**
	 * 当前进程名为主进程名时为1，否则为0，未检测时为-1
	 */
	private static int processType = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		// processType stays -1 until this runs, so both checks below return false before onCreate.
		detectProcessType();
	}

	/**
	 * @return processType为0时返回true
	 */
	public static boolean isMainProcess() {
		return processType == 0;
	}

	/**
	 * @return processType为1时返回true
	 */
	public static boolean isSupportProcess() {
		return processType == 1;
	}

	/**
	 * 根据当前进程名设置processType
	 */
	private void detectProcessType() {
		// A name other than the package name (the app's own process), including a failed lookup,
		// gives 0. Only the app's own process gives 1.
		if (getPackageName().equals(getCurrentProcessName())) {
			processType = 1;
		} else {
			processType = 0;
		}
	}

	/**
	 * 获取当前进程名
	 * 
	 * @return 进程名，找不到时为空字符串
	 */
	private String getCurrentProcessName() {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> lists = mActivityManager.getRunningAppProcesses();
		// A null or empty process list yields an empty name, as does a pid that is not found.
		if (lists == null || lists.size() <= 0) {
			return "";
		}
		
		for (ActivityManager.RunningAppProcessInfo info : lists) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		
		return "";
	}
	
}
