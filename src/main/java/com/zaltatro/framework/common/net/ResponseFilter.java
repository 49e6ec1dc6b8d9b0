/*
 * Lets a response handler reject a response by HTTP status or by first Content-Type.
 */
package com.zaltatro.framework.common.net;

public interface ResponseFilter {
	boolean acceptStatusCode(int statusCode);
	boolean acceptContentType(String contentType);
}
