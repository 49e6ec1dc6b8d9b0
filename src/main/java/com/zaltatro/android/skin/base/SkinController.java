/*
 * Connects a skin host to a SkinViewFactory and a broadcast receiver. init reads the host's
 * resources, installs the factory through setSkinFactory, and registers a SkinChangedReceiver for
 * the skin-changed action; release unregisters that receiver. applySkinType refreshes views
 * through the factory and then forwards the type to the host.
 */
package com.zaltatro.android.skin.base;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;

public class SkinController {
	/**
	 * Holds a weak wrapper, so once the activity is collected, calls to it are dropped.
	 */
	private SkinHostRef host;
	private Resources resources;
	private SkinChangedReceiver receiver;
	private SkinViewFactory skinLoader;

	public SkinController(SkinHostRef hostRef) {
		this.host = hostRef;
	}

	public void release() {
		if (this.host != null)
			this.host.unregisterSkinReceiver(this.receiver);
	}

	public void init(boolean initialState) {
		// Every step is skipped when no host was given, leaving resources, skinLoader and receiver
		// null.
		if (this.host != null) {
			this.resources = this.host.getActivity().getResources();
			this.skinLoader = new SkinViewFactory();
			IntentFilter localIntentFilter = new IntentFilter();
			this.host.setSkinFactory(this.skinLoader);
			localIntentFilter.addAction("com.zaltatro.android.skin_changed");
			this.receiver = new SkinChangedReceiver(
					SkinController.this);
			this.host.registerSkinReceiver(receiver, localIntentFilter);
		}
	}

	public Context getContext() {
		return this.host.getActivity().getApplicationContext();
	}

	public void applySkinType(int changeType) {
		if (this.host != null) {
			if (this.skinLoader != null) {
				// Type 1 refreshes backgrounds, and every other value, including 0 and 2,
				// refreshes text colors. The host is told in either case, even when skinLoader is
				// null.
				switch (changeType) {
				case 1:
					this.skinLoader.refreshBackgrounds(getContext());
					break;
				default:
					this.skinLoader.refreshTextColors(getContext());
					break;
				}
			}
			this.host.dispatchSkinEvent(changeType);
		}
	}
}
