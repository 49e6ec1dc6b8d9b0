/*
 * Jumps the local song list to the row of a chosen index letter and shows that letter in an
 * overlay that a delayed runnable hides.
 */
package com.zaltatro.android.mymusic.localmusic;

import com.zaltatro.android.common.widget.StringCallback;

class LetterIndexListener
  implements StringCallback
{
  LetterIndexListener(MyLocalMusicListFragment fragment) {
    this.fragment = fragment;
  }



        @Override
        public void onResult(String result)
        {
            int pos = fragment.localAdapter.getLetterPosition(result);
            // -1 means the adapter has no position for the letter, and the choice is ignored.
            if (pos != -1) {
                int headerCount = fragment.getListDelegate().getListView().getHeaderViewsCount();
                // Header views are added because setSelection uses list positions, which include
                // them.
                fragment.getListDelegate().getListView().setSelection(pos + headerCount);
                fragment.overlayView.setText(result);
                fragment.overlayView.setVisibility(0);
                // hide the letter hint again after one second
                fragment.hintHandler.removeCallbacks(fragment.scanHelper);
                fragment.hintHandler.postDelayed(fragment.scanHelper, 1000L);
            }
        }
  final MyLocalMusicListFragment fragment;
}
