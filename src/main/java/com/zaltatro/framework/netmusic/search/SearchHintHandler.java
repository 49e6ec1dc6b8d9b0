/*
 * Parses a suggestion response into SearchHints. handleBytes stores the trimmed UTF-8 body, and
 * parseHints, reached through handleResult, copies up to ten keyword strings into the hints. Empty
 * text, status "0" or an empty data array leave the keywords as they were; a malformed body resets
 * them to an empty array.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.model.SearchHints;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHintHandler implements ResponseListener {
	
	private String responseText;
	
	@Override
	public void handleResult(Object result) {
		SearchHints hints = (SearchHints) result;
		parseHints(hints);
	}

	@Override
	public void handleBytes(byte[] responseBytes) {
		try {
			// A null array throws NullPointerException out of this method, since only the encoding
			// exception is caught.
			responseText = new String(responseBytes, "utf-8").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void parseHints(SearchHints hints) {
		if ((this.responseText == null) || (responseText.length() == 0))
			return;
		
		try {
			JSONObject json = new JSONObject(responseText);
			// Only the string "0" stops parsing here. Any other status value goes on to read data.
			if ("0".equals(json.getString("status"))) {
				return;
			}
			JSONArray datas = json.getJSONArray("data");
			int size = datas.length();
			// With 15 entries only indices 0 to 9 are kept. A missing keyword in any kept entry
			// sends control to the catch.
			if (size > 0) {
				// 最多保留10条提示
				if (size > 10) 
					size = 10;
				String[] keywords = new String[size];
				for (int j = 0; j < size; j++) {
					JSONObject keywordObject = datas.getJSONObject(j);
					String keyword = keywordObject.getString("keyword");
					keywords[j] = keyword;
				}
				hints.setKeywords(keywords);
			}
		} catch (Exception localException) {
			hints.setKeywords(new String[0]);
		}

	}

}
