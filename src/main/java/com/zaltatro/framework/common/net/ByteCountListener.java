/*
 * Callback that receives counts of bytes read, used for streamed traffic accounting.
 */
package com.zaltatro.framework.common.net;

public interface ByteCountListener {
	/**
	 * 被调用时传递成功读取的byte数
	 * @param count
	 */
	void onBytesTransferred(long count);

}
