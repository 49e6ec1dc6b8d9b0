/*
 * Callbacks the handlers make for start and end requests and for the creation and save of each
 * uploaded file.
 */
package com.zaltatro.framework.webserver;

public abstract interface WebServerListener {
	public abstract void onStart();

	public abstract void onFileCreated(String name, String path);

	public abstract void onEnd();

	public abstract void onFileSaved(String name, String path);
}
