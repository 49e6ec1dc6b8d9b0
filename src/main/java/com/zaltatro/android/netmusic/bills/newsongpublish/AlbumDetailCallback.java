/*
 * Turns the raw HTTP body of a new-song page into KGSong entries on a BillSongsResult and reports
 * network statistics along the way. The HTTP client calls handleBytes with the body,
 * onRequestStart and onStatusCode with timing, and onResponseDone at the end. NewSongLoader then
 * calls handleResult, which parses whatever body was stored. Start and end times live on the
 * shared NewSongLoader rather than here, so this callback and its loader must stay paired for one
 * request.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析"新歌"列表相关Callback
 * 
 */
class AlbumDetailCallback implements ResponseCallback,
        ResponseListener {

    /**
     * Stays null until handleBytes receives a non-empty body, in which case parseResponse does
     * nothing.
     */
    private String responseBody;                                       //响应内容
     /**
      * Its startTime and endTime fields are written here and read back in onResponseDone.
      */
     final NewSongLoader loader;
    private String sourceTag;

    @Override
    public void handleResult(Object object) {
        // The caller must pass a BillSongsResult, or the cast throws ClassCastException.
        parseResponse((BillSongsResult) object);
    }

    public AlbumDetailCallback(NewSongLoader loader, String sourceTag){
        this.loader = loader;
        this.sourceTag = sourceTag;

    }
    /**
     * 处理访问返回结果转换为预期的业务对象之间的业务
     * 
     * @param rs 待处理之业务对象
     */
    public void parseResponse(BillSongsResult rs) {
        // With no body, rs is left exactly as the caller built it.
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }
        try {
            JSONObject jobj = new JSONObject(responseBody);
            int status = jobj.getInt("status");
            // A nonzero status is the branch that fills rs; status 0 leaves it untouched.
            if (status != 0) {
                JSONObject jobData = jobj.getJSONObject("data");
                // Reading "info" with getString and parsing the text again accepts both an inline
                // array and a string holding one.
                JSONArray array = new JSONArray(jobData.getString("info"));
                ArrayList<KGSong> mSongsList = new ArrayList<KGSong>();
                // Timestamp and total are set before the items, so if any item later fails, these
                // two stay set while setSongs is never called.
                rs.setLoadedAt(jobData.getLong("timestamp"));
                rs.setRecordCount(jobData.getInt("total"));
                int size = array.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        JSONObject jobItem = array.getJSONObject(i);
                        KGSong song = new KGSong(sourceTag);
                        String fileName = jobItem.getString("filename");
                        FileNameInfo fileNameInfo = StringUtil.parseBracketedTitle(fileName);
                        song.setDisplayName(fileNameInfo.getName());
                        song.setExtraInfo(fileNameInfo.getExtension());
                        song.setSize(jobItem.getLong("filesize"));
                        song.setHashValue(jobItem.getString("hash"));
                        song.setBitrate(jobItem.getInt("bitrate"));
                        song.setExtName(jobItem.getString("extname"));
                        // The server sends seconds; for example, 245 becomes 245000 ms.
                        song.setDuration(jobItem.getLong("duration") * 1000l);
                        song.setMvHashValue(jobItem.getString("mvhash"));
                        song.setM4aSize(jobItem.getInt("m4afilesize"));
                        song.setHash320(jobItem.getString("320hash"));
                        song.setSize320(jobItem.getInt("320filesize"));
                        song.setSqHash(jobItem.getString("sqhash"));
                        song.setSqSize(jobItem.getInt("sqfilesize"));
                        song.setStatus(jobItem.getInt("feetype"));
                        // Only the value 1 marks the song as VIP; every other value gives false.
                        song.setVip(jobItem.getInt("isfirst") == 1);
                        song.setType(1);
                        mSongsList.add(song);
                    }
                }
                // Reached only if every item parsed; a JSONException on any item skips this and is
                // swallowed below.
                rs.setSongs(mSongsList);

            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void handleBytes(byte[] data) {
        // 1 reports that a body arrived, 2 that it was null or empty.
        int statistidata = 1;
        if (data != null && data.length > 0) {
            try {
                responseBody = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }else    {
            statistidata = 2;
        }
        // 新歌排行页面，风险接口统计
        StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), statistidata));

    }

    @Override
    public void onRequestStart() {
        loader.startTime = System.currentTimeMillis();
    }

    @Override
    public void onStatusCode(int statusCode) {

        // Only 200 and 206 stamp the end time, so on other codes endTime keeps its earlier value.
        if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
            loader.endTime   = System.currentTimeMillis();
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

        // For example, a start of 1000 and an end of 1350 report 350 ms; a missing or stale end
        // time gives zero or less, and nothing is reported.
        long timing2 = loader.endTime - loader.startTime;
        if(timing2>0){
        StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(),timing2));
        }

    }
}
