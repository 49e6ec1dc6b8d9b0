/*
 * Reports an exception caught during launch migration, on its own thread. run() fills an ErrorInfo
 * with a formatted timestamp, the stack trace text, a fixed class name and the process id, tries
 * to upload it over HTTP, then starts a CrashTask and a play-statistics upload through
 * StatisticsHelper.
 */
package com.zaltatro.android.app.startup;

import com.zaltatro.framework.common.utils.TimeUtil;
import android.content.Context;

import com.zaltatro.android.common.entity.ErrorInfo;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.CrashTask;
import com.zaltatro.framework.statistics.tasks.CrashUploadTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

/**
 * 启动阶段异常的上报：上传错误信息并记录相应的统计。
 */
class CrashReportTask implements Runnable {
  final AppStartup owner;
  private final Exception error;

  CrashReportTask(AppStartup controller, Exception e) {
    owner = controller;
    error = e;
  }

  @Override
  public void run() {
	  Context context =
			owner.getContext();
	  
    // 异常信息
    final ErrorInfo errorInfo = new ErrorInfo();
    // The same formatted time string is passed to CrashTask below, so both records share one
    // timestamp.
    errorInfo.setTime(TimeUtil.formatDateMillis("yyyy-MM-dd HH:mm:ss",
        System.currentTimeMillis()));

    errorInfo.setExceptionInfo(CommonUtils.getStackTraceString(error));
    
    errorInfo.setClassName("com.zaltatro.android.activity.SplashActivity");
    // The process id goes in the stack-trace field; the trace text itself is stored above as
    // exception info.
    errorInfo.setStackTrace(String.valueOf(android.os.Process.myPid()));
    errorInfo.setDeviceInfo(String.valueOf(1000));
    CrashUploadTask crashUploadTask = new CrashUploadTask(errorInfo);
    // Upload failures are swallowed so the two statistics tasks below still start.
    try {
			KugouHttpClient
					.create()
					.execute((Request) crashUploadTask, (ResponseListener) null);
    } catch (Exception e) {
    	
    }
    
    // 运行错误
	StatisticsHelper.start(new CrashTask(
			context,
			1000,
			errorInfo.getTime()));
    
    {
		// A play record with zero duration and play mode and a fixed source type.
		PlayRecordInfo recordInfo =
    			new PlayRecordInfo();
    	recordInfo.setDuration(0);
    	recordInfo.setPlayMode(0);
    	recordInfo.setSourceType(0x0000000E);
    	StatisticsHelper.start(new StatisticsUploadTask(
    			context,
					recordInfo));
    }
  }
}
