/*
 * Back action for the main transfer screen: it calls HotspotManager.releaseAll before finishing,
 * so hotspot resources are let go before the screen closes.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.android.common.delegate.OnBackClickListener;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class FinishAction implements OnBackClickListener {
	final WifiTransferMainFragment fragment;

	FinishAction(WifiTransferMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		HotspotManager.releaseAll();
		fragment.finish();
	}
}
