/*
 * Writes debug messages to the Android log only when the shared LogUtil debug switch is on.
 */
package com.zaltatro.framework.download;

import android.util.Log;

import com.zaltatro.framework.common.utils.LogUtil;

public class DownloadLog {

	public static void debug(String tag, String log){
		if(LogUtil.isDebugEnabled()){
			Log.d(tag, log);
		}
	}
	public static boolean isDebugEnabled(){
		return LogUtil.isDebugEnabled();
	}
}
