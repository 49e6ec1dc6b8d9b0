/*
 * Opens or closes a row's inline menu by passing the position that bindView stored in the button's
 * tag to showMenu.
 */
package com.zaltatro.android.mymusic;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleMenuClickListener implements OnClickListener
{

    final FavAudioListAdapter adapter;

    ToggleMenuClickListener(FavAudioListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int position = (Integer) v.getTag();
        adapter.showMenu(position);
    }

}
