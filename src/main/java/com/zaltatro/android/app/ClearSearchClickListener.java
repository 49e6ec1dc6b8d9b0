/*
 * Clears the search field on click, sets the fragment's spareFlag, and puts focus back on the
 * field so typing can resume.
 */
package com.zaltatro.android.app;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    ClearSearchClickListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    public void onClick(View v) {
    	// Passing null empties the field. Any SearchTextWatcher registered on it then sees empty
    	// text and also sets spareFlag.
    	this.fragment.searchEdit.setText(null);
    	this.fragment.spareFlag = true;
    	this.fragment.searchEdit.requestFocus();
    	this.fragment.searchEdit.setFocusable(true);
    	this.fragment.searchEdit.findFocus();
    }
}
