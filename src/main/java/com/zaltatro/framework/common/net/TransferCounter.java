/*
 * Adds each byte count reported by a stream handler to the owning client's trafficBytes for
 * traffic accounting.
 */
package com.zaltatro.framework.common.net;

/** 
 * 流量计数
 */
class TransferCounter implements ByteCountListener {

	final KugouHttpClient outer;
	
	TransferCounter(KugouHttpClient kugouHttpClient) {
		this.outer = kugouHttpClient;
	}

	@Override
	public void onBytesTransferred(long count) {
		outer.trafficBytes += count;
	}

}
