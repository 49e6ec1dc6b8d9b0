/*
 * Answers any option of the built-in background notice by calling the fragment's clearContent.
 */
package com.zaltatro.android.skin;

import com.zaltatro.android.skin.dialog.OnOptionClickListener;

class DefaultBgDialogCallback implements OnOptionClickListener {
	
	final BackgroundItemLongClickListener parent;
	
	DefaultBgDialogCallback(BackgroundItemLongClickListener parent){
		this.parent=parent;
	}

	@Override
	public void onOptionSelected(int option) {
		parent.fragment.clearContent();
		
	}

}
