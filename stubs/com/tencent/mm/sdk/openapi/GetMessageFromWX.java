/*
 * Stand-in for the WeChat open SDK's "WeChat asks the app for a message" request and its reply.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class GetMessageFromWX {

	private GetMessageFromWX() {
	}

	public static class Req extends BaseReq {

		/**
		 * Reads the request WeChat put in the extras of the intent that started the app.
		 */
		public Req(Bundle bundle) {
			transaction = bundle.getString("_wxapi_basereq_transaction");
		}

		@Override
		public int getType() {
			return 3;
		}
	}

	public static class Resp extends BaseResp {

		public WXMediaMessage message;
	}
}
