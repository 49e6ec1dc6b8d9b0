/*
 * Callback that receives the keyword of the tapped circle.
 */
package com.zaltatro.android.netmusic.search.widget;

public abstract interface TitleClickListener {
    public abstract void onTitleClick(String keyword);
}
