/*
 * Holds the fields that ResponseParser fills: status, remaining count as text and a tip message;
 * fields left unset keep 0 or null.
 */
package com.zaltatro.framework.download.query;

public class QueryResult {

	final SongQuery owner;
	public int status;
	public String restCount;
	public String tip;

	public QueryResult(SongQuery engine) {
		owner = engine;
	}

	@Override
	public String toString() {
		return "status=" + status + " restDownloadCount=" + restCount + " tip=" + tip;
	}

}
