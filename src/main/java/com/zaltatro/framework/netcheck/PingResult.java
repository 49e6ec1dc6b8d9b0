/*
 * Holds one ping outcome: status 1 for success, 2 for failure, plus the collected output text.
 */
package com.zaltatro.framework.netcheck;

/**
 * ping的结果
 */
class PingResult {
	int status;

	private String info;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
