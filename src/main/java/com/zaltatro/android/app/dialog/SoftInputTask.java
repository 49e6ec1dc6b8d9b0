/*
 * Timer task that asks the input method service, through the owner dialog's context, to show the
 * soft keyboard for a view fixed at construction.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SoftInputTask extends TimerTask {
	final CommonConfirmDialog owner;
	private final View view;

	SoftInputTask(CommonConfirmDialog owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) owner.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// When scheduled on a Timer, this runs on that Timer's thread.
		inputMethodManager.showSoftInput(view, 2);
		inputMethodManager.toggleSoftInput(2, 1);
		
	}
}
