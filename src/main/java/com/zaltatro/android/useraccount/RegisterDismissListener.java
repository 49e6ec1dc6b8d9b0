/*
 * Dialog button handler that dismisses the dialog and then finishes the register fragment,
 * whichever button was pressed.
 */
package com.zaltatro.android.useraccount;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
	final CloudRegisterFragment fragment;

	RegisterDismissListener(CloudRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.fragment.finish();
	}

}
