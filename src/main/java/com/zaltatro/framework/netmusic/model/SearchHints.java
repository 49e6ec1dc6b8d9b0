/*
 * Pairs the query a user typed with the suggestion keywords returned for it.
 */
package com.zaltatro.framework.netmusic.model;

import java.io.Serializable;

public class SearchHints implements Serializable {
	/**
	 * 提示关键字信息
	 */
	private String[] keywords = new String[0];
	private String query;
	
	/**
	 * Returns an empty array, not null, until setKeywords stores something else.
	 */
	public String[] getKeywords() {
		return keywords;
	}
	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}

}
