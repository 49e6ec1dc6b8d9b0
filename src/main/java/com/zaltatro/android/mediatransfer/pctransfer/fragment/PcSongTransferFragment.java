/*
 * Entry page for moving songs from a computer. It sets the title and wires the close, wireless and
 * USB buttons to listeners, each built with this fragment. The layout is inflated in onCreateView,
 * and the views are looked up in onActivityCreated once that layout exists.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

public class PcSongTransferFragment extends DelegateFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pc_song_transfer_activity, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		TextView title = (TextView)findView(R.id.common_title_text);
		title.setText(R.string.scan_and_wifi_activity_pc_transfer);
		View closeBtn = findView(R.id.common_title_colse_button);
		closeBtn.setOnClickListener(new PcSongBackListener(this));
		
		findView(R.id.pc_song_wireless_transfer).setOnClickListener(new WirelessTransferClickListener(this));
		findView(R.id.pc_song_usb_transfer).setOnClickListener(new UsbTransferClickListener(this));
	}

	@Override
	public boolean canSwitchPage() {
		return false;
	}
	
}
