/*
 * Holds the views of one MV cell; SingerMvAdapter builds two per row, for the left and right
 * halves.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class MvViewHolder
{
    KGImageView image;
    
    TextView titleText;
    
    TextView nameText;
    
    View container;

    MvViewHolder()
    {
    }
}
