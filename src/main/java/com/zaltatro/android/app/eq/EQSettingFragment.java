/*
 * Builds the equalizer settings page. It shows one of two panels, fills a type list and a preset
 * grid from their adapters, and connects three rotary knobs to band listeners. The click and knob
 * listeners are created as fields holding this fragment, before any view exists, and are attached
 * in onActivityCreated once the views are found. loadSettings runs last and restores the grid's
 * selected preset and the three knob positions from EqPresetHelper, so the adapter and buttons
 * must be set up first.
 */
package com.zaltatro.android.app.eq;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.zaltatro.android.app.eq.widget.RoundKnobChangeListener;
import com.zaltatro.android.app.eq.widget.RorateButton;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.tv.android.R;

public class EQSettingFragment extends DelegateFragment
{

	private ListView typeList = null;
	EqTypeAdapter typeAdapter = null;

	EqPresetAdapter gridAdapter = null;
	/**
	 * Two alternative content panels; showPanel makes exactly one of them visible.
	 */
	private View[] panels = new View[2];
	private GridView effectGrid = null;

	private RorateButton bassBoostButton;
	private RorateButton surroundButton;
	private RorateButton balanceButton;
	private AdapterView.OnItemClickListener typeListListener = new EqModeItemClickListener(
			this);

	private AdapterView.OnItemClickListener gridListener = new EqPresetItemClickListener(
			this);

	private RoundKnobChangeListener bassListener = new EqBandOneListener(this);

	private RoundKnobChangeListener surroundListener = new EqBandTwoListener(this);

	private RoundKnobChangeListener balanceListener = new EqBandThreeListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.eq_setting_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setupActionBar();
		this.setupDelegates();
		getTitleDelegate().setTitle(getString(R.string.eq_setting_activity_title));
		getTitleDelegate().setMenuEnabled(false);
		panels[0] = findView(R.id.setting_type_view1);
		panels[1] = findView(R.id.setting_type_view2);
		// The first panel starts visible. This call must follow the two findView calls, because
		// showPanel sets the visibility of every entry in panels.
		showPanel(0);
		typeList = (ListView) findView(R.id.setting_type_list);
		typeList.setOnItemClickListener(typeListListener);
		typeList.setSelector(R.drawable.transparent);
		typeList.setDividerHeight(0);
		typeList.setDivider(null);
		typeAdapter = new EqTypeAdapter(getBaseActivity());
		typeList.setAdapter(typeAdapter);
		this.effectGrid = ((GridView) findView(R.id.eq_setting_type_grid));
		this.gridAdapter = new EqPresetAdapter(this);
		effectGrid.setSelector(R.drawable.transparent);
		effectGrid.setAdapter(gridAdapter);
		effectGrid.setOnItemClickListener(gridListener);

		effectGrid.setClickable(true);
		effectGrid.setFocusable(true);

		bassBoostButton = ((RorateButton) findView(R.id.btn_bass_boost));
		surroundButton = ((RorateButton) findView(R.id.btn_surround_sound));
		balanceButton = ((RorateButton) findView(R.id.btn_channel_balance));

		bassBoostButton.setOnRoundKnobChangeListener(bassListener);
		surroundButton.setOnRoundKnobChangeListener(surroundListener);
		balanceButton.setOnRoundKnobChangeListener(balanceListener);
		balanceButton.setProgressAtCenter(true);

		loadSettings();
	}

	public void setupActionBar()
	{
		this.attachPageDelegate((MenuCallback) null);
	}

	void showPanel(int index)
	{
		// Every panel other than index is set to GONE and takes no layout space; an index outside
		// 0..1 hides both.
		for (int i = 0; i < panels.length; i++)
		{
			if (i == index)
				panels[i].setVisibility(View.VISIBLE);
			else
				panels[i].setVisibility(View.GONE);
		}
	}

	private void loadSettings()
	{
		// Each null check skips any part whose adapter or button has not been set.
		if (gridAdapter != null)
			gridAdapter.setSelectedPosition(EqPresetHelper
					.getEqMode(getBaseActivity()));
		if (bassBoostButton != null)
			bassBoostButton.setProgress(EqPresetHelper.getBandOne(getBaseActivity()));
		if (surroundButton != null)
			surroundButton.setProgress(EqPresetHelper.getBandTwo(getBaseActivity()));
		if (balanceButton != null)
			balanceButton.setProgress(EqPresetHelper.getBandThree(getBaseActivity()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the menu key; other keys go to the base class.
		return keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean canSwitchPage()
	{
		return false;
	}
}
