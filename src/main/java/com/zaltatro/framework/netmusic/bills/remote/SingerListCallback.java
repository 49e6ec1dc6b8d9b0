/*
 * Parses a singer-list response into SingerInfo objects for fetchSingersByType. handleBytes keeps
 * the body as UTF-8 text, and handleResult later parses it into the SingerListResult it is given.
 * Errors never escape: they leave success false, and a non-"1" status copies the server's errcode
 * and error into the result.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌手列表数据回调
 * 
 */
public class SingerListCallback implements ResponseListener {
    
    private String responseText;

    @Override
    public void handleBytes(byte[] bytes) {
        // A null or empty body leaves responseText null on a fresh instance, so parsing is skipped
        // and success stays false.
        if (bytes != null && bytes.length > 0) {
            try {
                responseText = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    @Override
    public void handleResult(Object result) {
        parseSingerList((SingerListResult) result);
    }

    public void parseSingerList(SingerListResult result) {
        if (result == null) {
            return;
        }
        boolean notParse = TextUtils.isEmpty(responseText);
        try {
            if (!notParse) {
                JSONObject jsonObject = new JSONObject(responseText);
                if (jsonObject.getString("status") == null) {
                    return;
                } else {
                    // data.info is read before success is raised, so a missing data object fails
                    // with success still false.
                    if ("1".equalsIgnoreCase(jsonObject.getString("status"))) {JSONArray array = jsonObject.getJSONObject("data").getJSONArray("info");
                                    result.success = true;
                                    // pageSize is fixed at 50 rather than read from the response.
                                    result.pageSize = 50;
                                    
                                    if (array != null) {
                                        int count = array.length();
                                        // An empty array leaves singers null rather than an empty
                                        // list.
                                        if (count > 0) {
                                            result.singers = new ArrayList(count);
                                            for (int i = 0; i < count; ++i) {
                                                JSONObject itemj = array.getJSONObject(i);
                                                SingerInfo singer = new SingerInfo();
                                                // singerid, singername, songcount, albumcount and
                                                // mvcount are required; intro and imgurl are
                                                // optional. If, say, the second of three entries
                                                // lacks mvcount, the catch sets success false and
                                                // singers keeps only the first entry.
                                                singer.id = itemj.getLong("singerid");
                                                singer.name = itemj.getString("singername");
                                                singer.songCount = itemj.getInt("songcount");
                                                singer.albumCount = itemj.getInt("albumcount");
                                                singer.mvCount = itemj.getInt("mvcount");
                                                if(itemj.has("intro")){
                                                	singer.intro = itemj.getString("intro");
                                                }
                                                if(itemj.has("imgurl")){
                                                	singer.imageUrl = itemj.getString("imgurl");
                                                }
                                                result.singers.add(singer);
                                            }
                                        }
                                    }
                    }else{
                    	// A missing errcode or error throws, and the catch then just keeps success
                    	// false.
                    	result.errorCode = jsonObject.getInt("errcode");
                    	result.errorMessage = jsonObject.getString("error");
                    }
                }
            }
        } catch (Exception e) {
            result.success = false;
        }
    }
}
