/*
 * Holds one size value for a CacheIndex entry, starting at -1 until setCachedSize changes it.
 */
package com.zaltatro.framework.service;

class CacheEntry {
	private long cachedSize;
	
	final CacheIndex index;
	
	CacheEntry(CacheIndex ob) {
		
		this.index = ob;
		cachedSize = -1;
	}

	public long getCachedSize() {

		return cachedSize;
	}

	public void setCachedSize(long size) {

		cachedSize = size;
	}
}
