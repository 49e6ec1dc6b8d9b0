/*
 * A serializable record that describes one audio file: its name, numeric id, hash, bit rate, size,
 * sample rate, channel count, quality level and extension. Every field is read and written through
 * accessors that do no checking, so any value, including null or a negative number, is stored as
 * given.
 */
package com.zaltatro.framework.netmusic.model;

import java.io.Serializable;

public class FileInfo implements Serializable {
	/**
	 * 文件名
	 */
	private String fileName;
	/**
	 * 文件ID
	 */
	private int fileId;
	/**
	 * Hash
	 */
	private String hash;
	/**
	 * 比特率
	 */
	private int bitRate;
	/**
	 * 文件大小
	 */
	private int size;
	/**
	 * 采样率
	 */
	private int sampleRate;
	/**
	 * 文件声道
	 */
	private int channels;
	/**
	 * 文件质量
	 */
	private int quality;
	
	/**
	 * 文件扩展
	 */
	private String extName;
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public int getBitRate() {
		return bitRate;
	}
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}
	/**
	 * Size is held in an int, so it cannot go above Integer.MAX_VALUE in whatever unit the caller
	 * uses.
	 */
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getSampleRate() {
		return sampleRate;
	}
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}
	public int getChannels() {
		return channels;
	}
	public void setChannels(int channels) {
		this.channels = channels;
	}
	public int getFileId() {
		return fileId;
	}
	public void setFileId(int fileId) {
		this.fileId = fileId;
	}
	public int getQuality() {
		return quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public String getExtName() {
		return extName;
	}
	public void setExtName(String extName) {
		this.extName = extName;
	}
	/**
	 * Leaves every field at its Java default, meaning null strings and zero numbers, until the
	 * setters fill them.
	 */
	public FileInfo() {
		
	}

}
