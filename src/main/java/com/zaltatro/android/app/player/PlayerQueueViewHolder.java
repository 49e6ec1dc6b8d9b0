/*
 * Caches the index, icon and name views of one queue row.
 */
package com.zaltatro.android.app.player;

import android.widget.ImageView;
import android.widget.TextView;

class PlayerQueueViewHolder {

    TextView indexView;
    ImageView iconView;
    TextView nameView;

}
