/*
 * On click, moves focus to the search button and submits the current search.
 */
package com.zaltatro.android.app;

import android.view.View;

class SearchFocusClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    SearchFocusClickListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    public void onClick(View v) {
    	this.fragment.searchButton.requestFocus();
    	this.fragment.submitSearch();
    }
}
