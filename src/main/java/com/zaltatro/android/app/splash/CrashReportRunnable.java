/*
 * Reports a splash-screen startup exception from a background thread. It fills an ErrorInfo with
 * the current time, the exception's stack trace text, the splash class name, the process id and
 * the value 1000, then sends it through an HTTP client. Afterwards it queues a CrashTask with the
 * same time string and a play record statistic of type 14 with zero start and end positions.
 */
package com.zaltatro.android.app.splash;

import android.os.Process;

import com.zaltatro.android.common.entity.ErrorInfo;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.framework.statistics.tasks.CrashTask;
import com.zaltatro.framework.statistics.tasks.CrashUploadTask;

class CrashReportRunnable implements Runnable {
    final SplashActivity activity;
    private final Exception exception;

    CrashReportRunnable(SplashActivity paramSplashActivity, Exception paramException) {
        this.activity = paramSplashActivity;
        this.exception = paramException;
    }

    @Override
    public void run() {
        ErrorInfo localErrorInfo = new ErrorInfo();
        localErrorInfo
                .setTime(TimeUtil.formatDateMillis("yyyy-MM-dd HH:mm:ss",
                        System.currentTimeMillis()));
        localErrorInfo.setExceptionInfo(StringUtil
                .stackTraceToString(this.exception));
        localErrorInfo.setClassName(SplashActivity.class.getName());
        // The process id is stored through setStackTrace; the trace text itself went into the
        // exception info above.
        localErrorInfo.setStackTrace(String.valueOf(Process.myPid()));
        localErrorInfo.setDeviceInfo(String
                .valueOf(1000));

        CrashUploadTask localBugInfoCollectTask = new CrashUploadTask(
                localErrorInfo);
        // The upload has no response listener and any exception is dropped, so the statistics
        // tasks below still run when the upload fails.
        try {
            KugouHttpClient.create().execute((Request) localBugInfoCollectTask, (ResponseListener) null);
        } catch (Exception localException) {
        }
        // Reuses the timestamp stored in the ErrorInfo, so both reports carry the same time.
        StatisticsHelper.start(new CrashTask(this.activity
                .getApplicationContext(), 1000, localErrorInfo
                .getTime()));

        PlayRecordInfo localPlayRecordInfo = new PlayRecordInfo();
        localPlayRecordInfo.setStartPosition(0);
        localPlayRecordInfo.setEndPosition(0);
        localPlayRecordInfo.setType(14);
        StatisticsHelper
                .start(new StatisticsUploadTask(this.activity
                        .getApplicationContext(), localPlayRecordInfo));
    }
}
