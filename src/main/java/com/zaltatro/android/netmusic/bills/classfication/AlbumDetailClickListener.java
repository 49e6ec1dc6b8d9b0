/*
 * Opens the album info dialog when the album header is clicked. It packs the fragment's current
 * fields under the same keys that AlbumDetailFragment reads from its arguments, so the dialog gets
 * the values the page was opened with.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.os.Bundle;
import android.view.View;

class AlbumDetailClickListener implements View.OnClickListener {
	final AlbumDetailFragment fragment;
	
	AlbumDetailClickListener( AlbumDetailFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Fields are read at click time, not at construction, so values set after the listener is
		// built are still used.
		Bundle bundle = new Bundle();  
        bundle.putString("path", fragment.coverPath);  
        bundle.putString("imageurl", fragment.billId);  
        bundle.putString("singer", fragment.summary);  
        bundle.putString("description", fragment.shareUrl);  
        bundle.putString("time", fragment.time);  
        bundle.putString("mTitle", fragment.billName); 
        bundle.putInt("type", BillsInfoDialog.TYPE_ALBUM);
        new BillsInfoDialog( fragment, bundle, fragment.getFullSourceTag()).show();
	}
}
