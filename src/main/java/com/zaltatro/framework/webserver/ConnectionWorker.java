/*
 * Serves one accepted HTTP connection on its own thread. run repeatedly hands the connection to
 * the shared HttpService, which reads one request, dispatches it to a handler and writes the
 * response, until the thread is interrupted or the connection is closed. Errors end the loop with
 * a message on standard error, and the connection is shut down on every exit.
 */
package com.zaltatro.framework.webserver;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

public class ConnectionWorker extends Thread {
	private final HttpService service;
	private final HttpServerConnection connection;

	public ConnectionWorker(HttpService service, HttpServerConnection conn) {
		super("WorkerThread");
		this.service = service;
		this.connection = conn;
	}

	public void run() {
		// One context serves the whole connection, so attributes set while handling one request
		// stay visible to later requests on the same keep-alive connection.
		HttpContext context = new BasicHttpContext();
		try {
			while (!Thread.interrupted() && connection.isOpen()) {
				service.handleRequest(connection, context);
			}
		} catch (ConnectionClosedException ex) {
			System.err.println("Client closed connection");
		} catch (IOException ex) {
			System.err.println("I/O error: " + ex.getMessage());
		} catch (HttpException ex) {
			System.err.println("Unrecoverable HTTP protocol violation: "
					+ ex.getMessage());
		} finally {
			try {
				// Runs after both a normal exit and any of the caught exceptions; an IOException
				// while shutting down is ignored.
				connection.shutdown();
			} catch (IOException ignore) {
			}
		}
	}
}
