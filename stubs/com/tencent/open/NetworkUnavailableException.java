/*
 * Stand-in for the Tencent QQ open SDK's "no network" failure of an open-API request.
 */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
