/*
 * Interface that opens a URL's data as a StreamResult, either whole, from a start position, or
 * between two positions, and reports or removes cached data by key.
 */
package com.zaltatro.framework.download;

import java.io.IOException;

public interface CacheManager {

	public StreamResult openCache(String url, long startPos, long toPos) throws IOException;
	public StreamResult openCache(String url, long startPos) throws IOException;
	public StreamResult openCache(String url) throws IOException;
	public void clear();
	public long getCachedSize(String key) throws IOException;
	public void deleteCache(String key);
}
