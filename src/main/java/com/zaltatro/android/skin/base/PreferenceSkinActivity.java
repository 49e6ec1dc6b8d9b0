/*
 * A preference-screen activity acting as a SkinHost. After super.onCreate, it builds a
 * SkinController over a weak SkinHostRef, passes skinInitialState to init, and releases the
 * controller in onDestroy. The controller sets its factory directly on this activity's layout
 * inflater, with no chaining. It reports events through dispatchSkinEvent, which maps codes 0, 1
 * and 2 to three overridable hooks.
 */
package com.zaltatro.android.skin.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.framework.setting.preference.PreferenceActivity;

public class PreferenceSkinActivity extends PreferenceActivity implements SkinHost {

	protected boolean skinEnabled = true;

	protected boolean skinInitialState = false;

	protected SkinController skinController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// skinEnabled is checked after super.onCreate, so it must already hold its final value
		// here.
		if (skinEnabled) {
			SkinHostRef hostRef = new SkinHostRef(this);
			skinController = new SkinController(hostRef);
			skinController.init(skinInitialState);
		}

	}

	@Override
	public Resources getResources() {
		return super.getResources();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Null when skinning was disabled at creation.
		if (skinController != null)
			skinController.release();
	}

	@Override
	public void setContentView(int layoutResID) {
		// When the skin is supported and enabled, the layout is inflated through this activity's
		// inflater, which holds the skin factory, and the resulting view is set. Otherwise the
		// superclass inflates it.
		if ((SkinUtils.isSkinSupported(this)) && (this.skinEnabled)) {
			View contentView = getLayoutInflater().inflate(layoutResID, null,
					true);
			setContentView(contentView);
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setSkinFactory(LayoutInflater.Factory factory) {
		// Sets the factory only if the inflater has none yet, because an inflater accepts only
		// one.
		if (getLayoutInflater().getFactory() == null)
			getLayoutInflater().setFactory(factory);
	}

	@Override
	public void registerSkinReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		registerReceiver(receiver, filter);
	}

	@Override
	public void unregisterSkinReceiver(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
	}

	@Override
	public void dispatchSkinEvent(int states) {
		// Code 0 goes to onSkinPrepare, 1 to onSkinApply and 2 to onSkinFail; other values are
		// ignored.
		switch (states) {
		case 0:
			onSkinPrepare();
			break;
		case 1:
			onSkinApply();
			break;
		case 2:
			onSkinFail();
		}
	}

	/**
	 * Empty hooks for subclasses to override.
	 */
	protected void onSkinPrepare() {
	}

	protected void onSkinApply() {
	}

	protected void onSkinFail() {
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

}
