/*
 * Turns the raw body of a singer-album list response into an AlbumListResult. The HTTP client
 * passes the body to handleBytes, which keeps it as UTF-8 text. The caller then passes a fresh
 * result to handleResult, which parses that text. Parse problems never escape: they leave success
 * false, and a non-"1" status copies the server's errcode and error into the result.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌手专辑列表数据回调
 * 
 */
public class AlbumListCallback implements ResponseListener {
    
    private String responseText;

    @Override
    public void handleBytes(byte[] bytes) {
        // A null or empty body leaves responseText as it was, so a fresh callback parses nothing
        // and the result keeps its defaults.
        if (bytes != null && bytes.length > 0) {
            try {
                // Every Java platform must support UTF-8, so the catch below is not expected to
                // run.
                responseText = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    @Override
    public void handleResult(Object result) {
        // The cast throws ClassCastException if any other result type is passed in.
        parseAlbumList((AlbumListResult) result);
    }
    

    public void parseAlbumList(AlbumListResult result) {
        if (result == null) {
            return;
        }
        
        boolean notParse = TextUtils.isEmpty(responseText);
        try {
            if (!notParse) {
                JSONObject jsonObject = new JSONObject(responseText);
                if (jsonObject.getString("status") == null) {
                    return;
                } else {if ("1".equalsIgnoreCase(jsonObject.getString("status"))) {
                    // success is raised before data is read, so any missing key below lands in the
                    // catch, which lowers it again.
                    result.success = true;
                    JSONObject jobj = jsonObject.getJSONObject("data");
                    result.total = jobj.getInt("total");
                    JSONArray array = jobj.getJSONArray("info");
                    int count = array.length();
                    // An empty info array leaves albums null rather than an empty list.
                    if (count > 0) {
                        result.albums = new ArrayList(count);
                        for (int i = 0; i < count; ++i) {
                            JSONObject itemj = array.getJSONObject(i);
                            MusicItem item = new MusicItem();
                            item.id = itemj.getLong("albumid");
                            item.name = itemj.getString("albumname");
                            item.sortKey = itemj.getString("singername");
                            item.intro = itemj.getString("intro");
                            // singerid and imgurl are optional; every other key read in this loop
                            // is required, and a missing one ends the loop with the albums added
                            // so far kept.
                            if (itemj.has("singerid")) {
                                item.count = itemj.getInt("singerid");
                            }
                            item.imageUrl = itemj.getString("publishtime");
                            if(itemj.has("imgurl")){
                            	item.url = itemj.getString("imgurl");
                            }
                            result.albums.add(item);
                        }
                    }
                } else {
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
