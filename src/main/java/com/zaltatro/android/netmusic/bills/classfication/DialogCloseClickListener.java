/*
 * Close button handler: empties the dialog's image loader cache when there is one, then dismisses
 * the dialog.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final BillsInfoDialog dialog;
    
    DialogCloseClickListener(BillsInfoDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if(dialog.imageLoader != null){
            dialog.imageLoader.clearCache();
        }
        dialog.dismiss();
    }
}
