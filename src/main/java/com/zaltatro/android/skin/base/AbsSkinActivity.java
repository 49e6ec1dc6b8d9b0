/*
 * Gives a fragment activity its skin support. When skinEnabled is true, onCreate builds a
 * SkinController over a weak SkinHostRef before super.onCreate runs. The controller installs its
 * view factory and registers its skin-changed receiver through this class's SkinHost methods. It
 * later calls dispatchSkinEvent, which passes each event on to the active AbsSkinFragment children
 * that have skinning turned on. onDestroy releases the controller.
 */
package com.zaltatro.android.skin.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.zaltatro.android.common.activity.StateFragmentActivity;

import java.util.ArrayList;

public abstract class AbsSkinActivity extends StateFragmentActivity implements
		SkinHost {

	protected boolean skinEnabled = true;

	private SkinController skinController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// skinEnabled is read here, so a subclass must change it in a field initializer or
		// constructor; changing it later has no effect on setup.
		if (skinEnabled) {
			SkinHostRef hostRef = new SkinHostRef(this);
			skinController = new SkinController(hostRef);
			skinController.init(false);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// skinController stays null when skinning was off at creation time.
		if (skinController != null) {
			skinController.release();
		}
	}

	@Override
	public Resources getResources() {
		return super.getResources();
	}

	public int getSkinColor(int resid) {
		return getResources().getColor(resid);
	}

	public Drawable getSkinDrawable(int resVal) {
		return getResources().getDrawable(resVal);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void dispatchSkinEvent(int states) {
		// SkinController.applySkinType passes its change type straight in here. For example, type
		// 1 first refreshes backgrounds in the factory and then reaches notifySkinChanged2. Values
		// other than 0, 1 and 2 do nothing.
		switch (states) {
		case 0:
			applySkinToFragments();
			break;
		case 1:
			notifySkinChanged2();
			break;
		case 2:
			refreshSkinFragments();
		}
	}

	/**
	 * A LayoutInflater takes only one factory, so the chain is installed only while none is set; a
	 * later call leaves the existing factory in place.
	 */
	@Override
	public void setSkinFactory(LayoutInflater.Factory factory) {
		// The skin factory creates views first, the activity is the fallback
		if (getLayoutInflater().getFactory() == null)
			getLayoutInflater().setFactory(
					new ChainedInflaterFactory(factory, this));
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

	/**
	 * Calls applySkin on every active AbsSkinFragment whose isSkinEnabled is true. Other fragments
	 * and null entries fail the instanceof check and are skipped.
	 */
	protected void applySkinToFragments() {
		ArrayList<Fragment> targets = (ArrayList<Fragment>) getActiveFragments();
		for (Fragment fragment : targets)
			if ((fragment instanceof AbsSkinFragment)
					&& (((AbsSkinFragment) fragment).isSkinEnabled()))
				((AbsSkinFragment) fragment).applySkin();
	}

	/**
	 * Same walk as applySkinToFragments, but calls onSkinChanged.
	 */
	protected void notifySkinChanged2() {
		ArrayList<Fragment> targets = (ArrayList<Fragment>) getActiveFragments();
		for (Fragment fragment : targets)
			if ((fragment instanceof AbsSkinFragment)
					&& (((AbsSkinFragment) fragment).isSkinEnabled()))
				((AbsSkinFragment) fragment).onSkinChanged();
	}

	/**
	 * Same walk again, calling onSkinRefresh.
	 */
	protected void refreshSkinFragments() {
		ArrayList<Fragment> targets = (ArrayList<Fragment>) getActiveFragments();
		for (Fragment fragment : targets)
			if ((fragment instanceof AbsSkinFragment)
					&& (((AbsSkinFragment) fragment).isSkinEnabled()))
				((AbsSkinFragment) fragment).onSkinRefresh();
	}
}
