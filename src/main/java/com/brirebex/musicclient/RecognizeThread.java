/*
 * Takes audio frames from a shared AudioQueue, feeds them to the native recognition client and
 * reports the outcome to a Handler as numbered messages. run first resolves the server host if
 * none is set and checks that a key header exists. It then initializes the client for the given
 * mode, starts it and feeds frames until a stop is requested or recognize returns 0. Finally it
 * either stops the client and sends the reformatted result, or cancels it. The native library is
 * loaded once per class, and the native client is a static shared by all instances, created only
 * on the first construction.
 */
package com.brirebex.musicclient;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirebex.musicclient.nativemethod.NativeMusichunterClient;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class RecognizeThread extends Thread {

	// Client for 3000
	private static final String[] config3000 = { ServerConfig.serverHost, "80",
			String.valueOf(10), String.valueOf(0) };
	// Client for 3001
	private static final String[] config3001 = { ServerConfig.serverHost, "80",
			String.valueOf(5), String.valueOf(0) };

	// Client for 3002
	private static final String[] config3002 = { ServerConfig.serverHost, "80",
			String.valueOf(8), String.valueOf(0) };

	/**
	 * Static, so for a mode outside 3000 to 3002 initClient returns whatever the last init left
	 * here, 0 before any init.
	 */
	private static int initResult = 0;
	/**
	 * Static, so setWaitForResult on any instance changes it for every RecognizeThread.
	 */
	private static boolean waitForResult = true;
	/**
	 * Volatile so the feeding loop in run sees writes made from other threads.
	 */
	private volatile boolean stopRequested;
	private boolean suppressResult;
	private final AudioQueue audioQueue;
	private final Handler resultHandler;
	static {
		System.loadLibrary("MusicHunterClient");
	}

	public boolean active = false;
	private final String sessionInfo;
	private static String keyHeader;
	private int mode;
	public static NativeMusichunterClient nativeClient;

	public RecognizeThread(AudioQueue queue, Handler handler, int dwClientID,
			String sessionInfo) {
		this.audioQueue = queue;
		this.resultHandler = handler;
		this.mode = dwClientID;
		this.sessionInfo = sessionInfo;
		if (nativeClient == null) {
			nativeClient = new NativeMusichunterClient();
		}
		// keyHeader is static; this copies the current ServerConfig value into the shared field at
		// construction time.
		this.keyHeader = ServerConfig.keyHeader;
	}

	public void setWaitForResult(boolean wait) {
		waitForResult = wait;
	}

	public void setStopRequested(boolean stop) {
		this.stopRequested = stop;
	}

	public void setSuppressResult(boolean suppress) {
		this.suppressResult = suppress;
	}

	/**
	 * Only element 1 (port) and element 2 (client id byte) of each config row are used; the host
	 * is read from ServerConfig at call time, so run must resolve it first. Mode 3001, for
	 * example, gives port 80 and client id 5.
	 */
	private int initClient() {

		switch (mode) {
		case 3000:
			initResult = nativeClient.init(this.keyHeader, ServerConfig.serverHost,
					Short.parseShort(config3000[1]),
					Byte.parseByte(config3000[2]), sessionInfo);
			break;
		case 3001:
			initResult = nativeClient.init(this.keyHeader, ServerConfig.serverHost,
					Short.parseShort(config3001[1]),
					Byte.parseByte(config3001[2]), sessionInfo);
			break;
		case 3002:
			initResult = nativeClient.init(this.keyHeader, ServerConfig.serverHost,
					Short.parseShort(config3002[1]),
					Byte.parseByte(config3002[2]), sessionInfo);
			break;
		default:
			break;
		}
		return initResult;
	}

	@Override
	public void run() {
		InetAddress dns = null;
		
		// The lookup runs only when no host is configured, and the address is written back to the
		// static ServerConfig, so later threads skip it; if the lookup fails the host stays empty
		// and init still runs with it.
		if (TextUtils.isEmpty(ServerConfig.serverHost)) {
			try {
				dns = InetAddress.getByName("api.example");
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			if (null != dns) {
				ServerConfig.serverHost = dns.getHostAddress();
				if(ServerConfig.serverHost == null) {
					ServerConfig.serverHost = "";
				}
			}
		}
		
		if (TextUtils.isEmpty(keyHeader)) {
			// no API key set
			this.resultHandler
					.sendEmptyMessage(1012);
		} else if (initClient() == 0) {
			nativeClient.start();
			// dequeue waits up to 100 ms while the queue is empty, so a stop request is seen even
			// when no more frames come. A recognize return of 0 ends the feeding early.
			while (!stopRequested) {
				byte[] audiobuff = audioQueue.dequeue();
				if (audiobuff != null) {
					int ret = nativeClient.recognize(audiobuff,
							audiobuff.length);
					if (ret == 0) {
						break;
					}
				}
				if (stopRequested && audioQueue.size() == 0)
					break;
			}
			// When waiting, the client is stopped and its result read; otherwise it is cancelled
			// and stopped, and no message is sent.
			if (waitForResult) {
				int ret = nativeClient.stop();
				if (ret != 0) {
					// A stop code of -4 ends the thread silently, while any other nonzero code
					// sends 1011.
					if (ret != -4) {
						// recognition error
						Message msgErrorResult = new Message();
						msgErrorResult.what = 1011;
						this.resultHandler.sendMessage(msgErrorResult);
					}
					return;
				} 
				String result = nativeClient.getResult();
				// This sentinel text from the native client is treated as an empty result.
				if (result == "asrService is NULL" || result.equals("asrService is NULL")) {
					result = "";
				} 
				// With suppression set, nothing is sent, but the client is still released below.
				if (!this.suppressResult) {
					if(result.length() > 0) {
						// recognition result
						Message msgResult = new Message();
						msgResult.what = 1005;
						msgResult.obj = SongJson.toSongListJson(result);
						this.resultHandler.sendMessage(msgResult);
						// Released here because the return skips the shared release after the
						// branch.
						nativeClient.release();
						return;
					} else {
						// empty result
						Message msgEmptyResult = new Message();
						msgEmptyResult.what = 1;
						this.resultHandler.sendMessage(msgEmptyResult);
					}
				}
			} else {
				nativeClient.cancel();
				nativeClient.stop();
			}
			nativeClient.release();
		} else {
			// client could not be opened
			Message msgErrorResult = new Message();
			msgErrorResult.what = 1010;
			this.resultHandler.sendMessage(msgErrorResult);
		}
	}
}
