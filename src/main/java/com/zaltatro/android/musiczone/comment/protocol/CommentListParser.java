/*
 * Turns a comment-list JSON body into a ZoneItem. handleBytes decodes the response bytes as UTF-8
 * and keeps them in a field. handleResult then parses that field into the ZoneItem passed in by
 * the loader, so bytes must arrive before handleResult is called. Comment fields are stored
 * through ImageUrlInfo setters whose names differ from the JSON keys.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListParser implements ResponseListener {

    private final CommentListLoader owner;
    private String response;
    public CommentListParser(CommentListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleBytes(byte[] data) {
        // Null or empty data leaves the previously stored text unchanged, and a decoding failure
        // is ignored the same way.
        if (data != null && data.length > 0) {
            try {
                response = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleResult(Object result) {
        parseCommentList((ZoneItem) result);
    }

    /**
     * A missing key, a wrong type or an absent body all throw and are caught. This turns the item
     * into a failure: title "0" and a fixed message in imageUrl. Entries added before the failure
     * stay in items.
     */
    public void parseCommentList(ZoneItem response) {
        if (response == null) {
            return;
        }

        try {
            JSONObject jObj = new JSONObject(this.response);
            LogUtil.logError("test", "GetCommentListProtocol==============" + this.response);

            // title carries the status. "1" reads total and list, and any other value reads the
            // server message from msg.
            response.title = jObj.getString("status");
            if("1".equals(response.title)){
                response.count = jObj.getInt("total");

                JSONArray jList = jObj.getJSONArray("list");
                response.items = new ArrayList<ImageUrlInfo>();
                for (int i = 0; i < jList.length(); i++) {
                    JSONObject info = jList.getJSONObject(i);
                    final ImageUrlInfo img = new ImageUrlInfo();
                    // The key mapping is cid to width, sex to quality, uid to height, nickname to
                    // url, photo to urlTemplate, content to thumbUrl, addtime to largeUrl and
                    // quote to originalUrl. Each key except quote is required.
                    img.setWidth(info.getInt("cid"));
                    img.setQuality(info.getInt("sex"));
                    img.setHeight(info.getInt("uid"));
                    img.setUrl(info.getString("nickname"));
                    img.setUrlTemplate(info.getString("photo"));
                    img.setThumbUrl(info.getString("content"));
                    img.setLargeUrl(info.getString("addtime"));
                    if (info.has("quote")) {
                        img.setOriginalUrl(info.getString("quote"));
                    }
                    response.items.add(img);
                }    
            }else{
                response.imageUrl = jObj.getString("msg");   
            }
        } catch (Exception e) {
            response.title = "0";
            response.imageUrl = "未知错误";
        }
    }
}
