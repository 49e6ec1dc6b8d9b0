/*
 * Holds the views of one recommendation row (title layout, recommend layout, two buttons and title
 * text) and keeps the SearchRecommendAdapter passed in at construction.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecommendHolder {

    public RelativeLayout titleLayout;

    public LinearLayout recommendLayout;

    public Button firstButton, secondButton;

    public TextView title;

    final SearchRecommendAdapter adapter;

    RecommendHolder(SearchRecommendAdapter adapter) {
        this.adapter=adapter;
    }

}
