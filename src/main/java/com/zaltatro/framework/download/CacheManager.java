package com.zaltatro.framework.download;

/**
 * Opens cached streams by URL, optionally from a start position or over a range.
 */
public interface CacheManager {

	public StreamResult openCache(String url, long startPos, long toPos);
	public StreamResult openCache(String url, long startPos);
	public StreamResult openCache(String url);
	public void clear();
	public long getCachedSize(String key);
	public void deleteCache(String key);
}
