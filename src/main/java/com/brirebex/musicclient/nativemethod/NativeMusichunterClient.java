/*
 * Java declarations of the native recognition client, which RecognizeThread calls in the order
 * init, start, recognize, stop, getResult and release.
 */
package com.brirebex.musicclient.nativemethod;

public class NativeMusichunterClient {

	public NativeMusichunterClient() {

	}

	public native int init(String keyinfo, String serverip, short serverport,
			byte dwClientID, String sessionInfo);

	public native int start();

	public native int recognize(byte[] data, int size);

	public native String getResult();

	public native int cancel();

	public native int stop();

	public native void release();
}
