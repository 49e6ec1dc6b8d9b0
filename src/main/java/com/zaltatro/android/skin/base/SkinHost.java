/*
 * The interface SkinController uses to reach its activity. Through it the controller gets the
 * activity, registers and unregisters its broadcast receiver, installs a view factory, and
 * delivers skin events. Each host decides what the event codes trigger.
 */
package com.zaltatro.android.skin.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;

public abstract interface SkinHost {

	public abstract Activity getActivity();

	public abstract void unregisterSkinReceiver(BroadcastReceiver receiver);

	public abstract void registerSkinReceiver(BroadcastReceiver receiver,
			IntentFilter filter);

	public abstract void setSkinFactory(LayoutInflater.Factory factory);

	public abstract void dispatchSkinEvent(int event);
}
