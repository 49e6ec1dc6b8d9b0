package com.zaltatro.android.netmusic.bills.adapter;

import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

/**
 * Keeps a grid cell's child views so they are looked up once per inflated cell.
 */
class SingerGridViewHolder
{
    /**
     * 图标
     */
    KGImageView headImage;
    
    TextView nameText;
}
