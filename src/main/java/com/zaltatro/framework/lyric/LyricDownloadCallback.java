/*
 * Handles the lyric response for one LyricDownloader and writes the chosen file path back into it.
 * handleBytes saves a body longer than three bytes as a .krc or .lrc file in the lyrics directory,
 * clearing filePath if the write fails. For a null or shorter body it sends failure reports with
 * the keyword, hash and request URL. The transfer callbacks record when the request started, got a
 * 200 or 206 status and was read, and onResponseDone resets those times.
 */
package com.zaltatro.framework.lyric;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.OffsetDao;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.config.CollectReportTask;
import com.zaltatro.framework.statistics.config.ReportParams;
import com.zaltatro.framework.statistics.tasks.DownLyricTask;
import com.zaltatro.framework.statistics.tasks.LyricLoadPercentTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import org.json.JSONException;
import org.json.JSONObject;

class LyricDownloadCallback implements ResponseCallback, ResponseListener {
    final LyricDownloader downloader;
    /**
     * Wall-clock times in ms of the request phases, reset to 0 together by onResponseDone.
     */
    private long readEndTime;
    private long readStartTime;
    private long responseTime;
    private long connectTime;

    LyricDownloadCallback(LyricDownloader lyricDownloader) {
        this.downloader = lyricDownloader;
    }

    @Override
    public void handleResult(Object obj) {
    }

    @Override
    public void handleBytes(byte[] bytes) {
        int result;
        if (prepareFile(bytes)) {
            StatisticsHelper.start(new DownLyricTask(this.downloader.context));
            // If either step fails, filePath becomes "", so download() returns "" and reports
            // status 18.
            boolean created = FileUtils.createFile(this.downloader.filePath, 1);
            boolean appended = FileUtils.appendBytes(this.downloader.filePath, bytes);
            if (!created || !appended) {
                this.downloader.filePath = "";
            }
            // Runs with filePath as it is now, which is "" after a failed write.
            OffsetDao.updateOffsetByPath(this.downloader.filePath, 0);
            result = 1;
        } else {
            PlayRecordInfo playRecordInfo;
            // Body null or three bytes or fewer: reports a play record of type 19 and a collect
            // report with code 1000404.
            result = 2;
            // Resets the completed play count (download() only stepped the page view count).
            PlayerBridge.resetCompletedPlayCount();
            playRecordInfo = new PlayRecordInfo();
            playRecordInfo.setCode(0);
            playRecordInfo.setStatus(0);
            playRecordInfo.setType(19);
            StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), playRecordInfo));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", this.downloader.keyword);
                jsonObject.put("hash", this.downloader.hash);
                ReportParams reportParams = new ReportParams(1, 1000404);
                reportParams.setContent(jsonObject.toString());
                reportParams.setUrl(this.downloader.requestUrl);
                StatisticsHelper.start(new CollectReportTask(this.downloader.context, reportParams));
            } catch (JSONException e) {
            }
        }
        // Result 1 means a body was received, even if saving it failed; 2 means there was none.
        StatisticsHelper.start(new LyricLoadPercentTask(KugouApplication.getAppContext(), result));
    }

    // picks the .krc or .lrc file path from the "krc" header of the response
    private boolean prepareFile(byte[] bytes) {
        // Needs more than 3 bytes, so a body of exactly "krc" fails; only a body starting with the
        // text "krc" is saved as .krc, any other as .lrc. On false, filePath is left unchanged.
        boolean prepared = false;
        if (bytes != null) {
            if (bytes.length > "krc".getBytes().length) {
                byte[] header = new byte[3];
                System.arraycopy(bytes, 0, header, 0, header.length);
                if ("krc".equals(new String(header))) {
                    // No separator is added between LYRICS_DIR and fileName.
                    this.downloader.filePath = new StringBuilder(String.valueOf(DirectoryPaths.LYRICS_DIR)).append(this.downloader.fileName).append(".krc").toString();
                } else {
                    this.downloader.filePath = new StringBuilder(String.valueOf(DirectoryPaths.LYRICS_DIR)).append(this.downloader.fileName).append(".lrc").toString();
                }
                prepared = true;
            }
        }
        return prepared;
    }

    @Override
    public void onRequestStart() {
        // Also hands the start time to StatisticsUploadTask.
        this.connectTime = System.currentTimeMillis();
        StatisticsUploadTask.setStartTime(this.connectTime);
    }

    @Override
    public void onStatusCode(int code) {
        // Only 200 and 206 record a response time. Any other status resets the completed play
        // count.
        if (code == 200 || code == 206) {
            this.responseTime = System.currentTimeMillis();
        } else {
            PlayerBridge.resetCompletedPlayCount();
        }
    }

    @Override
    public void onReadStart() {
        this.readStartTime = System.currentTimeMillis();
    }

    @Override
    public void onReadEnd() {
        this.readEndTime = System.currentTimeMillis();
    }

    @Override
    public void onResponseDone() {
        // Times are cleared only when a response time later than a nonzero connect time was
        // recorded; otherwise they stay as they were.
        if (this.responseTime - this.connectTime > 0 && this.connectTime > 0) {
            this.responseTime = 0;
            this.connectTime = 0;
            this.readStartTime = 0;
            this.readEndTime = 0;
        }
    }
}
