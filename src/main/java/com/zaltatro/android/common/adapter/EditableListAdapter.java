package com.zaltatro.android.common.adapter;

import android.view.View;

import com.zaltatro.android.skin.base.AbsSkinActivity;

/**
 * A song list whose rows have a quick menu and which can enter edit (select) mode through
 * EditModeDelegate; entering edit mode closes the open menu.
 */
public abstract class EditableListAdapter extends ActivityAdapter {

	/** Opens or closes a row's quick menu; may be null when the subclass handles it itself. */
	protected final View.OnClickListener menuToggleListener;

	public EditableListAdapter(AbsSkinActivity activity, View.OnClickListener menuToggleListener) {
		super(activity);
		this.menuToggleListener = menuToggleListener;
	}

	/**
	 * Closes the quick menu of the row that has it open.
	 */
	public abstract void closeMenu();

	@Override
	public void prepareData() {
		closeMenu();
	}
}
