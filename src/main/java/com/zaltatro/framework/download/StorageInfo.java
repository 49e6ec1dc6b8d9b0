/*
 * Snapshot of a storage volume's path and byte sizes taken at creation, plus the MV cache limit
 * derived from its total size.
 */
package com.zaltatro.framework.download;

class StorageInfo {

	private String path;
	private long totalBytes;
	private long availableBytes;
	final P2PDownloadManager owner;
	
	public StorageInfo(P2PDownloadManager owner, String path, long totalBytes, long availableBytes){
		this.owner = owner;
		this.path = path;
		this.totalBytes = totalBytes;
		this.availableBytes = availableBytes;
	}
	
	public String getPath(){
		return path;
	}
	public long getTotalBytes(){
		return totalBytes;
	}
	public long getAvailableBytes(){
		return availableBytes;
	}
	/**
	 * One tenth of the total, capped at 500000000: 8000000000 total gives 500000000, while
	 * 2000000000 gives 200000000.
	 */
	public long getCacheLimit(){
	    long totalBytes = this.getTotalBytes();
		return totalBytes/10 > 500000000 ? 500000000 : totalBytes/10;//取总容量的1/10，上限500M
	}
	
}
