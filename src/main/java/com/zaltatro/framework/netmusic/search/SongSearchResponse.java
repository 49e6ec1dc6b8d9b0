/*
 * Collects and parses the reply to a song search. Transfer callbacks stamp requestStartTime and,
 * on a 200 or 206 status, responseTime. handleBytes decodes the body as UTF-8 and starts a
 * statistics task. parseResponse first sets success from the status, then re-parses the body into
 * a flat KGSong list, led by a header entry on page 1. It marks filtered songs through
 * MediaScanner and adds the list to the MvSearchResult.
 */
package com.zaltatro.framework.netmusic.search;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.MvSearchResult;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.SearchSongPercentTask;
import com.zaltatro.android.netmusic.search.BaseSearchTab;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongSearchResponse implements ResponseCallback, ResponseListener {

    /**
     * Filled by the loader with its requestId and passed to every KGSong built here, the header
     * included.
     */
    private String keyword;
    /**
     * Holds the page number from the loader; a value of 1 enables the relatives and the header
     * entry.
     */
    private int searchType;
    private String responseBody;
    public long requestStartTime;
    public long responseTime;
	final SongSearchLoader loader;

    @Override
    public void handleResult(Object arg0) {
        parseResponse((MvSearchResult) arg0);
    }

    public SongSearchResponse(SongSearchLoader loader, int searchType, String keyword) {
        this.loader = loader;
        this.searchType = searchType;
        this.keyword = keyword;
    }

    /**
     * Returns early with success false for a null result, a null or empty body, unparsable JSON or
     * a status other than 1. After that, success stays true even if the second pass fails, because
     * its exceptions are swallowed without logging. So a missing required field in any row drops
     * the whole song list, since addAlbums is never reached.
     */
    public void parseResponse(MvSearchResult searchResult) {

        if (null == searchResult || TextUtils.isEmpty(this.responseBody)) {
            if (searchResult != null) {
                searchResult.setSuccess(false);
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (1 == jsonObject.getInt("status")) {
                searchResult.setSuccess(true);
            } else {
                searchResult.setSuccess(false);
                return;
            }
            if (jsonObject == null)
                return;
        } catch (Exception e) {
            searchResult.setSuccess(false);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (1 == jsonObject.getInt("status")) {
                long start = System.currentTimeMillis();
                if (searchType == 1) {
                    searchResult.getSongs().addAll(BaseSearchTab.parseRelatives(jsonObject));
                }
                ArrayList<KGSong> songs = new ArrayList<KGSong>();
                jsonObject = jsonObject.getJSONObject("data");
                searchResult.setTotal(jsonObject.getInt("total"));
                // parse song list rows
                if (!jsonObject.isNull("info")) {
                    JSONArray songList = jsonObject.getJSONArray("info");
                    int length = songList.length();
                    // The header entry goes first only on page 1 and only when there is at least
                    // one row. It has lyric status 3 and a fixed display name.
                    if (searchType == 1 && length > 0) {
                        // header entry placed before the song rows
                        KGSong song = new KGSong(keyword);
                        song.setDisplayName("网络歌曲");
                        song.setLyricStatus(3);
                        songs.add(song);
                    }
                    for (int i = 0; i < length; i++) {
                        KGSong song = new KGSong(keyword);
                        jsonObject = songList.getJSONObject(i);

                        song.setDisplayName(jsonObject.getString("filename"));
                        song.setSize(jsonObject.getLong("filesize"));
                        String coverUrl = jsonObject.getString("hash");
                        if (coverUrl != null) {
                            song.setHashValue(coverUrl);
                        }
                        song.setBitrate(jsonObject.getInt("bitrate"));
                        song.setExtName(jsonObject.getString("extname"));

                        long duration = jsonObject.getLong("duration");
                        // duration is scaled by 1000, so 215 becomes 215000, while the unscaled
                        // value drives the size estimate below.
                        song.setDuration(duration * 1000);
                        song.setTrackNo(jsonObject.getInt("isnew"));
                        int hqSize = jsonObject.getInt("m4afilesize");
                        // Without a positive m4afilesize, a positive duration gives an estimate of
                        // duration × 4096, so 215 gives 880640. With neither, the m4a size is left
                        // unset.
                        if (hqSize > 0) {
                            song.setM4aSize(hqSize);
                        } else if (duration > 0) {
                            // estimate the size from the duration when none is given
                            song.setM4aSize((int) duration * 1024 * 4);
                        }

                        // m4ahash is skipped when absent or null, whereas 320hash and 320filesize
                        // below are read with getString and getInt, which throw when the key is
                        // missing.
                        if (!jsonObject.isNull("m4ahash")) {
                            song.setM4aHash(jsonObject.getString("m4ahash"));
                        }
                        song.setHash320(jsonObject.getString("320hash"));
                        song.setSize320(jsonObject.getInt("320filesize"));

                        song.setType(1);

                        song.setCategory(1);

                        song.setMvHashValue(jsonObject.getString("mvhash"));
                        // These three are optional as a group. The first one missing stops the
                        // rest from being set, but the song is still added.
                        try {
                            song.setSqHash(jsonObject.getString("sqhash"));
                            song.setSqSize(jsonObject.getInt("sqfilesize"));
                            song.setStatus(jsonObject.getInt("feetype"));
                        } catch (Exception e) {
                        }

                        songs.add(song);

                    }
                    // Runs over the whole list, the header entry included, before the list reaches
                    // the result.
                    MediaScanner.markFilteredSongs(songs);
                }

                // Also reached when info is null, in which case an empty list is added.
                searchResult.addAlbums(songs);
                LogUtil.logDebug("search", "数据解析：" + (System.currentTimeMillis() - start));
            } else {
                searchResult.setSuccess(false);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void handleBytes(byte[] bytes) {
        try {
            responseBody = bytes == null ? null : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // State 1 reports a body and state 2 a null one; the task starts before any parsing.
        int state = 1;
        if (bytes == null) {
            state = 2;
        }
        StatisticsHelper.start(new SearchSongPercentTask(KugouApplication.getAppContext(), state));
    }

    @Override
    public void onRequestStart() {
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStatusCode(int responseCode) {
        // Only 200 and 206 set responseTime, which the loader subtracts from requestStartTime for
        // the cost time.
        if (responseCode == 200 || responseCode == 206) {
            responseTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReadStart() {
    }

    @Override
    public void onReadEnd() {
    }

    @Override
    public void onResponseDone() {
    }
}
