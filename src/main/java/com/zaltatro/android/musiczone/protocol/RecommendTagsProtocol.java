/*
 * Parses the tags reply into a LinkedHashMap from typename to non-empty tag strings, keeping the
 * server's group order. handleBytes stores the UTF-8 body, and handleResult parses it.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;

public class RecommendTagsProtocol implements ResponseListener
{
    private String response;

    @Override
    public void handleResult(Object object)
    {
	parseTags((LinkedHashMap) object);
    }

    @Override
    public void handleBytes(byte[] bytes)
    {
	if (bytes != null && bytes.length > 0)
	{
	    try
	    {
		response = new String(bytes, "UTF-8");
	    }
	    catch (Exception e)
	    {

	    }
	}
    }

    public void parseTags(LinkedHashMap result)
    {
	// A missing or empty body returns before parsing, leaving the map as given.
	if (response == null || TextUtils.isEmpty(response))
	{
	    return;
	}

	try
	{
	    JSONObject json = new JSONObject(response);
	    String status = json.getString("status");
	    // Only status "1" fills the map. A repeated typename overwrites its earlier list but keeps
	    // its first position, as LinkedHashMap.put does.
	    if (status.equals("1"))
	    {
		JSONArray objects = json.getJSONArray("list");
		for (int i = 0; i < objects.length(); i++)
		{
		    JSONObject obj = (JSONObject) objects.get(i);
		    String type = obj.getString("typename");
		    JSONArray tagarray = obj.getJSONArray("tags");

		    if (tagarray != null)
		    {
			ArrayList list = new ArrayList();
			for (int j = 0; j < tagarray.length(); j++)
			{
			    String tag = tagarray.getString(j);
			    if (!TextUtils.isEmpty(tag))
				list.add(tag);
			}
			result.put(type, list);
		    }
		}
	    }
	}
	catch (Exception e)
	{
	    // Entries put before the exception stay in the map.
	    e.printStackTrace();
	    return;
	}
    }
}
