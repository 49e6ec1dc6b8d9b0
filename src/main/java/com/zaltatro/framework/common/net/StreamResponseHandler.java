package com.zaltatro.framework.common.net;

import java.io.InputStream;

public interface StreamResponseHandler {
	/**
	 * 读取数据流
	 * @param is 输入流
	 * @param length 流长度
	 * @param counter 流量计数器
	 */
	void readStream(InputStream is, long length, ByteCountListener counter);
}
