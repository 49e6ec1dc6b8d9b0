/*
 * List callback for the local music fragment; only cancelling does anything, while refresh,
 * visibility and query events are ignored.
 */
package com.zaltatro.android.mymusic.localmusic;

import com.zaltatro.android.common.delegate.ListCallback;
import com.zaltatro.tv.android.R;

class BaseLocalMusicCallback
  implements ListCallback
{
  BaseLocalMusicCallback(BaseLocalMusicListFragment fragment) {
    this.fragment = fragment;
  }



        @Override
        public void onCancel()
        {
            // Passing 0, the value of View.VISIBLE, shows the list header bar again; the
            // fragment's view must still exist.
            fragment.getView().findViewById(R.id.common_list_header_bar).setVisibility(0);
        }

        @Override
        public void onRefresh()
        {
        }

        @Override
        public void onVisibilityChanged(boolean visible)
        {
        }

        @Override
        public void onQueryChanged(String query)
        {
        }
  final BaseLocalMusicListFragment fragment;
}
