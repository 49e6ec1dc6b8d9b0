/*
 * Click handler for each circle item; it uses the view's Integer tag to look up the keyword and
 * passes it to the view's listener.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final ConstellationView constellationView;

    TagClickListener(ConstellationView view) {
        constellationView = view;
    }

    public void onClick(View view) {
        if (this.constellationView.clickListener != null) {
            int index = (Integer) view.getTag();
            this.constellationView.clickListener.onTitleClick(this.constellationView.items[index].keyword);
        }
    }
}
