/*
 * Fills a transfer stat report from a step and a mode given at construction. Step 1 adds the
 * TRANSFER_BEGIN event fields and step 2 the TRANSFER_OVER ones, and mode 1, 2 or 3 sets fo to the
 * matching label.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class TransferReport extends BaseStatReport {
	private int transferStep;
	/**
	 * 1.我要发送 2.我要接收 3.蓝牙传歌
	 */
	private int sendMode;
	public TransferReport(Context appContext, int step, int mode) {
		super(appContext);
		this.transferStep = step;
		this.sendMode = mode;
	}

	@Override
	protected void fillEventParams() {
		// Any other step adds no a, b or r, and any other mode adds no fo, so such a report lacks
		// those fields.
		if (transferStep == 1) {
			params.addParam("a", StatisticsEvent.TRANSFER_BEGIN.getCode());
			params.addParam("b", StatisticsEvent.TRANSFER_BEGIN.getAction());
			params.addParam("r", StatisticsEvent.TRANSFER_BEGIN.getCategory());
		} else if (transferStep == 2) {
			params.addParam("a", StatisticsEvent.TRANSFER_OVER.getCode());
			params.addParam("b", StatisticsEvent.TRANSFER_OVER.getAction());
			params.addParam("r", StatisticsEvent.TRANSFER_OVER.getCategory());

		}
		// 1.我要发送 2.我要接收 3.蓝牙传歌
		if(sendMode == 1){
			params.addParam("fo", "我要发送");
		}else if(sendMode == 2){
			params.addParam("fo", "我要接收");
		}else if(sendMode == 3){
			params.addParam("fo", "蓝牙传歌");
		}
	}
}
