/*
 * Collects the header fields of one block together with a growing list of song-file records. Each
 * addRecord call packs its twelve arguments into one CloudSongFile and appends it to the list.
 * Callers fill the block through the setters and addRecord. Only cmd, lmVersion, lmCount and the
 * record list can be read back; the other fields are write-only here.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;

public class SetLmBlock {
	
	private short cmd;
	private int userId;
	private int baseVersion;
	private int lmVersion;
	private int lmCount;
	private int count;
	private int total = 0;
	/**
	 * Starts as an empty list rather than null, so getRecords returns a list even before any
	 * record is added.
	 */
	private ArrayList records = new ArrayList(0);
	
	public int getCmd() {
		return cmd;
	}
	public void setCmd(short cmd) {
		this.cmd = cmd;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setBaseVersion(int baseVersion) {
		this.baseVersion = baseVersion;
	}
	public int getLmVersion() {
		return lmVersion;
	}
	public void setLmVersion(int lmVersion) {
		this.lmVersion = lmVersion;
	}
	public int getLmCount() {
		return lmCount;
	}
	public void setLmCount(int lmCount) {
		this.lmCount = lmCount;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList getRecords() {
		return records;
	}
	public boolean addRecord(
			int fileHash,
			int byteLength,
			byte[] fingerprint,
			int playTime,
			int bitRate,
			int sampleFre,
			short nameLen,
			String songName,
			int channels,
			byte[] extra,
			int nOffset,
			int nBitrate
			){
		
		// Recreates the list only if it was set to null, so addRecord never appends to a null
		// list; the method always returns true.
		if(null == records){	
			records = new ArrayList(1);
		}
		CloudSongFile record = new CloudSongFile(
				fileHash, 
				byteLength, 
				fingerprint, 
				playTime, 
				bitRate, 
				sampleFre, 
				nameLen, 
				songName, 
				channels, 
				extra, 
				nOffset, 
				nBitrate
				);
		
		records.add(record);
		return true;
	}
}
