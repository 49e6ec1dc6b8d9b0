/*
 * Forwards a radio-button tap to setRingType, using the Integer position that RingTypeAdapter
 * stored as the button's tag.
 */
package com.zaltatro.android.app.dialog;

import android.view.View;
import android.widget.RadioButton;

class RingTypeClickListener implements View.OnClickListener {
	final RingSettingDialog dialog;

	RingTypeClickListener(RingSettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof RadioButton) {
			int index = (Integer) ((RadioButton) view).getTag();
			dialog.setRingType(index);
		}
	}

}
