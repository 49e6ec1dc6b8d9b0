/*
 * Runs ScanSpecialResultFragment.addSelectedFiles when it receives message 0 on the looper it was
 * given.
 */
package com.zaltatro.android.scan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 特殊文件过滤界面的消息处理器
 */
 class SpecialResultHandler extends Handler {

	/**
	 * 界面
	 */
	final ScanSpecialResultFragment fragment;
	
	/**
	 * 构造器
	 * @param fragment
	 * @param looperAccount
	 */
	public SpecialResultHandler(ScanSpecialResultFragment fragment,Looper looperAccount) {
		super(looperAccount);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			// Any other message code is ignored.
			case 0: {
				fragment.addSelectedFiles();
				break;
			}
			default:
				break;
		}
	}
	
}
