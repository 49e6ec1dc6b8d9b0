package com.zaltatro.framework.share.link;

public class ShareLinkResult {
	/**
	 * An empty string, not null, when no link was obtained.
	 */
	public String url = "";
	// 0 成功，1 请求异常，2 服务端返回status为0，3 数据解析失败
	public int errorCode = 0;

}
