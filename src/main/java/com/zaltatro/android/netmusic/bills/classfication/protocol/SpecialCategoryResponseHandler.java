/*
 * Parses the category special-list reply into SpecialInfo items and a total count. handleBytes
 * stores the bytes. handleResult, which the loader calls after the request, casts its argument to
 * SpecialCategoryResult and parses the stored bytes into it. The result changes only when the
 * whole reply parses with status "1".
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.text.TextUtils;

import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialCategoryResponseHandler implements ResponseListener {
    final SpecialCategoryLoader owner;

    public SpecialCategoryResponseHandler(SpecialCategoryLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleBytes(byte data[]) {
        this.data = data;
    }
    
    @Override
    public void handleResult(Object o) {
        fillResult((SpecialCategoryResult) o);
    }

    public void fillResult(SpecialCategoryResult result) {
        parseResult(result, data);
    }
    
    /**
     * Returns false for null or empty bytes, a null result, a status other than "1" or any JSON
     * error. fillResult does not pass this value on.
     */
    private boolean parseResult(SpecialCategoryResult result, byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        String dataString = null;
        try {
            dataString = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return false;
        }

        if (result == null || TextUtils.isEmpty(dataString))
        {
            return false;
        }

        // Items are collected in this local list. A failure on, say, the third entry leaves the
        // result's items and total unchanged.
        ArrayList specialInfoArray = new ArrayList();

        try {
            boolean res = false;
            JSONObject jsonResult = new JSONObject(dataString);
            if (jsonResult.getString("status") == null) {
                return res;
            }
            if ("1".equalsIgnoreCase(jsonResult.getString("status"))) {
                JSONObject obj0 = jsonResult.getJSONObject("data");
                int total = obj0.getInt("total");
                JSONArray specialInfoJSONArray = obj0.getJSONArray("info");

                if (specialInfoJSONArray != null) {
                    int cLen = specialInfoJSONArray.length();

                    for (int i = 0; i < cLen; i++) {
                        SpecialInfo specialInfo = new SpecialInfo();

                        JSONObject specialJSONObject = specialInfoJSONArray.getJSONObject(i);
                        // Every entry must have all eight keys; one missing key drops the whole
                        // reply.
                        int specialId = specialJSONObject.getInt("specialid");
                        int suid = specialJSONObject.getInt("suid");
                        int slid = specialJSONObject.getInt("slid");
                        String specialName = specialJSONObject.getString("specialname");
                        String singerName = specialJSONObject.getString("singername");
                        String intro = specialJSONObject.getString("intro");
                        String publishTime = specialJSONObject.getString("publishtime");
                        String imgUrl = specialJSONObject.getString("imgurl");

                        specialInfo.setId(specialId);
                        specialInfo.setSuid(suid);
                        specialInfo.setSlid(slid);
                        specialInfo.setName(specialName);
                        specialInfo.setSingerName(singerName);
                        specialInfo.setIntro(intro);
                        specialInfo.setPublishTime(publishTime);
                        // The single imgurl value fills both the cover field and the image field.
                        specialInfo.setCoverUrl(imgUrl);
                        specialInfo.setImgUrl(imgUrl);

                        specialInfoArray.add(specialInfo);
                    }

                    // total is taken from data.total and does not depend on how many entries this
                    // page holds.
                    res = true;
                    result.setTotal(total);
                    result.setItems(specialInfoArray);
                }
            }

            return res;
        } catch (Exception e) {

            return false;
        }
    }
    
    /**
     * The bytes from the last handleBytes call. The field is null before that call, and parsing
     * then returns false.
     */
    private byte[] data;

}
