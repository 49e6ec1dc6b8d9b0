/*
 * Loads tag groups into a LinkedHashMap, trying the default address with retries and then the
 * backup once.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.LinkedHashMap;

public class RecommendTagsLoader
{
    private final String protocolName;

    public RecommendTagsLoader()
    {
	protocolName = "GetRecommendTagsProtocol";
    }

    public LinkedHashMap fetchTags()
    {
	RecommendTagsRequest request = new RecommendTagsRequest();
	RecommendTagsProtocol protocol = new RecommendTagsProtocol();
	LinkedHashMap result = new LinkedHashMap();
	KugouHttpClient client = KugouHttpClient.create();
	try
	{
	    client.setRetryOnFailure(true);
	    client.execute(request, protocol);
	}
	catch (Exception e)
	{
	    try
	    {
		request.setUsePrimary(false);
		client = KugouHttpClient.create();
		client.execute(request, protocol);
	    }
	    catch (Exception e1)
	    {
		// Null here, unlike an empty map, signals that both attempts threw.
		return null;
	    }
	}
	// 解析数据
	protocol.handleResult(result);
	// Parsing runs once, after whichever attempt completed; an empty or bad body leaves the
	// returned map empty.
	return result;
    }
}
