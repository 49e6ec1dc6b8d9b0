/*
 * Reports the outcome of an audio or video download. The static helpers fromDownload and fromMv
 * turn a download file or an MV into a ReportRecord. The constructor wraps that record so
 * fillEventParams can copy its fields into params, turning the state and mode codes into display
 * text. Several record slots carry other data: the start-time slot holds an elapsed time or
 * duration, the end-time slot a file size, and the url slot a hash.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.ReportRecord;

public class DownloadStatEvent extends BaseStatReport {

    /**
     * May be null, in which case fillEventParams adds no parameters at all.
     */
    private ReportRecord stat;

    public DownloadStatEvent(Context context, ReportRecord stat) {
        super(context);
        this.stat = stat;
    }

    @Override
    protected void fillEventParams() {
        if (stat != null) {
            params.addParam("a", StatisticsEvent.DOWNLOAD.getCode());
            params.addParam("b", StatisticsEvent.DOWNLOAD.getAction());
            params.addParam("r", StatisticsEvent.DOWNLOAD.getCategory());
            params.addParam("sn", stat.getTitle());
            params.addParam("sbr", stat.getQuality());
            // A state of -1 is sent as 成功 (success); every other state is sent as 失败 (failure).
            params.addParam("fs", stat.getState() == -1 ? "成功" : "失败");
            params.addParam("at", stat.getStartTime());
            params.addParam("fo", formatMode(stat.getCode()));
            params.addParam("sh", stat.getUrl());
            params.addParam("sty", stat.getPath());
            params.addParam("ss", stat.getEndTime());
            // ivar1 is the player's strict quality level read when the parameters are filled, not
            // a value stored in the record.
            params.addParam("ivar1", PlayerBridge.getQualityLevelStrict() + "");
        }
    }

    /**
     * Maps 2 to 仅下载 (download only) and 3 to 试听并下载 (preview and download); any other code falls
     * back to its number as text, e.g. 7 gives "7".
     */
    private String formatMode(int code) {

        String modeText;
        switch (code) {
            case 2:
                modeText = "仅下载";
                break;
            case 3:
                modeText = "试听并下载";
                break;

            default:
                modeText = String.valueOf(code);
                break;

        }
        return modeText;
    }

    /**
     * Builds a record from a download file. Throws NumberFormatException if the bitrate or status
     * strings are not integers.
     */
    public static ReportRecord fromDownload(DownloadFile file, int state) {
        ReportRecord stat = new ReportRecord();
        stat.setTitle(file.getFileName());

        if (state == -1) {
            // State -1 takes the duration already kept in the file's statistics; other states
            // compute the elapsed time from the start timestamp below.
            stat.setStartTime(file.getStatistics().getDuration());
        } else {
            long date = file.getStatistics().getStartTime();
            // A start time of 0 stays 0; otherwise the value is now minus start, e.g. a start 5000
            // ms ago gives 5000.
            stat.setStartTime(date == 0 ? date : System.currentTimeMillis() - date);
        }

        stat.setPath("音频");
        // Integer division by 1000, e.g. "128000" gives 128 and "999" gives 0.
        stat.setQuality(Math.round(Integer.parseInt(file.getBitrate())) / 1000);
        stat.setCode(Integer.parseInt(file.getStatus()));
        stat.setEndTime(file.getFileSize());
        String hash = file.getHash();
        String mixSongId = "";

        // only the part before the first '-' is reported
        if (hash != null && hash.split("-") != null && hash.length() > 0) {
            mixSongId = hash.split("-")[0];
        }

        // An empty first part is sent as the marker "nohash", e.g. a hash of "-x" splits into an
        // empty first element.
        if (TextUtils.isEmpty(mixSongId)) {
            stat.setUrl("nohash");
        } else {
            stat.setUrl(mixSongId);
        }
        // Only states 11, 13 and 12 are mapped, to 17, 16 and 1; any other state, including -1,
        // leaves the record's state as ReportRecord initialises it.
        if (state == 11) {
            stat.setState(17);
        } else if (state == 13) {
            stat.setState(16);
        } else if (state == 12) {
            stat.setState(1);
        }
        return stat;
    }

    /**
     * Builds a record for a video download; error selects state -1, otherwise 16, and the caller
     * supplies the start time as is.
     */
    public static ReportRecord fromMv(MV mv, boolean error, long startDate) {
        ReportRecord stat = new ReportRecord();
        stat.setTitle(mv.getFileName());
        stat.setStartTime(startDate);
        stat.setQuality(mv.getMvBitrate());
        stat.setDeviceId(mv.getDeviceId());
        stat.setUrl(mv.getMvHash());
        stat.setEndTime(mv.getFileSize());
        stat.setPath("视频");
        if (error) {
            stat.setState(-1);
        } else {
            stat.setState(16);
        }
        return stat;
    }
}
