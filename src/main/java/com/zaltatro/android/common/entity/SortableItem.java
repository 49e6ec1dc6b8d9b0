/*
 * Holds one entry of a sortable list: an int id, a name, a count, a display path and a file name.
 * It is a plain bean: setters store values unchecked, and nothing here defines an order.
 */
package com.zaltatro.android.common.entity;

public class SortableItem {

	private int id;
	private String name;
	private int count;
	private String displayPath;
	private String fileName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDisplayPath() {
		return displayPath;
	}

	public void setDisplayPath(String displayPath) {
		this.displayPath = displayPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


}
