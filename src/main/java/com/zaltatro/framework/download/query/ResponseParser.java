/*
 * Keeps the raw reply bytes, then on handleResult unpacks them and fills a QueryResult.
 */
package com.zaltatro.framework.download.query;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

class ResponseParser implements ResponseListener {
	
	final SongQuery owner;
	private byte[] responseBytes;
	
	ResponseParser(SongQuery owner){
		this.owner = owner;
		responseBytes = null;
	}
	
	@Override
	public void handleBytes(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			responseBytes = bytes;
		}
	}

	@Override
	public void handleResult(Object result) {
		QueryResult res = (QueryResult) result;
		parseResponse(res);
	}
	
	
	public void parseResponse(QueryResult result) {
		if (responseBytes != null) {
			try {
				// The body buffer is sized 10 bytes smaller than the reply before unpacking into
				// it; a reply shorter than 10 bytes throws here, the catch below swallows the
				// exception, and the result is left unchanged.
				byte[] body = new byte[responseBytes.length - 10];
				CrcXorCodec.unpack(responseBytes, body);

				byte[] statusBytes = new byte[1];
				System.arraycopy(body, 0, statusBytes, 0, statusBytes.length);
				int status = statusBytes[0] & 0xFF;
				result.status = status;
				
				// 正常返回码
				if (result.status != 143) {
					byte[] days = new byte[4];
					System.arraycopy(body, 1, days, 0, days.length);
					int rest = ByteUtil.bytesToInt(days);
					result.restCount = String.valueOf(rest);
					PlayerBridge.setAccount(String.valueOf(rest));
				}
				
				int offset = 5;
				if (status != 143 && status != 144 && status != 145) {
					byte[] messageSize = new byte[1];
					System.arraycopy(body, offset, messageSize, 0, messageSize.length);
					int len = messageSize[0] & 0xFF;
					offset++;
					byte[] messageBytes = new byte[len];
					System.arraycopy(body, offset, messageBytes, 0, messageBytes.length);
					result.tip = new String(messageBytes, "gbk");
					offset = offset + len;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
