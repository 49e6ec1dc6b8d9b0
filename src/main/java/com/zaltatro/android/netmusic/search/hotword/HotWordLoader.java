/*
 * Loads the search hot words and game words for the search screen. It reads the cached JSON from
 * the search cache path, or the bundled raw resource when the cache is missing or empty, and
 * parses it into a two-element list. Index 0 holds the hot-word items and index 1 the game items.
 * After a successful parse, and in saveHotWords, the text is written back to the cache only when
 * it differs from what is stored there.
 */
package com.zaltatro.android.netmusic.search.hotword;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.ItemInfo;
import com.zaltatro.tv.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordLoader {

    /**
     * Returns an empty list when no bytes could be read, the text is blank, or the status field is
     * "0"; otherwise it returns [hotWords, gameWords].
     */
    public static ArrayList loadHotWords(Context context) {
        ArrayList groups = new ArrayList();
        ArrayList hotWords = new ArrayList();
        ArrayList gameWords = new ArrayList();
        byte[] bytes = FileUtils.readBytes(DirectoryPaths.SEARCH_CACHE_DIR);
        if (bytes == null || bytes.length == 0) {
            InputStream data = context.getResources().openRawResource(R.raw.search);
            try {
                // If the stream read fails, bytes keeps its earlier null or empty value, so the
                // check below skips parsing.
                bytes = FileUtils.readStreamToBytes(data);
            } catch (IOException e) {
            }
        }
        if (bytes != null && bytes.length != 0) {
            String result = null;
            try {
                result = new String(bytes, "utf-8").trim();
            } catch (UnsupportedEncodingException e) {
            }
            if (result != null && result.length() != 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A status of "0" returns before anything is written to the cache, so the
                    // stored copy stays unchanged.
                    if ("0".equals(json.getString("status"))) {
                        return groups;
                    }
                    JSONArray data = json.getJSONArray("data");
                    int length = data.length();
                    if (length > 0) {
                        if (length > 10) {
                            // At most ten hot words are kept.
                            length = 10;
                        }
                        int start = 0;
                        // Each pass adds up to two words, but each becomes its own type-1 item in
                        // source order. With five words: the first pass adds 0 and 1, the second
                        // adds 2 and 3, and the third adds 4 and stops because 5 is not below 5.
                        while (start < length) {
                            JSONObject object = data.getJSONObject(start);
                            ItemInfo itemInfo = new ItemInfo();
                            itemInfo.setType(1);
                            itemInfo.setName(object.getString("keyword"));
                            hotWords.add(itemInfo);
                            if (start + 1 < length) {
                                start++;
                                ItemInfo another = new ItemInfo();
                                another.setType(1);
                                another.setName(data.getJSONObject(start).getString("keyword"));
                                hotWords.add(another);
                            }
                            start++;

                        }
                    }
                    // Game parsing has its own catch, so a missing or malformed "gamedata" leaves
                    // gameWords partly filled without discarding the hot words.
                    try {
                        if (!CommonUtils.isMarketChannel(context)) {
                            JSONArray gamedata = json.getJSONArray("gamedata");
                            ItemInfo gameTitle = new ItemInfo();
                            gameTitle.setType(4);
                            // A type-4 header item goes first and is added even when the game
                            // array is empty.
                            gameWords.add(gameTitle);
                            int size = gamedata.length();
                            if (size > 0) {
                                if (size > 4) {
                                    // At most four game entries are read, and each pair is packed
                                    // into one type-2 item. The first entry's keyword and url go
                                    // to name and imageUrl, the second's to url and desc. With
                                    // three entries the result is items (0,1) and (2).
                                    size = 4;
                                }
                                int start = 0;
                                // each game item holds up to two keyword/url entries
                                while (start < size) {
                                    JSONObject object = gamedata.getJSONObject(start);
                                    ItemInfo itemInfo = new ItemInfo();
                                    itemInfo.setType(2);
                                    itemInfo.setName(object.getString("keyword"));
                                    itemInfo.setImageUrl(object.getString("url"));
                                    if (start + 1 < size) {
                                        start++;
                                        object = gamedata.getJSONObject(start);
                                        itemInfo.setUrl(object.getString("keyword"));
                                        itemInfo.setDesc(object.getString("url"));
                                    }
                                    gameWords.add(itemInfo);
                                    start++;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    String dir = DirectoryPaths.SEARCH_CACHE_DIR;
                    try {
                        FileUtils.createFile(dir, 0);
                        byte[] oldOne = FileUtils.readBytes(dir);
                        // The trimmed text is compared with the stored text, and the untrimmed
                        // bytes are written only when they differ.
                        if (!result.equals(new String(oldOne, "UTF-8"))) {
                            FileUtils.writeBytes(DirectoryPaths.SEARCH_CACHE_DIR, bytes);
                        }
                    } catch (Exception e) {
                        // Any failure while creating, reading or writing the cache deletes the
                        // cache path, so the next load falls back to the raw resource.
                        FileUtils.deleteRecursive(dir);
                    }
                } catch (JSONException e) {
                    // On a JSON error the list is cleared, but the two lists are still added
                    // below, holding whatever was parsed before the error.
                    groups.clear();
                    LogUtil.logDebug(e.getMessage());
                }
                groups.add(hotWords);
                groups.add(gameWords);
            }
        }
        return groups;
    }

    /**
     * Stores downloaded hot-word bytes in the same cache with the same compare-then-write rule;
     * blank text is ignored.
     */
    public static void saveHotWords(byte[] bytes) {
        String result = null;
        try {
            result = new String(bytes, "utf-8").trim();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (!TextUtils.isEmpty(result)) {
            String dir = DirectoryPaths.SEARCH_CACHE_DIR;
            try {
                FileUtils.createFile(dir, 0);
                byte[] oldOne = FileUtils.readBytes(dir);
                if (!result.equals(new String(oldOne, "UTF-8"))) {
                    FileUtils.writeBytes(DirectoryPaths.SEARCH_CACHE_DIR, bytes);
                }
            } catch (Exception e) {
                FileUtils.deleteRecursive(dir);
            }
        }
    }
}
