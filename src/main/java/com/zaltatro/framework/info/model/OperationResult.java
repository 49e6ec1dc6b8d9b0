/*
 * Mutable holder for an operation's outcome: a success flag, a message and a count.
 */
package com.zaltatro.framework.info.model;

public class OperationResult {
	private boolean success;
	private String message;
	private int count;
	public boolean getSuccess(){
		return success;
	}
	public void setSuccess(boolean value){
		this.success = value;
	}
	public String getMessage(){
		return message;
	}
	public void setMessage(String value){
		this.message = value;
	}
	/**
	 * count has a setter but no getter in this class, so it cannot be read back through it.
	 */
	public void setCount(int value){
		this.count = value;
	}
}
