/*
 * Runs the push request off the broadcast thread by creating a KugouHttpClient and passing it the
 * request parameters and the response listener, both holding this thread so the listener can reach
 * the receiver's notification methods. Any exception is printed and the thread ends.
 */
package com.zaltatro.android.app.receiver;

import android.content.Context;

import com.zaltatro.framework.common.net.KugouHttpClient;

class PushRequestThread extends Thread {
	
	final MessagePushReceiver receiver;
	private final Context context;
	
	PushRequestThread(MessagePushReceiver receiver,Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			KugouHttpClient httpclient = KugouHttpClient.create();
			httpclient.execute(new PushRequestParams(this,context),
					new PushResponseListener(this,context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
