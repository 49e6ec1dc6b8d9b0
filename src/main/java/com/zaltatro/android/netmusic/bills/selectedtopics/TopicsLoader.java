/*
 * Fetches one page of selected topics synchronously. The first attempt uses the primary URL with
 * retry enabled; if it throws, a fresh client without the retry flag tries the backup URL once.
 * After an attempt succeeds, handleResult lets SelectedTopicsParser fill the returned
 * SpecialCategoryResult, and null means both attempts failed.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import com.zaltatro.android.netmusic.bills.classfication.protocol.SpecialCategoryResult;
import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.ArrayList;
import java.util.Hashtable;

public class TopicsLoader {

	public SpecialCategoryResult fetchTopics(int page, int pagesize)
	{

		Hashtable params = new Hashtable();
		TopicsRequest request = new TopicsRequest(this);
		SelectedTopicsParser parser = new SelectedTopicsParser(this);
		ArrayList items = new ArrayList();
		// page and pagesize are stored as Integer values, while RankingSongLoader converts its
		// parameters to strings.
		params.put("page", page);
		params.put("pagesize", pagesize);
		request.setParams(params);
		SpecialCategoryResult result = new SpecialCategoryResult();
		
		try {
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			request.setUsePrimary(true);
			client.execute(request, parser);
		} catch (Exception e) {
			//primary url request exception
			//use the backupUrl to try again
			KugouHttpClient client = KugouHttpClient.create();
			// The same request and parser are reused and only the URL choice is switched.
			request.setUsePrimary(false);
			try {
				client.execute(request, parser);
			} catch (Exception ee) {
				//backup url request exception
				return null;
			}
		}
	
		// The result is returned whatever the parser put into it, so callers must check its
		// fields.
		parser.handleResult(result);
		return result;
	}

}
