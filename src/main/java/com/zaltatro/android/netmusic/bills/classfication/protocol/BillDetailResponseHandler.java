/*
 * Parses a special or album song page into KGSong objects and reports network statistics.
 * handleBytes decodes the body to text and starts a status statistic. parseDetail, reached through
 * handleResult afterwards, fills a BillSongsResult from that text. The request callbacks time the
 * exchange from onRequestStart to a 200 or 206 status, and onResponseDone reports the elapsed
 * time.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillDetailResponseHandler implements ResponseCallback, ResponseListener {
    final BillDetailLoader owner;
    private long startTime = 0;
    private long endTime = 0;
    private String sourceTag;

    public BillDetailResponseHandler(BillDetailLoader springerLoader, String sourceTag) {
        super();
        owner = springerLoader;
        this.sourceTag = sourceTag;
    }

    @Override
    public void handleBytes(byte data[]) {
        // Status 1 is reported for a non-empty body and 2 for a null or empty one. A decoding
        // failure still reports 1 and leaves json as it was.
        int status = 1;
        if (data != null && data.length > 0) {
            try {
                json = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }else {
            status = 2;
        }
        StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(),status));
    }
    
    @Override
    public void handleResult(Object o) {
        parseDetail((BillSongsResult) o);
    }

    /**
     * A null target is ignored. With no stored text nothing is set. A status other than "1" sets
     * an empty song list. Any exception sets the record count to -1, and BillDetailLoader turns
     * that into a thrown exception.
     */
    public void parseDetail(BillSongsResult billSongsResult) {
        if (billSongsResult == null) {
            return;
        }
        boolean isDataEmpty=true;
        if (!TextUtils.isEmpty(json)) {
            isDataEmpty =false;
        }
        
        try {
            if (!isDataEmpty){
                JSONObject jsonResult = new JSONObject(json);
                if(jsonResult.getString("status")==null){
                    return;
                }
                if ("1".equalsIgnoreCase(jsonResult.getString("status"))) {
                    JSONObject obj = jsonResult.getJSONObject("data");
                    // total is stored before the songs, so a later failure overwrites it with -1.
                    billSongsResult.setRecordCount(obj.getInt("total"));
                    JSONArray songsJSONArray = obj.getJSONArray("info");
    
                    if (songsJSONArray != null) {
                        int len = songsJSONArray.length();
    
                        long t2 = System.currentTimeMillis();
                        for (int i = 0; i < len; i++) {
                            JSONObject songJSONObject = songsJSONArray.getJSONObject(i);
                            KGSong songInfo = new KGSong(sourceTag);
    
                            FileNameInfo nameInfo = StringUtil.parseBracketedTitle(songJSONObject
                                    .getString("filename"));
                            songInfo.setDisplayName(nameInfo.getName());
                            songInfo.setExtraInfo(nameInfo.getExtension());
                            songInfo.setSize(songJSONObject.getLong("filesize"));
                            songInfo.setHashValue(songJSONObject.getString("hash"));
                            songInfo.setBitrate(songJSONObject.getInt("bitrate"));
                            songInfo.setM4aSize(songJSONObject.getInt("m4afilesize"));
                            songInfo.setExtName(songJSONObject.getString("extname"));
                            // The reply's duration is multiplied by 1000, so 215 is stored as
                            // 215000.
                            songInfo.setDuration(songJSONObject.getLong("duration") * 1000);
                            songInfo.setType(1);
    
                            songInfo.setHash320(songJSONObject.getString("320hash"));
                            songInfo.setSize320(songJSONObject.getInt("320filesize"));
    
                            // These four keys are optional as a group. The first missing one skips
                            // the rest, but the song is still kept with what was set before it.
                            try {
                                songInfo.setMvHashValue(songJSONObject.getString("mvhash"));
                                songInfo.setSqHash(songJSONObject.getString("sqhash"));
                                songInfo.setSqSize(songJSONObject.getInt("sqfilesize"));
                                songInfo.setStatus(songJSONObject.getInt("feetype"));
                            } catch (Exception e) {
                            }
    
                            // Songs go into the owner's shared list, and the result is given that
                            // same list object, so pages add up per loader.
                            owner.results.add(songInfo);
                        }
    
                        billSongsResult.setSongs(owner.results);
    
                        long t3 = System.currentTimeMillis();
                        LogUtil.logDebug("netsong", "数据解析：" + (t3 - t2));
                    }
                }else {
                    billSongsResult.setSongs(new ArrayList());
                }
            }
        } catch (Exception e) {
            billSongsResult.setRecordCount(-1);
        }
    }
    
    private String json;

    @Override
    public void onReadStart() {
    }

    @Override
    public void onReadEnd() {
    }

    @Override
    public void onResponseDone() {
        // Time is reported only if a 200 or 206 status arrived. Otherwise endTime stays 0 and the
        // difference is not positive.
        if (endTime - startTime > 0) {
            StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(),endTime-startTime));
        }
    }

    @Override
    public void onRequestStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStatusCode(int position) {
        if (position == 200 || position == 206) {
            endTime = System.currentTimeMillis();
        }
    }

}
