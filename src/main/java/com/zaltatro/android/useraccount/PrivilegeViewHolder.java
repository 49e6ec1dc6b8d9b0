/*
 * Caches a privilege row's text and icon views so that recycled rows skip repeated view lookups.
 */
package com.zaltatro.android.useraccount;

import android.widget.ImageView;
import android.widget.TextView;

class PrivilegeViewHolder {

    final PrivilegeAdapter adapter;
    TextView text;
    ImageView icon;

    PrivilegeViewHolder(PrivilegeAdapter privilegeadapter) {
        adapter = privilegeadapter;
    }
}
