/*
 * Parses a song-list response into KGSong objects and records network statistics about it. As a
 * ResponseCallback it timestamps the request start and each 200 or 206 status, then reports the
 * gap when the response is done. As a ResponseListener it keeps the body as text and reports
 * whether any body arrived; handleResult later parses that text into a BillSongsResult. Parse
 * errors are not thrown: a failed parse sets recordCount to -1, and a non-"1" status yields an
 * empty song list.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 曲库歌曲列表新数据回调
 * 
 */
public class BillSongsCallback implements ResponseCallback, ResponseListener {
	
    /**
     * Source name given to every KGSong this callback builds.
     */
    private String sourceName;
    private String responseText;
    private long startTime;
    private long endTime;

    public BillSongsCallback(String source) {
        sourceName = source;
    }

    @Override
    public void handleBytes(byte[] bytes) {
    	// 1: 有数据, 2: 无数据
    	int state = 1;
        if (bytes != null && bytes.length > 0) {
            try {
                // A decoding failure is swallowed, which leaves responseText null while state
                // stays 1.
                responseText = new String(bytes, "UTF-8");
            } catch (Exception e) {

            }
        } else {
        	state = 2;
        }

        // One statistics task starts for each body delivery, whether or not the body was empty.
        StatisticsHelper.start(new NetSongPercentTask(
                KugouApplication.getAppContext(), state));
        
    }

    @Override
    public void handleResult(Object result) {
        BillSongsResult bResult = (BillSongsResult) result;
        parseSongs(bResult);
    }

    public void parseSongs(BillSongsResult result) {
        if (result == null) {
            return;
        }

        boolean notParse = TextUtils.isEmpty(responseText);
        ArrayList kgsong = null;

        try {
            if (!notParse) {
                JSONObject jsonObject = new JSONObject(responseText);

                if (jsonObject.getString("status") == null) {

                    return;
                } else {
                    // A non-"1" status ends parsing with an empty song list and recordCount
                    // unchanged.
                    if (!"1".equalsIgnoreCase(jsonObject.getString("status"))) {
                        result.setSongs(new ArrayList());
                        return;
                    } else {
                        // If anything after this throws, the catch overwrites this count with -1.
                        result.setRecordCount(jsonObject.getInt("recordcount"));
                    }

                }

                kgsong = new ArrayList();
                JSONArray trackerArray = jsonObject.getJSONArray("data");
                if (trackerArray != null) {
                    int count = trackerArray.length();
                    // This local shadows the startTime field, so timing the parse leaves the
                    // request timing untouched.
                    long startTime = System.currentTimeMillis();
                    for (int i = 0; i < count; ++i) {
                        JSONObject index = trackerArray.getJSONObject(i);
                        KGSong item = new KGSong(sourceName);
                        // Display name and extra info come from the FileNameInfo that StringUtil
                        // builds from filename.
                        FileNameInfo fileNameInfo = StringUtil.parseBracketedTitle(index.getString("filename"));
                        item.setDisplayName(fileNameInfo.getName());
                        item.setExtraInfo(fileNameInfo.getExtension());

                        item.setSize(index.getLong("size"));

                        item.setHashValue(index.getString("hash"));
                        item.setBitrate(index.getInt("bitrate"));
                        item.setM4aSize(index.getInt("m4asize"));
                        item.setExtName(index.getString("extname"));
                        // timelength is multiplied by 1000; for example, 245 becomes a duration of
                        // 245000.
                        item.setDuration(1000l * index.getLong("timelength"));
                        item.setType(1);
                        item.setM4aHash(index.getString("m4ahash"));

                        item.setHash320(index.getString("320hash"));

                        item.setSize320(index.getInt("320size"));

                        // These four keys are optional. The first missing one skips the rest of
                        // this block, but the song is still added. For example, without sqhash the
                        // MV hash is set but SQ size and status keep their defaults.
                        try {
                            item.setMvHashValue(index.getString("mvhash"));
                            item.setSqHash(index.getString("sqhash"));
                            item.setSqSize(index.getInt("sqsize"));
                            item.setStatus(index.getInt("feetype"));
                        } catch (Exception e) {
                        }

                        kgsong.add(item);
                    }
                    // Songs are stored only after the whole array parses; a failure on any entry
                    // leaves the result's song list as it was.
                    result.setSongs(kgsong);
                    LogUtil.logDebug("netsong", "数据解析：" + (System.currentTimeMillis() - startTime));
                }
            }

        } catch (Exception e) {

            // -1 marks a failed parse for callers that check recordCount.
            result.setRecordCount(-1);
        }
    }

    @Override
    public void onResponseDone() {
        // endTime is set only on status 200 or 206. After any other status it stays 0, the
        // difference is negative and no timing is reported. Example: a start at 1000 and a 200 at
        // 1350 report 350.
        if((endTime - startTime) > 0) {
            StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(), (endTime - startTime)));
        }
    }

    @Override
    public void onRequestStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStatusCode(int statusCode) {
        if(statusCode == 200 || statusCode == 206) { // 成功
            endTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReadStart() {
    }

    @Override
    public void onReadEnd() {
    }
}
