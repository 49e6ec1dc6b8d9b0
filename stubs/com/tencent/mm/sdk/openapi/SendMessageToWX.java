/*
 * Stand-in for the WeChat open SDK's "send a message to WeChat" request.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		public WXMediaMessage message;
		/** 0 a chat, 1 the timeline (Moments). */
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
