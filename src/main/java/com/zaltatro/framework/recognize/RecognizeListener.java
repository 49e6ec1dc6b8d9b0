/*
 * Session callbacks, delivered on the Looper thread of RecognizeController's handler; onResult
 * receives null when no result is available.
 */
package com.zaltatro.framework.recognize;

public abstract interface RecognizeListener {
	
	public abstract void onStarted();
	public abstract void onProgress(double seconds);
	public abstract void onFinished();
	public abstract void onCancelled();
	public abstract void onNetError();
	public abstract void onTimeout();
	public abstract void onStopped();
	public abstract void onResult(RecognizeResult response);
}
