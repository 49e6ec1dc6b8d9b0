/*
 * Turns start and end requests into listener callbacks: a URI beginning with /start calls onStart,
 * and one beginning with /end calls onEnd. No entity is set, so the response carries no body.
 */
package com.zaltatro.framework.webserver.handler;

import com.zaltatro.framework.webserver.WebServerListener;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class StartStopHandler implements HttpRequestHandler {
	private WebServerListener stub;

	public StartStopHandler(WebServerListener stub) {
		this.stub = stub;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext httpcontext) {
		if (request.getRequestLine().getUri().startsWith("/start")) {
			stub.onStart();
		} else if (request.getRequestLine().getUri().startsWith("/end")) {
			stub.onEnd();
		}
	}
}
