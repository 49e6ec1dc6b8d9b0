package com.zaltatro.framework.common.protocol;

/**
 * handleBytes receives the raw response. handleResult is then given an object to fill in.
 */
public interface ResponseListener {
	
	public void handleResult(Object value);

	public void handleBytes(byte[] bytes);

}
