package com.zaltatro.android.common.delegate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the soft-keyboard field's text into the owner's buffer and dispatches it. Text changes
 * seen while the owner is not in mode 2 are ignored.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchDelegate owner;

	SearchTextWatcher(SearchDelegate paramSearchDelegate) {
		owner = paramSearchDelegate;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		if (owner.inputMode == 2) {
			// The buffer is replaced, not appended to, so it always equals the field's full
			// current text.
			owner.searchBuffer.delete(0, owner.searchBuffer.length());
			owner.searchBuffer.append(paramCharSequence);
			owner.dispatchSearchText(owner.searchBuffer.toString());
		}
	}
}
