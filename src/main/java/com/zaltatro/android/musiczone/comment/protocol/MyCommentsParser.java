/*
 * Parses the body of the user's own comments into a ZoneItem. The raw bytes are stored by
 * handleBytes as UTF-8 text, and handleResult later reads that text into the item supplied by the
 * loader. Each entry becomes an ImageUrlInfo whose setters hold comment fields under unrelated
 * names. The entries carry extra fields beyond the song comment list: a read flag, song and room
 * ids and a title.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommentsParser implements ResponseListener {

    private final MyCommentsLoader owner;
    private String response;
    public MyCommentsParser(MyCommentsLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleBytes(byte[] data) {
        // An empty or null chunk keeps whatever text was stored before.
        if (data != null && data.length > 0) {
            try {
                response = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleResult(Object result) {
        parseMyComments((ZoneItem) result);
    }

    /**
     * Any exception, including a missing required key in one entry, ends parsing. The item then
     * gets title "0" and a fixed message in imageUrl, and entries added earlier stay in items.
     */
    public void parseMyComments(ZoneItem response) {
        if (response == null) {
            return;
        }

        try {
            JSONObject jObj = new JSONObject(this.response);
            LogUtil.logError("test", "GetMyCommentsProtocol==============" + this.response);

            // A status of "1" reads total and list, and any other status copies msg into imageUrl.
            response.title = jObj.getString("status");
            if("1".equals(response.title)){
                response.count = jObj.getInt("total");

                JSONArray jList = jObj.getJSONArray("list");
                response.items = new ArrayList<ImageUrlInfo>();
                for (int i = 0; i < jList.length(); i++) {
                    JSONObject info = jList.getJSONObject(i);
                    final ImageUrlInfo img = new ImageUrlInfo();
                    // The key mapping is cid to width, uid to height, sex to quality, nickname to
                    // url, photo to urlTemplate, content to thumbUrl and addtime to largeUrl.
                    img.setWidth(info.getInt("cid"));
                    img.setHeight(info.getInt("uid"));
                    img.setQuality(info.getInt("sex"));
                    img.setUrl(info.getString("nickname"));
                    img.setUrlTemplate(info.getString("photo"));
                    img.setThumbUrl(info.getString("content"));
                    img.setLargeUrl(info.getString("addtime"));
                    // The further mapping is isread to watermarked, suid to sizeLevel, srid to
                    // flags and stitle to format. All are required.
                    img.setWatermarked(info.getInt("isread"));
                    img.setSizeLevel(info.getInt("suid"));
                    img.setFlags(info.getInt("srid"));
                    img.setFormat(info.getString("stitle"));
                    // quote is the only optional key.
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
