/*
 * Receives scan lifecycle events from MediaScanner, in the order start, any number of progress
 * updates, then completion.
 */
package com.zaltatro.framework.scan;

public abstract interface ScanListener {
	public abstract void onStart();

	public abstract void onCompletion(int paramInt);

	public abstract void onProgress(int paramInt1, int paramInt2, int paramInt3);

	public abstract void onCancelled();
}
