/*
 * Parses the new-album list response into MusicItem objects that are appended to a list the caller
 * supplies. It records request timing on the shared NewAlbumLoader: cacheTime is set at request
 * start and requestTime on a 200 or 206 status. Their difference is reported when the response is
 * done. The body stored by handleBytes is what handleResult later parses. Unlike the song
 * callback, this one reports no statistic when the body arrives.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析"新碟上架"相关Callback
 */
class AlbumListCallback implements ResponseCallback, ResponseListener {

    /**
     * Stays null when no non-empty body arrives, in which case parseAlbums adds nothing.
     */
    private String responseBody;                                       //响应内容
    final NewAlbumLoader timing;

    @Override
    public void handleResult(Object object) {
        // Unchecked cast: the caller must pass an ArrayList of MusicItem.
        parseAlbums((ArrayList<MusicItem>) object);
    }

    public AlbumListCallback(NewAlbumLoader timing ){
        this.timing = timing;
    }

    /**
     * 处理访问返回结果转换为预期的业务对象之间的业务
     * 
     * @param albumList 专辑列表
     */
    public void parseAlbums(ArrayList<MusicItem> albumList) {
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }
        try {
            JSONObject jobResult = new JSONObject(responseBody);
            int resultCode = jobResult.getInt("status");
            // A nonzero status is the branch that adds albums; status 0 leaves the list unchanged.
            if (resultCode != 0) {
                JSONObject jobRoot = jobResult.getJSONObject("data");
                JSONArray array = new JSONArray(jobRoot.getString("info"));
                int size = array.length();
                // An empty "info" array returns with nothing added.
                if (size <= 0) {
                    return;
                }
                // Items are appended one at a time, so a JSONException partway through keeps the
                // earlier ones; if item 3 of 5 fails, 2 albums are added.
                for (int i = 0; i < size; i++) {
                    JSONObject jobItem = array.getJSONObject(i);
                    MusicItem bill = new MusicItem();
                    bill.id = jobItem.getLong("albumid");
                    bill.name = jobItem.getString("albumname");
                    // MusicItem fields are reused under other meanings: sortKey holds the singer
                    // name, imageUrl the publish time, url the image address, and count the singer
                    // id. AlbumItemClickListener reads them back in that sense.
                    bill.sortKey = jobItem.getString("singername");
                    bill.intro = jobItem.getString("intro");
                    bill.imageUrl = jobItem.getString("publishtime");
                    bill.url = jobItem.getString("imgurl");
                    bill.count = jobItem.getInt("singerid");
                    albumList.add(bill);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void handleBytes(byte[] data) {
        // A null or empty body leaves responseBody unchanged.
        if (data != null && data.length > 0) {
            try {
                responseBody = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    @Override
    public void onRequestStart() {

        timing.cacheTime = System.currentTimeMillis();

    }

    @Override
    public void onStatusCode(int statusCode) {

        if (statusCode == HttpStatus.SC_OK
                || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
            // Other status codes leave requestTime unset, so the difference is not positive and
            // nothing is reported.
            timing.requestTime = System.currentTimeMillis();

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

        // For example, a start of 5000 and a status time of 5420 report 420 ms.
        long timing2 = timing.requestTime - timing.cacheTime;
        if(timing2>0){
        StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(),timing2));
        }

    }
}
