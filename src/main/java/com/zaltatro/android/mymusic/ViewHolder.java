/*
 * Caches a list row's child views, looked up once when bindView inflates the row and kept as the
 * view's tag, so recycled rows skip the lookups.
 */
package com.zaltatro.android.mymusic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder
{
    ImageView indicator;
    ImageView letterItemBg;
    TextView letterText;
    ImageView audioItemIcon;
    TextView title;
    RelativeLayout toggleMenuButton;
    GridView menuGridView;
    View letterItem;
    View audioItem;
    View divider;
    ImageView hqIcon;
    ImageView localIcon;
    CheckBox checkBox;
}
