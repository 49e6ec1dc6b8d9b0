/*
 * Maps an exception to a network error code string by testing its type in a fixed order and taking
 * the first branch that matches. Types not listed fall back to "1".
 */
package com.zaltatro.framework.nettest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import com.zaltatro.framework.common.net.HttpStatusException;

/**
 * 把异常转换为错误代码
 */
public class ErrorCodes {
	
	/**
	 * 获取异常代表的错误代码
	 * @return String 网络错误代码
	 */
	public static String toErrorCode(Exception e) {
		String errorCode;
		// Every type tested before the IOException branch is itself an IOException, so this order
		// keeps those types from falling into the generic "1" branch.
		if (e instanceof UnknownHostException) {
			errorCode = "101";
		} else if (e instanceof ConnectTimeoutException) {
			// Http连接建立时超时
			errorCode = "105";
		} else if (e instanceof ConnectException) {
			// Socket连接建立时失败
			errorCode = "105";
		} else if (e instanceof SocketTimeoutException) {
			// Socket通信中超时
			errorCode = "105";
		} else if (e instanceof SocketException) {
			errorCode = "105";
		} else if (e instanceof HttpStatusException) {
			// Only the exception's own status values 1, 2 and 3 have codes; any other value gives
			// "1".
			switch (((HttpStatusException) e).getStatusCode()) {
			case 1:
				errorCode = "180";
				break;
			case 2:
				errorCode = "170";
				break;
			case 3:
				errorCode = "188";
				break;
			default:
				errorCode = "1";
				break;
			}
		} else if (e instanceof IOException) {
			errorCode = "1";
		} else {
			errorCode = "1"; // 未知异常
		}
		return errorCode;
	}
}
