/*
 * Turns the ranking list response into RankingItem entries. handleBytes keeps the body as UTF-8
 * text, and handleResult later parses that text, writes the status into the item it is given and
 * appends one entry per element of data.info to the loader's rankings list. An empty body and any
 * JSONException are swallowed silently, leaving the list as far as it got.
 */
package com.zaltatro.android.netmusic.bills.rankinglist.request;

import android.text.TextUtils;

import com.zaltatro.android.netmusic.bills.rankinglist.RankingItem;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingListParser
    implements ResponseListener
{

    final RankingListLoader loader;
    /**
     * Set only by handleBytes and left null for an empty body, in which case parse does nothing.
     */
    private String json;

    @Override
    public void handleResult(Object obj)
    {
        parse((RankingItem)obj);
    }

    RankingListParser(RankingListLoader rankinglistloader)
    {
        loader = rankinglistloader;
    }

	public void parse(RankingItem rankingitem) {
		if (TextUtils.isEmpty(json)) {

		} else {
			try {
				JSONObject jsonobject;
				JSONArray infoArray;
				int arraylength;
				int status = 0;
				jsonobject = null;
				jsonobject = new JSONObject(json);
				// The status is copied into the caller's item before the data is read, so
				// RankingListLoader can check it even when a later key is missing.
				status = jsonobject.getInt("status");
				rankingitem.setId(status);
				if (status != 0) {
					jsonobject = jsonobject.getJSONObject("data");
					// info is fetched with getString and parsed again into an array.
					infoArray = new JSONArray(jsonobject.getString("info"));
					arraylength = infoArray.length();
					if (arraylength > 0) {
						for (int i = 0; i < arraylength; i++) {
							JSONObject item = infoArray.getJSONObject(i);
							RankingItem rankingItemNew = new RankingItem();
							rankingItemNew.setRankId(item.getInt("rankid"));
							rankingItemNew.setName(item.getString("rankname"));
							rankingItemNew.setRankType(item.getInt("ranktype"));
							rankingItemNew
									.setSubtitle(item.getString("intro"));
							rankingItemNew.setListImageUrl(item
									.getString("imgurl"));
							rankingItemNew.setDetailImageUrl(item
									.getString("bannerurl"));
							rankingItemNew.setDependType(7);
							// A JSONException part way through the loop keeps the entries already
							// added.
							loader.rankings.add(rankingItemNew);
						}
					}
				}

			} catch (JSONException jsonexception) {

			}
		}
	}

    @Override
    public void handleBytes(byte abyte0[])
    {
        if(abyte0 != null && abyte0.length > 0)
            try
            {
                String s = new String(abyte0, "UTF-8");
                json = s;
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
            }
    }
}
