/*
 * Mutable holder pairing an enabled flag with a message.
 */
package com.zaltatro.framework.info.model;

public class StatusInfo {
	private boolean enabled;
	private String message;
	public boolean getEnabled(){
		return enabled;
	}
	public void setEnabled(boolean value){
		this.enabled = value;
	}
	public String getMessage(){
		return message;
	}
	public void setMessage(String value){
		this.message = value;
	}
}
