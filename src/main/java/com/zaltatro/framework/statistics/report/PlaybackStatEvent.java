/*
 * Collects playback statistics over several calls and then reports them. A static map holds one
 * PlaybackRecord per caller-chosen key. startRecord and recordBufferTime create or update that
 * record, and isFailed reads it. An event built from the key reads the record and removes it from
 * the map once its parameters are filled. A second static map marks sessions whose next report is
 * flagged, and a static flag is copied into each record's finished state.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.easytrace.StatUtils;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.PlaybackRecord;

import java.util.HashMap;
import java.util.Map;

public class PlaybackStatEvent extends BaseStatReport {


    /**
     * An entry lives from startRecord or recordBufferTime until an event built from the same key
     * fills its parameters.
     */
    private static Map recordMap = new HashMap(0);
    private PlaybackRecord record;
    /**
     * Only the keys matter, since markRemoved stores null values; a key is consumed by the first
     * report whose record has that session id.
     */
    private static Map removedKeys = new HashMap();
    /**
     * Copied into each record's finished flag by startRecord and touchRecord; setEnabled changes
     * it and it starts as true.
     */
    private static boolean ignoreFailures = true;

    /**
     * Set only by the key constructor; null means the record did not come from recordMap, so
     * nothing is removed after filling.
     */
    private String key = null;

    /**
     * If no record exists for the key, record stays null and the event adds no parameters.
     */
    public PlaybackStatEvent(Context context, String recordKey) {
        super(context);
        record = (PlaybackRecord) recordMap.get(recordKey);
        key = recordKey;
    }

    public PlaybackStatEvent(Context context, PlaybackRecord record) {
        super(context);
        this.record = record;
    }

    /**
     * Parameters are filled when the string is built, so the record's state at that moment is what
     * gets sent.
     */
    @Override
    public String buildReportString() {
        fillEventParams();
        return StatUtils.formatKeyValueLine(params);
    }

    @Override
    protected void fillEventParams() {
        if (record != null) {
            params.addParam("a", StatisticsEvent.PLAYBACK.getCode());
            params.addParam("b", StatisticsEvent.PLAYBACK.getAction());
            params.addParam("r", StatisticsEvent.PLAYBACK.getCategory());
            params.addParam("sn", record.getSongName());
            params.addParam("st", record.getDuration());
            params.addParam("spt", record.getFileSize());
            params.addParam("ss", record.getPosition());
            params.addParam("sbr", record.getBitrate());
            params.addParam("sh", record.getChannel());
            params.addParam("sty", record.isCached() ? "视频" : "音频");
            params.addParam("pbt", record.getQuality());
            params.addParam("pbr", record.getRetryCount());
            // "pt" and "ly" are sent only for uncached records, those reported as 音频.
            if (!record.isCached()) {
                params.addParam("pt", record.getPlayMode().getLabel());
            }
            params.addParam("fo", record.getArtist());
            // With no error, fs compares the fileSize and duration fields, which startRecord fills
            // from its position and fileSize arguments. For example, position 200000 with fileSize
            // 200000 gives 完整播放 (full play), while position 150000 gives 被终止 (stopped).
            if (record.getErrorCode() != -1) {
                params.addParam("fs", "播放错误");
            } else {
                if (record.getFileSize() == record.getDuration()) {
                    params.addParam("fs", "完整播放");
                } else {
                    params.addParam("fs", "被终止");
                }
            }
            params.addParam("ehc", record.getErrorCode());
            if (!record.isCached()) {
                params.addParam("ly", AppSettings.getInstance().isDesktopLyric() ? "开" : "关");
            }

            // svar1 is 是 (yes) if markRemoved flagged this session, and that mark is consumed so
            // it counts once. It is also 是 if the record is cached; otherwise it is 否 (no).
            if (record.getSessionId() != null && removedKeys.containsKey(record.getSessionId())) {
                params.addParam("svar1", "是");
                removedKeys.remove(record.getSessionId());
            } else if (record.isCached()) {
                params.addParam("svar1", "是");
            } else {
                params.addParam("svar1", "否");
            }

            params
                    .addParam("svar2", AppSettings.getInstance().isOfflineMode() ? "开" : "关");

            // The finished flag holds the ignoreFailures value at capture time: true sends 后台,
            // false sends 前台.
            params.addParam("wm", record.isFinished() ? "后台" : "前台");
            params.addParam("z", record.getSourceType());
            params.addParam("lvt", StatUtils.formatDate(record.getTimestamp(),
                    "yyyy-MM-dd HH:mm:ss.SSS"));
            // The map entry is dropped only after every field has been read from the record.
            fillCommonParams();
            if (key != null) {
                recordMap.remove(key);
            }
        }
    }


    /**
     * Creates the record for the key if none exists; otherwise it overwrites the existing one, so
     * quality and retry count set earlier by recordBufferTime are kept. The fileSize argument goes
     * to duration, position to fileSize, and the song size to position.
     */
    public static void startRecord(String key, KGSong song, PlayMode mode, long position,
                                   long fileSize, int errorCode) {
        LogUtil.logDebug("test", "record key : " + key);
        PlaybackRecord nPodStat = (PlaybackRecord) recordMap.get(key);
        if (null == nPodStat) {
            nPodStat = new PlaybackRecord();
            recordMap.put(key, nPodStat);
        }


        nPodStat.setSongName(song.getTrackName());
        nPodStat.setDuration(fileSize);
        nPodStat.setBitrate(song.getBitrate());
        nPodStat.setPlayMode(mode);
        nPodStat.setPosition(song.getSize());
        nPodStat.setFinished(ignoreFailures);
        nPodStat.setArtist(song.getSource());
        nPodStat.setChannel(song.getHashValue());
        nPodStat.setErrorCode(errorCode);
        nPodStat.setTimestamp(counter++);
        nPodStat.setTimestamp(System.currentTimeMillis());
        nPodStat.setFileSize(position);
        nPodStat.setSessionId(key);
    }

    /**
     * Refreshes the finished flag and timestamp of the given record and returns the same object.
     */
    public static PlaybackRecord touchRecord(PlaybackRecord record) {
        record.setFinished(ignoreFailures);
        record.setTimestamp(counter++);
        record.setTimestamp(System.currentTimeMillis());
        return record;
    }


    /**
     * With tracing off, does nothing and returns false. With tracing on, it returns true only when
     * a record for the key already existed and was updated. When none existed, it stores a new
     * record holding just quality and retry count, and returns false.
     */
    public static boolean recordBufferTime(String key, int quality, int retryCount) {
        if (BackgroundServiceManager.isStatisticsTraceEnabled()) {
            LogUtil.logDebug("test", "recordBufferTime key : " + key);
            PlaybackRecord nPodStat = (PlaybackRecord) recordMap.get(key);
            if (null != nPodStat) {
                nPodStat.setQuality(quality);
                nPodStat.setRetryCount(retryCount);
                return true;
            } else {
                nPodStat = new PlaybackRecord();
                nPodStat.setQuality(quality);
                nPodStat.setRetryCount(retryCount);
                recordMap.put(key, nPodStat);
            }
        }
        return false;
    }

    public static void setEnabled(boolean enabled) {
        ignoreFailures = enabled;
    }

    /**
     * True only when a record exists and its error code is not -1; an unknown key counts as not
     * failed.
     */
    public static boolean isFailed(String key) {
        PlaybackRecord nPodStat = (PlaybackRecord) recordMap.get(key);
        return nPodStat != null && nPodStat.getErrorCode() != -1;
    }

    /**
     * Flags a session so its next playback report sets svar1 to 是.
     */
    public static void markRemoved(String key) {
        removedKeys.put(key, null);
    }

    public static void init(Context applicationContext) {
    }

}
