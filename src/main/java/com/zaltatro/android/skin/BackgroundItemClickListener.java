/*
 * Applies the tapped skin-grid cell, choosing the action by the adapter's view type. Type 0
 * selects a built-in background by position, type 1 a custom image file, and type 3 a downloaded
 * image, which is fetched first if its file is missing. Any other type opens the photo source
 * dialog. Each applied choice is saved, the grid is redrawn, a skin change of kind 1 is broadcast
 * and loading is hidden.
 */
package com.zaltatro.android.skin;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.tv.android.R;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final SkinBackgroundFragment fragment;

    BackgroundItemClickListener(SkinBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View v, int position, long id) {
        int type = fragment.adapter.getItemViewType(position);
        if (type == 0) {
            SkinUtils.setBgIndex(fragment.getAppContext(), position);
            fragment.adapter.notifyDataSetChanged();
			fragment.sendSkinChangedBroadcast(1);
			fragment.hideLoading();
        } else if (type == 1) {
        	String bgPath = (String) fragment.adapter.getItem(position);
        	boolean fileExist = FileUtils.fileExists(bgPath);
        	if (fileExist) {
        		SkinUtils.setCustomBg(fragment.getAppContext(), bgPath);
                fragment.adapter.notifyDataSetChanged();
    			fragment.sendSkinChangedBroadcast(1);
    			fragment.hideLoading();
        	} else {
        		// A missing custom file cannot be fetched again, so only a message is shown and
        		// the grid is redrawn.
        		fragment.showMessageById(R.string.custom_bg_no_exist);//file does not exist
        		fragment.adapter.notifyDataSetChanged();
        	}
        } else if (type == 3) {
        	String bgPath = (String) fragment.adapter.getItem(position);
        	boolean fileExist = FileUtils.fileExists(bgPath);
        	if (fileExist) {
        		SkinUtils.setDownloadBg(fragment.getAppContext(), bgPath);
        		fragment.adapter.notifyDataSetChanged();
    			fragment.sendSkinChangedBroadcast(1);
    			fragment.hideLoading();
        	} else {
        		fragment.adapter.notifyDataSetChanged();
        		if (!TextUtils.isEmpty(bgPath)) { //we can download here
                    // The remote index skips the built-in entries: with a default count of 5,
                    // position 7 asks for remote skin 2. An out-of-range index yields null, and
                    // then no download starts.
                    String skinImgUrl = fragment.getSkinImageUrl(position - fragment.adapter.getDefaultCount());
                    if (!TextUtils.isEmpty(skinImgUrl)) {
                    	fragment.skinChangeNotifier.startDownload(skinImgUrl, bgPath);
                    }
        		}
        	}
        } else {
        	if (!fragment.sourceDialog.isShowing())
                fragment.sourceDialog.show();
            }
    		// Runs after every click, whichever branch was taken.
    		System.gc();
    	}
}
