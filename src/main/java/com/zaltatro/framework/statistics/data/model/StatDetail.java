/*
 * Plain mutable record for one statistics item, with three ints (type, state, para) and two
 * strings (label, detail); ints start at 0 and strings at null, and the accessors do no checking.
 */
package com.zaltatro.framework.statistics.data.model;

public class StatDetail {
	
	private int type;
	private int state;
	private String label;
	private String detail;
	private int para;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public int getPara() {
		return para;
	}
	public void setPara(int para) {
		this.para = para;
	}
}
