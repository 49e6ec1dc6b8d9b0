/*
 * Turns the raw JSON bytes of a topics response into SpecialInfo items on a SpecialCategoryResult.
 * The response framework hands over the body through handleBytes, which only stores it, and then
 * calls handleResult, which parses the stored bytes into the result object. If the bytes have not
 * arrived first, nothing is parsed. A successful parse sets both the total and the item list; any
 * failure leaves the result untouched.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.text.TextUtils;

import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.android.netmusic.bills.classfication.protocol.SpecialCategoryResult;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选专题接口的数据解析类
 */
public class SelectedTopicsParser implements ResponseListener<SpecialCategoryResult> {

    /**
     * Body saved by handleBytes and read by the next handleResult; each response replaces it.
     */
    private byte[] mBytes;
    final TopicsLoader fragment;

    public SelectedTopicsParser(TopicsLoader fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResult(SpecialCategoryResult t) {
        // The boolean outcome is dropped, so a failed parse shows up only as a result whose total
        // and items were never set.
        parseTopics(t, mBytes);
    }

    @Override
    public void handleBytes(byte[] bytes) {
        this.mBytes = bytes;
    }

    private boolean parseTopics(SpecialCategoryResult request, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }

        String content;
        try {
            content = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

        if (request == null || TextUtils.isEmpty(content)) {
            return false;
        }

        ArrayList<SpecialInfo> list = new ArrayList<SpecialInfo>();

        try {
            JSONObject dataObject = new JSONObject(content);
            // Only a status of "1" is parsed; any other value, such as "0", falls through to the
            // final return false.
            if (dataObject.getString("status") != null && "1".equalsIgnoreCase(dataObject.getString("status"))) {
                JSONObject jsonData = dataObject.getJSONObject("data");

                // The total is stored as the server sent it and is not checked against the length
                // of info.
                int mTotal = jsonData.getInt("total");

                JSONArray jsonArray = jsonData.getJSONArray("info");
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {

                        SpecialInfo item = new SpecialInfo();

                        JSONObject itemData = jsonArray.getJSONObject(i);
                        // getInt and getString throw when a key is missing, so one incomplete
                        // entry aborts the whole page through the catch below, and no partial list
                        // is published.
                        int specialid = itemData.getInt("specialid");
                        int suid = itemData.getInt("suid");
                        int slid = itemData.getInt("slid");
                        String specialname = itemData.getString("specialname");
                        String singername = itemData.getString("singername");
                        String intro = itemData.getString("intro");
                        String publishTime = itemData.getString("publishtime");

                        String imgurl = itemData.getString("imgurl");

                        item.setId(specialid);
                        item.setSuid(suid);
                        item.setSlid(slid);
                        item.setName(specialname);
                        item.setSingerName(singername);
                        item.setIntro(intro);
                        item.setPublishTime(publishTime);
                        item.setImgUrl(imgurl);
                        // The single imgurl value serves as both the list image and the cover.
                        item.setCoverUrl(imgurl);

                        list.add(item);
                    }

                    // Total and items are set together, and only after every entry has parsed.
                    request.setTotal(mTotal);
                    request.setItems(list);
                    return true;
                }
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
