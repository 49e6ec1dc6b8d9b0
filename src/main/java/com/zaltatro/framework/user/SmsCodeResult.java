/*
 * Holds one SMS-code reply: a status, plus the captcha text on success or the error text
 * otherwise.
 */
package com.zaltatro.framework.user;

class SmsCodeResult {
	final SmsCodeSender owner;

	public SmsCodeResult(SmsCodeSender owner) {
		this.owner = owner;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	private int status; // 1 for success ;0 for failure
	private String error;
	/**
	 * Set only when the reply has status 1 and a captcha field; it stays null in every other case.
	 */
	private String captcha;

}
