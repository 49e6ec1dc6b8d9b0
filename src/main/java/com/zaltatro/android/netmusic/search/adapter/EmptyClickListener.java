/*
 * A click listener whose onClick returns at once, so taps on its view do nothing.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
	final SearchResultAdapter adapter;
	EmptyClickListener(SearchResultAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		return;
	}

}
