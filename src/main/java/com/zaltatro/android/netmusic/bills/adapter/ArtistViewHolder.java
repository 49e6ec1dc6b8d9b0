/*
 * Caches one artist row's head image, name and intro views so a recycled row skips findViewById.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class ArtistViewHolder
{
    /**
     * 图标
     */
    KGImageView headImage;
    
    TextView artistName;
    
    TextView artistInfo;
}
