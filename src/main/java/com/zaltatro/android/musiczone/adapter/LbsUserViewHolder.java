/*
 * Holds the six views of one nearby-user row plus the adapter that created it; the last four stay
 * null until getView looks them up.
 */
package com.zaltatro.android.musiczone.adapter;

import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class LbsUserViewHolder {
    final LbsUserAdapter adapter;
    KGImageView headImage;
    TextView nameText;
    TextView distanceText = null;
    TextView updateTimeText = null;
    TextView favCountText = null;
    TextView signatureText = null;

    LbsUserViewHolder(LbsUserAdapter lbsUserAdapter) {
        this.adapter = lbsUserAdapter;
    }
}
