/*
 * Upload listener: a parsed reply is cast to ReportResponse and passed to handleReply, which does
 * nothing here, while the raw reply bytes are kept and logged after decoding with the platform's
 * default charset.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 测试结果上传回调
 */
class UploadCallback implements ResponseListener {

	private byte[] response;
	
	@Override
	public void handleResult(Object result) {
		handleReply((ReportResponse) result);
	}

	public void handleReply(ReportResponse response) {
	}

	@Override
	public void handleBytes(byte[] data) {
		response = data;
		LogUtil.logDebug("nettest", "NetTest upload return: " + new String(data));
	}
}
