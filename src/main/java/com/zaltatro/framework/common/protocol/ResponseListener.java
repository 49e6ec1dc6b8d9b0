/*
 * Callback that receives a request's raw reply bytes and its typed result.
 */
package com.zaltatro.framework.common.protocol;

public interface ResponseListener<T> {
	
	public void handleResult(T value);

	public void handleBytes(byte[] bytes);

}
