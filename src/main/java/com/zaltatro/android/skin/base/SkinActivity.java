/*
 * Works like PreferenceSkinActivity but on a plain Activity. After super.onCreate, it creates a
 * SkinController through a weak SkinHostRef, initialized with skinInitialState. The controller's
 * factory goes onto this activity's inflater unless one is already set. setContentView routes
 * inflation through that inflater when skinning applies, and onDestroy releases the controller.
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

public class SkinActivity extends Activity implements SkinHost
{

	protected boolean skinEnabled = true;

	protected boolean skinInitialState = false;

	protected SkinController skinController;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		// Subclasses must set skinEnabled before this point for it to take effect.
		if (skinEnabled)
		{
			SkinHostRef hostRef = new SkinHostRef(this);
			skinController = new SkinController(hostRef);
			skinController.init(skinInitialState);
		}

	}

	@Override
	public Resources getResources()
	{
		return super.getResources();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		// The controller exists only if skinning was on during onCreate.
		if (skinController != null)
			skinController.release();
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// Both SkinUtils.isSkinSupported and skinEnabled must hold before inflation goes through
		// getLayoutInflater; otherwise the superclass path is used.
		if ((SkinUtils.isSkinSupported(this)) && (this.skinEnabled))
		{
			View contentView = getLayoutInflater().inflate(layoutResID, null,
					true);
			setContentView(contentView);
		}
		else
		{
			super.setContentView(layoutResID);
		}
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public void setSkinFactory(LayoutInflater.Factory factory)
	{
		// A factory is already present after the first install, so later calls change nothing.
		if (getLayoutInflater().getFactory() == null)
			getLayoutInflater().setFactory(factory);
	}

	@Override
	public void registerSkinReceiver(BroadcastReceiver receiver,
			IntentFilter filter)
	{
		registerReceiver(receiver, filter);
	}

	@Override
	public void unregisterSkinReceiver(BroadcastReceiver receiver)
	{
		unregisterReceiver(receiver);
	}

	@Override
	public void dispatchSkinEvent(int states)
	{
		// Codes 0, 1 and 2 select onSkinPrepare, onSkinApply and onSkinFail; anything else is
		// dropped.
		switch (states)
		{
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
	 * Overridable hooks, empty by default.
	 */
	protected void onSkinPrepare()
	{
	}

	protected void onSkinApply()
	{
	}

	protected void onSkinFail()
	{
	}

	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
	}

}
