/*
 * Mutable holder for an option: an enabled flag, a label and a value.
 */
package com.zaltatro.framework.info.model;

public class OptionInfo {
	private boolean enabled;
	private String label;
	private String value;
	public boolean getEnabled(){
		return enabled;
	}
	public void setEnabled(boolean value){
		this.enabled = value;
	}
	/**
	 * label has a setter but no getter in this class.
	 */
	public void setLabel(String value){
		this.label = value;
	}
	public String getValue(){
		return value;
	}
	public void setValue(String value){
		this.value = value;
	}
}
