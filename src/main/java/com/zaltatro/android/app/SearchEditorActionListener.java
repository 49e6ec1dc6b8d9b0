/*
 * On an editor action from the search field, moves focus to the search button, closes the hint
 * dropdown and submits the search.
 */
package com.zaltatro.android.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
	final NavigationFragment fragment;
	
    SearchEditorActionListener(NavigationFragment navigationActivity){
    	this.fragment = navigationActivity;
    }

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The check reads the field's configured IME option, not actionId. So whenever the field
		// is set up for search, any editor action submits.
		if (this.fragment.searchEdit.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
			this.fragment.searchButton.requestFocus();
			this.fragment.searchEdit.dismissDropDown();
			this.fragment.submitSearch();
		}
		// Returning false reports the action as unhandled, so the framework still applies its own
		// default handling.
		return false;
	}
}
