/*
 * Updates the search UI on every text change. It shows or hides the clear button and divider,
 * stores the trimmed keyword, and then either shows cached hints at once or schedules a hint
 * fetch. The fetch delay depends on the network type. Empty text only sets spareFlag.
 */
package com.zaltatro.android.app;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.tv.android.R;

class SearchTextWatcher implements TextWatcher {
    final NavigationFragment fragment;

    SearchTextWatcher(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence sequence, int start, int something, int newCount) {
    }

    public void onTextChanged(CharSequence sequence, int start, int oldCount, int newCount) {
    	// Visibility follows the raw text. A field holding only spaces shows the clear button, yet
    	// trims to an empty keyword below.
    	this.fragment.searchClearButton.setVisibility(TextUtils.isEmpty(sequence) ? View.GONE : View.VISIBLE);
    	this.fragment.searchBarDivider.setVisibility(!TextUtils.isEmpty(sequence) ? View.VISIBLE : View.GONE);
        
    	// Resetting this lets SearchHandler's case 3 show hints again for the new text.
    	this.fragment.searchInProgress = false;
    	this.fragment.searchKeyword = this.fragment.searchEdit.getText().toString()
                .trim();

        if (!(this.fragment.searchKeyword == null || "".equals(this.fragment.searchKeyword))) {
        	this.fragment.searchHistory = new String[0];
            // The adapter is created once, with an empty array, and attached to the field. Later
            // changes reuse it.
            if(this.fragment.searchAdapter == null){
            	this.fragment.searchAdapter = new SearchHintAdapter(
            			this.fragment.getBaseActivity(),
                        R.layout.search_hint_item, this.fragment.searchHistory);
            	this.fragment.searchEdit.setAdapter(this.fragment.searchAdapter);
            }
            
            String state = CommonUtils.getNetworkType(this.fragment.getBaseActivity());
            // No request is sent when the network is unavailable. Delay by type: wifi 10 ms, 2G
            // 1000 ms, 3G 500 ms, and any other type 0 ms.
            if(this.fragment.searchCache.get(this.fragment.searchKeyword) == null){
            	if(CommonUtils.isNetworkAvailable(this.fragment.getBaseActivity())){
                    long delay = 0;
                    if ("wifi".equals(state)) {
                        delay = 10;
                    } else if ("2G".equals(state)) {
                        delay = 1 * 1000;
                    } else if ("3G".equals(state)) {
                        delay = 500;
                    }
                    this.fragment.sendSearchDelayed(this.fragment.searchKeyword, delay);
                } 
            } else {
            	// A cache hit shows the stored hints immediately and sends no request.
            	this.fragment.searchHistory = (String[]) this.fragment.searchCache.get(this.fragment.searchKeyword);
            	this.fragment.showSearchSuggestions(this.fragment.searchHistory);
            }
        } else {
        	this.fragment.spareFlag = true;
        }
    }
}
