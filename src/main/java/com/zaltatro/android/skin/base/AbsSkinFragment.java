/*
 * A preference fragment that can only attach to an AbsSkinActivity. It keeps a reference to that
 * activity, picks a layout inflater according to skinEnabled, and exposes empty hooks that the
 * activity calls when skin events arrive. It can also broadcast the skin-changed action that
 * SkinController.init listens for.
 */
package com.zaltatro.android.skin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zaltatro.framework.setting.preference.PreferenceFragment;
import com.zaltatro.tv.android.R;

public abstract class AbsSkinFragment extends PreferenceFragment
{
	protected boolean skinEnabled = true;
	private AbsSkinActivity activity;
	private LayoutInflater cachedInflater;

	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
            // Any other activity type is rejected here with a message that names the activity.
            this.activity = ((AbsSkinActivity)activity);
        } 
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be AbsSkinActivity");
        }
	}
	
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		
		LayoutInflater layoutInflater;
		// With skinning off, one inflater is built from the application context, cloned into the
		// activity with the activity as its factory, and cached. With skinning on, the activity's
		// own inflater is used, which carries the skin factory.
		if (!skinEnabled) {
			if(cachedInflater == null){
				cachedInflater = LayoutInflater.from(activity.getApplicationContext())
						.cloneInContext(activity);
				cachedInflater.setFactory(activity);
			}
			layoutInflater = cachedInflater;
		} else {
			layoutInflater = activity.getLayoutInflater();
		}
		return layoutInflater;
	}

	public boolean isSkinEnabled() {
		return skinEnabled;
	};

	public int getSkinColor(int resid) {
		return this.activity.getSkinColor(resid);
	}

	protected void applySkin() {

	}

	protected void onSkinChanged() {
	}

	protected void onSkinRefresh() {
	}

	/**
	 * The intent carries the package key "default" and the given change type under the action that
	 * SkinController.init's filter matches.
	 */
	public void sendSkinChangedBroadcast( int changeType)
	{
		Intent localIntent = new Intent();
		localIntent.setAction("com.zaltatro.android.skin_changed");
		localIntent.putExtra(getString(R.string.st_skin_package_key), "default");
		localIntent.putExtra("change_type", changeType);
		this.activity.sendBroadcast(localIntent);
	}
}
