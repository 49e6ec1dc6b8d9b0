/*
 * Fetches search suggestions for a keyword. It returns null for an empty keyword. Otherwise it
 * sends command 302 with the keyword URL-encoded as UTF-8, parses the reply into a SearchHints
 * that carries the raw query, and falls back once to the backup address. It also returns null when
 * both attempts throw.
 */
package com.zaltatro.framework.netmusic.search;

import android.text.TextUtils;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.netmusic.model.SearchHints;

import java.util.Hashtable;

public class SearchHintProtocol {
	private final String tag = "SearchHintProtocol";
	
	public SearchHintProtocol() {
	}

	public SearchHints fetchHints(String keyword) {
		if (TextUtils.isEmpty(keyword)) 
			return null;
		
		// The keyword sent to the server is encoded, while setQuery keeps the raw text the user
		// typed.
		Hashtable param = new Hashtable(2);
		param.put("cmd", Integer.valueOf(302));
		param.put("keyword", UrlCodec.urlEncodeWithCharset(keyword, "UTF-8"));
		
		SearchHintRequest request = new SearchHintRequest(param);
		SearchHintHandler handler = new SearchHintHandler();
		SearchHints hints = new SearchHints();
		hints.setQuery(keyword);
		KugouHttpClient httpClient = KugouHttpClient.create();
		try {
			httpClient.setRetryOnFailure(true);
			httpClient.execute(request, handler);
			// Parsing runs only after execute returns without throwing, because the handler reads
			// the bytes that execute delivered.
			handler.handleResult(hints);
		} catch (Exception e) {
			//主站失败，再试一次备站 
			try {
				request.setUsePrimary(false);
				KugouHttpClient httpClient3 = KugouHttpClient.create();
				httpClient3.execute(request, handler);
				handler.handleResult(hints);
			} catch (Exception e2) {
				hints = null;
			}
		} 
		 
		return hints;
	}
	
}
