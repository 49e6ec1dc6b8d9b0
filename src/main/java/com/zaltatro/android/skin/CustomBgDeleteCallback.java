/*
 * Deletes a custom or downloaded background once the delete dialog's option is chosen, whatever
 * the option's value.
 */
package com.zaltatro.android.skin;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.android.skin.dialog.OnOptionClickListener;
import com.zaltatro.tv.android.R;

class CustomBgDeleteCallback implements OnOptionClickListener {
	
	private final int position;
	final BackgroundItemLongClickListener parent;

	CustomBgDeleteCallback(BackgroundItemLongClickListener parent, int position){
		this.parent=parent;
		this.position = position;
	}

	@Override
	public void onOptionSelected(int option) {
		// Checked before deletion, while the position still names this item. If the item is in
		// use, the background is reset and a skin change of kind 1 is broadcast.
		if (parent.fragment.adapter.isItemSelected(position)) {
    		SkinUtils.resetBackground(parent.fragment.getAppContext());
    		parent.fragment.sendSkinChangedBroadcast(1);
    		parent.fragment.showMessageById(R.string.skin_restore);
    		
    	}
		parent.fragment.adapter.deleteItem(position);
      	parent.fragment.clearContent();
		
	}

}
