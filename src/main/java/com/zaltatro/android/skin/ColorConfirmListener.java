/*
 * When the color screen's close button is pressed, saves the tapped color index and broadcasts a
 * skin change of kind 2.
 */
package com.zaltatro.android.skin;

import android.view.View;

import com.zaltatro.android.skin.base.SkinUtils;

class ColorConfirmListener implements View.OnClickListener{
		final SkinColorFragment fragment;
		ColorConfirmListener(SkinColorFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public void onClick(View v) {
			// An index of -1 means no swatch was tapped, so nothing is saved.
			if(fragment.selectedIndex!=-1){
				SkinUtils.setColorIndex(fragment.getBaseActivity(), fragment.selectedIndex);
				fragment.sendSkinChangedBroadcast(2);
				fragment.hideLoading();
			}
		}
		
}
