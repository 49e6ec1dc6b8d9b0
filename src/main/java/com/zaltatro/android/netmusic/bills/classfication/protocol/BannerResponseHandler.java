/*
 * Turns the banner reply into BannerInfo items. handleBytes only stores the raw bytes, and parsing
 * waits until fillBannerList or handleResult is called, so the bytes must arrive first. Each call
 * parses the stored bytes again into a new list. That list replaces the BannerList's items only
 * when the whole reply parses with status "1".
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.text.TextUtils;

import com.zaltatro.android.netmusic.bills.classfication.entity.BannerInfo;
import com.zaltatro.android.netmusic.bills.classfication.entity.BannerList;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerResponseHandler implements ResponseListener {
    final BannerLoader owner;

    public BannerResponseHandler(BannerLoader owner) {
        this.owner = owner;
    }

    /**
     * Keeps a reference to the given array, and a later call replaces it.
     */
    @Override
    public void handleBytes(byte data[]) {
        this.data = data;
    }
    
    /**
     * Expects a BannerList; any other argument type throws ClassCastException.
     */
    @Override
    public void handleResult(Object o) {
        fillBannerList((BannerList) o);
    }

    /**
     * Returns nothing, so a caller can detect failure only by seeing that the BannerList's items
     * did not change.
     */
    public void fillBannerList(BannerList result) {
        parseBanners(result, data);
    }
    
    /**
     * Returns true only for status "1" with a fully parsed info array. Null or empty bytes, a null
     * target or malformed JSON return false and leave bannerList untouched.
     */
    private boolean parseBanners(BannerList bannerList, byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        String tagListData = null;
        try {
            tagListData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return false;
        }

        if (bannerList == null || TextUtils.isEmpty(tagListData))
        {
            return false;
        }
        
        // Entries are collected in this local list and attached only at the end. A reply that
        // fails partway therefore leaves the caller's earlier items as they were.
        ArrayList bannerInfoArray = new ArrayList();
        
        try {
            boolean result = false;
            JSONObject jsonResult = new JSONObject(tagListData);
            if (jsonResult.getString("status") != null) {
                if ("1".equalsIgnoreCase(jsonResult.getString("status"))) {
                    JSONObject datObj = jsonResult.getJSONObject("data");
                    JSONArray bannerInfoJSONArray = datObj.getJSONArray("info");

                    if (bannerInfoJSONArray != null) {
                        int cLen = bannerInfoJSONArray.length();
                        for (int i = 0; i < cLen; i++) {
                            BannerInfo info = new BannerInfo();

                            JSONObject bannerInfoJSONObject = bannerInfoJSONArray.getJSONObject(i);
                            // Every entry must have type, id, url and imgurl. A missing one throws
                            // and the whole reply is dropped.
                            int type = bannerInfoJSONObject.getInt("type");
                            int id = bannerInfoJSONObject.getInt("id");
                            String url = bannerInfoJSONObject.getString("url");
                            String imgUrl = bannerInfoJSONObject.getString("imgurl");

                            info.setId(id);
                            info.setType(type);
                            info.setUrl(url);
                            info.setImgUrl(imgUrl);

                            String name = null;
                            String singerName = null;
                            int singerId = 0;
                            String intro = null;
                            String publishTime = null;
                            int suid = 0;
                            int slid = 0;

                            JSONObject extraInfoJSONObject = null;

                            // extra may be absent or JSON null, and then the seven extra fields
                            // keep their defaults of null or 0. When extra is present, all seven
                            // of its keys are required.
                            if (!bannerInfoJSONObject.isNull("extra")) {
                                extraInfoJSONObject = bannerInfoJSONObject.getJSONObject("extra");
                                name = extraInfoJSONObject.getString("name");
                                singerName = extraInfoJSONObject.getString("singername");
                                singerId = extraInfoJSONObject.getInt("singerid");
                                intro = extraInfoJSONObject.getString("intro");
                                publishTime = extraInfoJSONObject.getString("publishtime");
                                suid = extraInfoJSONObject.getInt("suid");
                                slid = extraInfoJSONObject.getInt("slid");

                                info.setName(name);
                                info.setSingerName(singerName);
                                info.setSingerId(singerId);
                                info.setIntro(intro);
                                info.setPublishTime(publishTime);
                                info.setSuid(suid);
                                info.setSlid(slid);
                            }
                            
                            bannerInfoArray.add(info);
                        }

                        result = true;
                        bannerList.setItems(bannerInfoArray);
                    }
                }
            }

            return result;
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
