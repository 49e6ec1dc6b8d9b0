/*
 * Resets the saved custom bands, reloads and redraws the fragment with the current preset, and
 * sends the stored band levels to the playback service.
 */
package com.zaltatro.android.app.eq;

import android.view.View;

import com.zaltatro.framework.service.playback.ServiceUtil;

class ResetClickListener implements View.OnClickListener
{
	final EQFragment fragment;

	ResetClickListener(EQFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		EqPresetHelper.resetCustomBands(fragment.getBaseActivity());
		// This must follow the reset so that customValues holds the reset levels before
		// applyPreset reads them.
		fragment.loadSettings();
		fragment.applyPreset(EQFragment.currentPreset);
		ServiceUtil.setEqualizerBands(EqPresetHelper.getBandLevels(fragment.getBaseActivity()));
	}
}
