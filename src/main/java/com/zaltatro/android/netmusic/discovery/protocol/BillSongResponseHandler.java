/*
 * Turns a song-list HTTP response into KGSong objects and times the request for statistics. The
 * HTTP client first passes the raw bytes to handleBytes, which keeps them as UTF-8 text. The
 * loader then calls handleResult, which parses that text into the BillSongsResult it passes in.
 * The same object also receives transfer callbacks: these write the request-start and status times
 * into the owning loader's fields and report their difference once the response is done.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillSongResponseHandler implements ResponseCallback, ResponseListener {
    /**
     * UTF-8 text of the last response body. It stays null when no bytes or an empty body arrived,
     * and parseSongs then does nothing.
     */
    private String json;

    final DoubleQuickPlayLoader owner;
    /**
     * Passed to each KGSong constructor; the loader supplies the list title here.
     */
    private String source;

    @Override
    public void handleResult(final Object resultObject) {
        parseSongs((BillSongsResult) resultObject);
    }

    public BillSongResponseHandler(DoubleQuickPlayLoader loader, String source) {
        owner = loader;
        this.source = source;
    }

    public void parseSongs(BillSongsResult billSongsResult) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                final int status = jsonObject.getInt("status");
                // Songs are built only for a nonzero status; for status 0 the result is left
                // without songs.
                if (status != 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // info is read as text and parsed again as an array. A missing or mistyped key
                    // in any entry throws JSONException, which skips setSongs entirely, so the
                    // result gets either all songs or none.
                    JSONArray jsonArray = new JSONArray(dataObject.getString("info"));
                    ArrayList songs = new ArrayList();
                    int size = jsonArray.length();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            JSONObject songJsonObject = jsonArray.getJSONObject(i);
                            KGSong curSong = new KGSong(source);
                            // parseBracketedTitle splits the filename field into the display name
                            // and the extra info.
                            FileNameInfo fileNameInfo = StringUtil.parseBracketedTitle(songJsonObject
                                    .getString("filename"));
                            curSong.setDisplayName(fileNameInfo.getName());
                            curSong.setExtraInfo(fileNameInfo.getExtension());
                            curSong.setSize(songJsonObject.getLong("filesize"));
                            curSong.setHashValue(songJsonObject.getString("hash"));
                            curSong.setBitrate(songJsonObject.getInt("bitrate"));
                            curSong.setExtName(songJsonObject.getString("extname"));
                            // The duration is multiplied by 1000, so 245 becomes 245000.
                            curSong.setDuration(songJsonObject.getLong("duration") * 1000);
                            curSong.setMvHashValue(songJsonObject.getString("mvhash"));
                            curSong.setM4aSize(songJsonObject.getInt("m4afilesize"));
                            curSong.setHash320(songJsonObject.getString("320hash"));
                            curSong.setSize320(songJsonObject.getInt("320filesize"));
                            curSong.setSqHash(songJsonObject.getString("sqhash"));
                            curSong.setSqSize(songJsonObject.getInt("sqfilesize"));
                            curSong.setStatus(songJsonObject.getInt("feetype"));
                            curSong.setType(1);
                            songs.add(curSong);
                        }
                    }
                    billSongsResult.setSongs(songs);
                    System.currentTimeMillis();
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void handleBytes(final byte[] bs) {
        if (bs != null && bs.length > 0) {
            try {
                json = new String(bs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    @Override
    public void onRequestStart() {
        owner.requestStart = System.currentTimeMillis();
    }

    @Override
    public void onReadStart() {
    }

    @Override
    public void onStatusCode(int code) {
        // Only 200 and 206 count; other codes leave firstByteTime at its previous value.
        if (code == 200 || code == 206) {
            owner.firstByteTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReadEnd() {
    }

    @Override
    public void onResponseDone() {
        // Reported only when the gap is positive. With requestStart 1000 and firstByteTime 1350
        // the task gets 350, while a firstByteTime left at 0 gives a negative gap and nothing is
        // sent.
        if (owner.firstByteTime - owner.requestStart > 0) {
            StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(), owner.firstByteTime - owner.requestStart));
        }
    }
}
