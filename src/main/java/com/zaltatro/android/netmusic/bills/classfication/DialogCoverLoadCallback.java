/*
 * Cover load callback that passes the cover view to the base callback and keeps a reference to the
 * dialog that owns it.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageLoadCallback;

class DialogCoverLoadCallback extends ImageLoadCallback {
    final BillsInfoDialog dialog;
    
    DialogCoverLoadCallback(BillsInfoDialog dialog, ImageView imageView) {
        super(imageView);
        this.dialog = dialog;
    }
    
}
