/*
 * Help page for wireless connection. It inflates the help layout, sets the title text and makes
 * the close button finish the page through WirelessHelpClickListener. canSwitchPage returns false,
 * as it does on the other transfer pages.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

/**
 * 无线连接帮助
 *
 */
public class WirelessHelpFragment extends DelegateFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wireless_help_activity, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		TextView title = (TextView)findView(R.id.common_title_text);
		title.setText("无线连接教程");
		View closeBtn = findView(R.id.common_title_colse_button);
		closeBtn.setOnClickListener(new WirelessHelpClickListener(this));
	}

	@Override
	public boolean canSwitchPage() {
		return false;
	}
}
