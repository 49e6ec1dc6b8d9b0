/*
 * Collects and parses the reply to the recommended-special search. Transfer callbacks stamp
 * requestStartTime and, on a 200 or 206 status, responseTime; the loader reads both for cost time.
 * handleBytes decodes the body as UTF-8 and starts a statistics task. parseResponse then sets
 * success from the status and packs the data.info entries into two-slot SpecialInfo rows on the
 * ArtistSearchResult.
 */
package com.zaltatro.framework.netmusic.search;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.android.netmusic.search.BaseSearchTab;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.netmusic.model.ArtistSearchResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.SearchSongPercentTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendSpecialResponse implements ResponseCallback, ResponseListener {

    /**
     * Receives the page number from the loader and is compared with 1 to decide whether relatives
     * are added.
     */
    private int searchType;
    /**
     * Set to null when handleBytes receives null bytes, and otherwise to the body decoded as
     * UTF-8.
     */
    private String responseBody;
    public long requestStartTime;
    public long responseTime;
	final RecommendSongSearchLoader loader;

    @Override
    public void handleResult(Object arg0) {
        parseResponse((ArtistSearchResult) arg0);
    }

    public RecommendSpecialResponse(RecommendSongSearchLoader loader, int searchType) {
        super();
        this.loader = loader;
        this.searchType = searchType;
    }

    /**
     * The first pass returns early with success false for a null result, an empty or null body,
     * unparsable JSON or a status other than 1. The second pass does not re-check the status. It
     * parses relatives, total and rows, and any exception there is printed and swallowed, leaving
     * success true with albums possibly unset.
     */
    public void parseResponse(ArtistSearchResult searchResult) {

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
            long start = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject(responseBody);
            // Only a searchType of 1, meaning page 1 as the loader passes it, adds the related
            // entries parsed from the whole reply.
            if (searchType == 1) {
                searchResult.getSongs().addAll(BaseSearchTab.parseRelatives(jsonObject));
            }
            ArrayList<SpecialInfo[]> albums = new ArrayList<SpecialInfo[]>(0);
            jsonObject = jsonObject.getJSONObject("data");

            // getInt throws when total is absent, which ends the pass before any rows or
            // setAlbums.
            searchResult.setTotal(jsonObject.getInt("total"));
            // pair up entries into rows of two
            if (!jsonObject.isNull("info")) {
                JSONArray albumArr = jsonObject.getJSONArray("info");
                int length = albumArr.length();
                // Row i pairs entries 2i and 2i+1, and the row count comes from
                // NumberUtil.halfRoundUp(length). With four entries, if that yields 2, the rows
                // are 0–1 and 2–3 with no empty slot.
                for (int i = 0, len = NumberUtil.halfRoundUp(length); i < len; i++) {
                    SpecialInfo[] album = new SpecialInfo[2];
                    album[0] = new SpecialInfo();
                    JSONObject temp = albumArr.getJSONObject(i * 2);
                    // specialid, suid and slid are read with getInt, and the string fields with
                    // getString, so one missing key in any entry aborts the whole row list.
                    album[0].setId(temp.getInt("specialid"));
                    album[0].setName(temp.getString("specialname"));
                    album[0].setSingerName(temp.getString("singername"));
                    album[0].setCoverUrl(temp.getString("imgurl"));
                    album[0].setIntro(temp.getString("intro"));
                    album[0].setPublishTime(temp.getString("publishtime"));
                    album[0].setSuid(temp.getInt("suid"));
                    album[0].setSlid(temp.getInt("slid"));
                    // When the count is odd, the last row's second slot is null and the result is
                    // flagged incomplete.
                    if ((i * 2 + 1) < length) {
                        temp = albumArr.getJSONObject(i * 2 + 1);
                        album[1] = new SpecialInfo();
                        album[1].setId(temp.getInt("specialid"));
                        album[1].setName(temp.getString("specialname"));
                        album[1].setSingerName(temp.getString("singername"));
                        album[1].setCoverUrl(temp.getString("imgurl"));
                        album[1].setIntro(temp.getString("intro"));
                        album[1].setPublishTime(temp.getString("publishtime"));
                        album[1].setSuid(temp.getInt("suid"));
                        album[1].setSlid(temp.getInt("slid"));
                    } else {
                        album[1] = null;
                        searchResult.setIncomplete(true);
                    }
                    albums.add(album);
                }
            }
            searchResult.setAlbums(albums);
            LogUtil.logDebug("search", "数据解析：" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleBytes(byte[] bytes) {
        try {
            // A null body is stored as null, so parseResponse then reports failure.
            responseBody = bytes == null ? null : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // State 1 means bytes arrived and state 2 means none; the statistics task starts in both
        // cases.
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
        // Only a 200 or 206 status records responseTime; otherwise it keeps its previous value,
        // zero if it was never set.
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
