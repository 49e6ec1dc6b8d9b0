/*
 * Plain mutable bean pairing an int code and a name with an int count; fields start at 0 or null
 * and the accessors do no validation.
 */
package com.zaltatro.framework.statistics.data.model;

public class StatEntry {
	
	private int code;
	private String name;
	private int count;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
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
}
