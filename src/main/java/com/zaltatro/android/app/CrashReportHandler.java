/*
 * Gathers crash data whenever a message arrives and uploads it. The message content is ignored.
 * Native debug logs and Android runtime errors are each sent as a CrashUploadTask, and runtime
 * errors are also recorded as a CrashTask statistic. When either source has content, it is written
 * into a crash.html feedback attachment. A failed native library load is reported last. Every
 * upload exception is swallowed, so one failed send does not stop the later steps.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.ErrorInfo;
import com.zaltatro.android.common.entity.NameValuePair;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.nativeload.NativeLoader;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.CrashTask;
import com.zaltatro.framework.statistics.tasks.CrashUploadTask;

class CrashReportHandler extends Handler
{
    public CrashReportHandler(MediaActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Native logs count only when the pair exists and its key is non-empty. The key holds the
        // log text and is also what gets logged and attached.
        NameValuePair soLogs = LogUtil.getDebugLogs();
        if(soLogs != null && !TextUtils.isEmpty(soLogs.getKey()))
        {
            ErrorInfo errorInfo = new ErrorInfo(soLogs.getKey(), soLogs.getValue());
            LogUtil.logDebug((new StringBuilder("SO exception : ")).append(soLogs.getKey()).toString());
            errorInfo.setDeviceInfo(String.valueOf(1003));
            CrashUploadTask task = new CrashUploadTask(errorInfo);
            try
            {
                // Sent with no response listener, so the result is never observed. Any exception
                // thrown here is dropped.
                KugouHttpClient.create().execute((Request) task, (ResponseListener) null);
            }
            catch(Exception e) { }
        }
        ErrorInfo androidErrorInfo = LogUtil.getAndroidRuntimeErrors();
        if(androidErrorInfo != null)
        {
            CrashUploadTask task = new CrashUploadTask(androidErrorInfo);
            try
            {
                KugouHttpClient.create().execute((Request) task, (ResponseListener) null);
            }
            catch(Exception exception2) { }
            // Only runtime errors become a statistic. It is stamped with the error's own time and
            // uses the application context, not the activity.
            StatisticsHelper.start(new CrashTask(activity.getApplicationContext(), 1001, androidErrorInfo.getTime()));
        }
        // The attachment is written only if at least one source has text: a non-empty native key,
        // or a runtime error with non-empty exception info.
        if(soLogs != null && !TextUtils.isEmpty(soLogs.getKey()) || androidErrorInfo != null && !TextUtils.isEmpty(androidErrorInfo.getExceptionInfo()))
        {
            String attachmentPath = new StringBuilder(String.valueOf(DirectoryPaths.FEEDBACK_ATTACHMENT_DIR)).append("crash.html").toString();
            // The file is created before both appends. Native text is appended first, then runtime
            // exception text, each only if its source is present.
            FileUtils.createFile(attachmentPath, 1);
            if(soLogs != null)
                FileUtils.appendBytes(attachmentPath, soLogs.getKey().getBytes());
            if(androidErrorInfo != null)
                FileUtils.appendBytes(attachmentPath, androidErrorInfo.getExceptionInfo().getBytes());
        }
        // A native library that failed to load is reported separately from its load error. If
        // createLogRecord returns null, nothing is sent.
        if(!NativeLoader.isLoaded())
        {
            ErrorInfo errorInfo = LogUtil.createLogRecord(NativeLoader.getLoadError());
            if(errorInfo != null)
            {
                CrashUploadTask task = new CrashUploadTask(errorInfo);
                try
                {
                    KugouHttpClient.create().execute((Request) task, (ResponseListener) null);
                }
                catch(Exception exception) { }
            }
        }
    }

    /**
     * Read only for its application context when starting the crash statistic.
     */
    final MediaActivity activity;
}
