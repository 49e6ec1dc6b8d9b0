/*
 * Runs search-box work that was posted as messages. Message 2 submits, 3 shows cached hints for
 * the current keyword, 4 empties the hint list and 5 clears the field text.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final NavigationFragment fragment;

    SearchHandler(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                this.fragment.submitSearch();
                break;
            case 3:
            	// Reads the hints that SearchKeywordHandler cached under the current keyword. When
            	// there is no entry, or a search is already in progress, an empty list is shown
            	// instead.
            	this.fragment.searchHistory = (String[]) this.fragment.searchCache.get(this.fragment.searchKeyword);
                if (this.fragment.searchHistory != null && this.fragment.searchHistory.length > 0
                        && !this.fragment.searchInProgress) {
                	this.fragment.showSearchSuggestions(this.fragment.searchHistory);
                } else {
                	this.fragment.showSearchSuggestions(new String[0]);
                }
                break;
            case 4:
            	this.fragment.showSearchSuggestions(new String[0]);
                break;
            case 5:
            	// There is no break here; the case falls into default, which does nothing more.
            	this.fragment.searchEdit.getEditableText().clear();
            default:
                break;
        }
    }
}
