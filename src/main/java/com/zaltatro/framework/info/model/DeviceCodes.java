/*
 * Static lookups that each read PlayerBridge.getQualityLevelStrict() and turn that level into a
 * string code through a switch. Of these methods, only getQualityCode gives a result that depends
 * on the level: level 65530 yields "2" and every other level yields "4". Each other method returns
 * one fixed string whatever the level. The methods share no state and can be called in any order,
 * and each call reads the level afresh.
 */
package com.zaltatro.framework.info.model;

import com.zaltatro.android.app.startup.PlayerBridge;

public class DeviceCodes {

	/**
	 * Every case, including default, sets "3", so the result is "3" for any level; the empty
	 * starting value is overwritten on every path.
	 */
	public static String getSourceCode() {
		String sourceCode = "";
		switch(PlayerBridge.getQualityLevelStrict()){
			case 0:
				sourceCode = "3";
				break;
			case 1:
				sourceCode = "3";
				break;
			case 2:
				sourceCode = "3";
				break;
			case 3:
				sourceCode = "3";
				break;
			case 4:
				sourceCode = "3";
				break;
			default:
				sourceCode = "3";
		}
		return sourceCode;
	}

	public static String getQualityCode() {
		String qualityCode = "";
		switch(PlayerBridge.getQualityLevelStrict()){
			case 0:
				qualityCode = "4";
				break;
			case 1:
				qualityCode = "4";
				break;
			case 2:
				qualityCode = "4";
				break;
			case 3:
				qualityCode = "4";
				break;
			case 4:
				qualityCode = "4";
				break;
			// This is the only branch that changes the result; for example level 2 hits case 2 and
			// level 7 hits default, and both give "4".
			case 65530:
				qualityCode = "2";
				break;
			default:
				qualityCode = "4";
		}
		return qualityCode;
	}

	/**
	 * Returns "0" on every branch, whatever level PlayerBridge reports.
	 */
	public static String getModeCode() {
		String modeCode = "";
		switch(PlayerBridge.getQualityLevelStrict()){
			case 0:
				modeCode = "0";
				break;
			case 1:
				modeCode = "0";
				break;
			case 2:
				modeCode = "0";
				break;
			case 3:
				modeCode = "0";
				break;
			case 4:
				modeCode = "0";
				break;
			default:
				modeCode ="0";
		}
		return modeCode;
	}

	/**
	 * Returns "-1" for any level; the break after default has no effect because it is the last
	 * branch.
	 */
	public static String getErrorCode() {
		String errorCode = "";
		switch (PlayerBridge.getQualityLevelStrict()) {
		case 0:
			errorCode = "-1";
			break;
		case 1:
			errorCode = "-1";
			break;
		case 2:
			errorCode = "-1";
			break;
		case 3:
			errorCode = "-1";
			break;
		case 4:
			errorCode = "-1";
			break;
		default:
			errorCode = "-1";
			break;
		}
		return errorCode;
	}

	/**
	 * Returns "1" on every path.
	 */
	public static String getStatusCode() {
		String statusCode = "";
		switch(PlayerBridge.getQualityLevelStrict()){
			case 0:
				statusCode = "1";
				break;
			case 1:
				statusCode = "1";
				break;
			case 2:
				statusCode = "1";
				break;
			case 3:
				statusCode = "1";
				break;
			case 4:
				statusCode = "1";
				break;
			default:
				statusCode ="1";
		}
		return statusCode;
	}

	/**
	 * Returns "1" for any level, the same text getStatusCode produces.
	 */
	public static String getRetryCode() {
		String retryCode = "";
		switch(PlayerBridge.getQualityLevelStrict()){
			case 0:
				retryCode = "1";
				break;
			case 1:
				retryCode = "1";
				break;
			case 2:
				retryCode = "1";
				break;
			case 3:
				retryCode = "1";
				break;
			case 4:
				retryCode = "1";
				break;
			default:
				retryCode ="1";
		}
		return retryCode;
	}

	/**
	 * The timeout is returned as text, "30" on every branch, so a caller needing a number has to
	 * parse it.
	 */
	public static String getTimeoutSeconds() {
		String timeoutSeconds = "";
		switch(PlayerBridge.getQualityLevelStrict()){
			case 0:
				timeoutSeconds = "30";
				break;
			case 1:
				timeoutSeconds = "30";
				break;
			case 2:
				timeoutSeconds = "30";
				break;
			case 3:
				timeoutSeconds = "30";
				break;
			case 4:
				timeoutSeconds = "30";
				break;
			default:
				timeoutSeconds ="30";
		}
		return timeoutSeconds;
	}
}
