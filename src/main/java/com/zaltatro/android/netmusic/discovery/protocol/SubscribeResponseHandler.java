/*
 * Parses the subscription response into DiscoveryItem entries on the owning loader's list.
 * handleBytes keeps the body as UTF-8 text. handleResult later parses it and records the status in
 * the passed item's sort index, which the loader checks for 1.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import android.text.TextUtils;

import com.zaltatro.android.netmusic.discovery.DiscoveryItem;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubscribeResponseHandler implements ResponseListener {
    private String json;

    final SubscribeLoader owner;
    
    SubscribeResponseHandler(SubscribeLoader loader) {
        owner = loader;
    }

    @Override
    public void handleResult(final Object resultObject) {
        parseSubscribes((DiscoveryItem) resultObject);
    }

    public void parseSubscribes(DiscoveryItem discoveryItem) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                final int status = jsonObject.getInt("status");
                // Stored before the status check, so the loader sees it even when no entries are
                // parsed; an empty body leaves the index untouched.
                discoveryItem.setSortIndex(status);

                if (status != 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = new JSONArray(dataObject.getString("info"));
                    int size = jsonArray.length();
                    if (size > 0) {
                        // Each entry needs all six keys. A missing one throws and ends the loop,
                        // but entries added before it stay in the list.
                        for (int i = 0; i < size; i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            DiscoveryItem curItem = new DiscoveryItem();
                            curItem.setContentId(itemObject.getInt("contentid"));
                            curItem.setContentType(itemObject.getInt("contenttype"));
                            curItem.setSubscribeType(itemObject.getInt("subscribetype"));
                            curItem.setTitle(itemObject.getString("title"));
                            curItem.setImgUrl(itemObject.getString("imgurl"));
                            curItem.setBannerUrl(itemObject.getString("bannerurl"));
                            owner.items.add(curItem);
                        }
                    }
                }
            } catch (JSONException e) {
                // Any parse error sets the index to 0, so the loader returns null even when some
                // entries were already added.
                discoveryItem.setSortIndex(0);
            }
        }
    }

    @Override
    public void handleBytes(final byte[] bs) {
        if (bs != null && bs.length > 0) {
            try {
                json = new String(bs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
    }
}
