/*
 * A record for one error report: exception text, a time string, class name, stack trace, device
 * details and an extra field, all kept as plain strings with no parsing.
 */
package com.zaltatro.android.common.entity;

public class ErrorInfo {

	private String exceptionInfo;
	private String time;
	private String className;
	private String stackTrace;
	private String deviceInfo;
	private String extra;

	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public ErrorInfo() {
	}

	/** A crash report read back from the log: its content and the time it was written. */
	public ErrorInfo(String exceptionInfo, String time) {
		// Only these two fields are set here; className, stackTrace, deviceInfo and extra stay
		// null.
		this.exceptionInfo = exceptionInfo;
		this.time = time;
	}

	public String getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}


}
