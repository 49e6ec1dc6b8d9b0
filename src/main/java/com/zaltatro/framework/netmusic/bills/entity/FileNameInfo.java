/*
 * Holds a file's name and extension as two separate strings; the name is trimmed when it is set.
 */
package com.zaltatro.framework.netmusic.bills.entity;

public class FileNameInfo {
	private String name;         //文件名字
	private String extension;   //后缀名

	public String getName() {
		return name;
	}
	public void setName(String name) {
		// Because of the trim, a null name throws NullPointerException here.
		this.name = name.trim();
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
}
