/*
 * Receives the discovery response body, keeps it as text, compares it with a cache file on disk
 * and rewrites that file when they differ. handleBytes runs first: it decodes the bytes and stops
 * before the cache step when status is 0. Otherwise it compares the body with the cached file to
 * set the loader's cache flag. handleResult, which the loader calls afterwards, parses the kept
 * text into the loader's items.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.discovery.DiscoveryItem;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class DiscoveryResponseHandler implements ResponseListener {
    /**
     * Set before the status check, so the text is kept and later parsed even for a status-0 body.
     */
    private String json;

    final DiscoveryLoader owner;
    
    DiscoveryResponseHandler(DiscoveryLoader loader) {
        owner = loader;
    }

    @Override
    public void handleResult(final Object resultObject) {
        saveResult((DiscoveryItem) resultObject);
    }

    public void saveResult(DiscoveryItem discoveryItem) {
        if (!TextUtils.isEmpty(json)) {
            // Parsing goes to the loader's shared parser and list; the DiscoveryItem argument is
            // not read.
            owner.cache.parseItems(json, owner.items);
        }
    }
    
    @Override
    public void handleBytes(final byte[] bs) {
        if (bs != null && bs.length > 0) {
            try {
                json = new String(bs, "UTF-8");
                if(!TextUtils.isEmpty(json)){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        final int status = jsonObject.getInt("status");
                        // A failed response must not replace the cached copy
                        if (status == 0){
                            return;
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is logged here and still goes on to the
                        // cache comparison.
                        e.printStackTrace();
                    }
                    try{
                        if(FileUtils.fileExists(DirectoryPaths.DISCOVERY_CACHE_DIR)){
                            byte[] cushion = FileUtils.readBytes(DirectoryPaths.DISCOVERY_CACHE_DIR);
                            String old = new String(cushion,"UTF-8");
                            String cur = new String(bs,"UTF-8");
                            // Rewrite the cache file only when the content changed
                            if(old.trim().equals(cur.trim())){
                                owner.setCacheUpdated(false);
                            }else{
                                // The file is recreated before the new bytes are written.
                                FileUtils.createFile(DirectoryPaths.DISCOVERY_CACHE_DIR, 0);
                                FileUtils.writeBytes(DirectoryPaths.DISCOVERY_CACHE_DIR, bs);
                                owner.setCacheUpdated(true);
                                LogUtil.logInfo("乐库数据：Json缓存写入磁盘完毕");
                            }
                        }else{
                            owner.setCacheUpdated(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e){
            }
        }
    }
    
}
