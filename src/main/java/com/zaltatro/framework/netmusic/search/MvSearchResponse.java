/*
 * Collects and parses the reply to an MV search. As transfer listener it stamps requestStartTime
 * at request start and responseTime on a 200 or 206 status. As callback, handleBytes stores the
 * body decoded as UTF-8 and starts a statistics task. The loader then calls parseResponse, which
 * sets success from the status and packs the data.info entries into two-slot MV rows on the
 * SongSearchResult. All state lives in fields, and the loader creates one instance per search.
 */
package com.zaltatro.framework.netmusic.search;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.netmusic.search.BaseSearchTab;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.netmusic.model.SongSearchResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.SearchSongPercentTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MvSearchResponse implements ResponseCallback, ResponseListener {

    private String keyword;
    private int searchType;
    /**
     * Null until handleBytes gets non-null bytes; parseResponse treats a null or empty body as
     * failure.
     */
    private String responseBody;
    public long requestStartTime;
    /**
     * Set only on a 200 or 206 status and stays 0 if no such status arrives; the loader subtracts
     * requestStartTime from it.
     */
    public long responseTime;
	final MvSearchLoader loader;

    @Override
    public void handleResult(Object arg0) {
        parseResponse((SongSearchResult) arg0);
    }

    public MvSearchResponse(MvSearchLoader loader, int searchType, String keyword) {
        this.loader = loader;
        this.searchType = searchType;
        this.keyword = keyword;
    }

    /**
     * Parses the same body twice. The first pass returns early with success false for a null body,
     * an empty body, unparsable JSON or any status other than 1. The second pass re-parses the
     * body and fills songs, total and albums. Exceptions in the second pass are printed and
     * swallowed, leaving success true with whatever was filled before the failure.
     */
    public void parseResponse(SongSearchResult searchResult) {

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
                // searchType holds the page the loader passed, so relatives from
                // BaseSearchTab.parseRelatives are added only on page 1.
                if (searchType == 1) {
                    searchResult.getSongs().addAll(BaseSearchTab.parseRelatives(jsonObject));
                }
                ArrayList<MV[]> albums = new ArrayList<MV[]>(0);
                jsonObject = jsonObject.getJSONObject("data");
                // getInt throws if total is missing, which skips setAlbums entirely.
                searchResult.setTotal(jsonObject.getInt("total"));
                // pair up entries into rows of two
                if (!jsonObject.isNull("info")) {
                    JSONArray albumArr = jsonObject.getJSONArray("info");
                    int length = albumArr.length();
                    // Row i takes entries 2i and 2i+1, and the row count comes from
                    // NumberUtil.halfRoundUp(length). For five entries, if that yields 3, the rows
                    // hold 0–1, 2–3, and 4 with an empty slot.
                    for (int i = 0, len = NumberUtil.halfRoundUp(length); i < len; i++) {
                        MV[] album = new MV[2];
                        // Each MV gets the keyword field, which the loader fills with its
                        // requestId.
                        album[0] = new MV(keyword);
                        JSONObject temp = albumArr.getJSONObject(i * 2);
                        album[0].setFileName(temp.getString("filename"));
                        album[0].setSingerName(temp.getString("singername"));
                        album[0].setMvHash(temp.getString("hash"));
                        album[0].setImageUrl(temp.getString("imgurl"));
                        // An odd last entry leaves album[1] null and flags the result incomplete,
                        // so readers of the rows must allow a null second slot.
                        if ((i * 2 + 1) < length) {
                            temp = albumArr.getJSONObject(i * 2 + 1);
                            album[1] = new MV(keyword);
                            album[1].setFileName(temp.getString("filename"));
                            album[1].setSingerName(temp.getString("singername"));
                            album[1].setMvHash(temp.getString("hash"));
                            album[1].setImageUrl(temp.getString("imgurl"));
                        } else {
                            album[1] = null;
                            searchResult.setIncomplete(true);
                        }
                        albums.add(album);
                    }
                }
                searchResult.setAlbums(albums);
                LogUtil.logDebug("search", "数据解析：" + (System.currentTimeMillis() - start));
            } else {
                searchResult.setSuccess(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleBytes(byte[] bytes) {
        try {
            if (bytes != null) {
                responseBody = new String(bytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        // State 1 reports bytes received and state 2 a null body; the task starts either way,
        // before any parsing.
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
        // Only 200 and 206 set the response time; any other code leaves responseTime untouched.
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
