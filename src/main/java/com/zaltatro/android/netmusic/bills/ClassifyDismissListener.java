/*
 * Dismiss handler for the singer info dialog that clears the fragment's pendingRefresh flag, which
 * lets SingerClassifyClickListener open the dialog again.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.DialogInterface;

class ClassifyDismissListener implements DialogInterface.OnDismissListener {

    final SingerClassifyClickListener parent;

    ClassifyDismissListener(final SingerClassifyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        parent.fragment.pendingRefresh = false;
    }

}
