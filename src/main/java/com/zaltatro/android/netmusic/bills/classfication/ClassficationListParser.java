/*
 * Turns a UTF-8 JSON reply shaped as status plus data.info into CategoryInfo objects appended to a
 * caller's list, and can also mirror the raw reply into a cache file. Parsing and caching happen
 * in one pass: the list is filled first, then the file is read, compared with the reply and
 * rewritten only when they differ. The single boolean result reports both steps together.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.bills.classfication.entity.CategoryInfo;
import com.zaltatro.framework.common.utils.FileUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类歌单的分类解析类
 */
public class ClassficationListParser {

    /**
     * Returns true only when status is "1", every entry parses and, if saveToCache is set, the
     * cache step raises no exception. Null or empty data, a null list or malformed JSON return
     * false. Entries are appended, so items already in the caller's list stay in front.
     */
    public static boolean parseCategories(ArrayList categoryList, byte[] data, boolean saveToCache) {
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

        if (categoryList == null || TextUtils.isEmpty(tagListData))
        {
            return false;
        }

        try {
            boolean result = false;
            JSONObject jsonResult = new JSONObject(tagListData);
            if (jsonResult.getString("status") != null) {
                if ("1".equalsIgnoreCase(jsonResult.getString("status"))) {
                    JSONObject datObj = jsonResult.getJSONObject("data");
                    JSONArray categoryInfoJSONArray = datObj.getJSONArray("info");

                    if (categoryInfoJSONArray != null) {
                        int cLen = categoryInfoJSONArray.length();
                        // Every entry needs all four keys. A missing key throws to the outer
                        // catch, so the method returns false while the entries added before it
                        // stay in the list.
                        for (int i = 0; i < cLen; i++) {
                            CategoryInfo info = new CategoryInfo();

                            JSONObject categoryInfoJSONObject = categoryInfoJSONArray.getJSONObject(i);
                            int categoryId = categoryInfoJSONObject.getInt("categoryid");
                            String categoryName = categoryInfoJSONObject.getString("categoryname");
                            String imgUrl = categoryInfoJSONObject.getString("imgurl");
                            String bannerUrl = categoryInfoJSONObject.getString("bannerurl");
                            
                            info.setId(categoryId);
                            info.setName(categoryName);
                            info.setImgUrl(imgUrl);
                            info.setBannerUrl(bannerUrl);

                            categoryList.add(info);
                        }

                        result = true;

                        if (saveToCache) {
                            String path = DirectoryPaths.RECOMMEND_CLASSTAG_DIR;

                            try {
                                FileUtils.createFile(path, 0);
                                byte[] fileData = FileUtils.readBytes(path);
                                String fileString = null;
                                fileString = new String(fileData, "UTF-8");
                                // The file is rewritten only when its text differs from the reply.
                                // An unchanged 2 KB reply therefore costs one read and no write.
                                if (!tagListData.equals(fileString)) {
                                    FileUtils.writeBytes(path, data);
                                }

                            } catch (Exception e) {
                                // An exception while reading or comparing the cache also makes the
                                // result false, even though categoryList has already been filled.
                                FileUtils.writeBytes(path, null);
                                result = false;
                            }
                        }
                    }
                }
            }

            return result;
        } catch (Exception e) {

            return false;
        }

    }
}
