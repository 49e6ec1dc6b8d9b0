/*
 * Runnable that hides the fragment's letter overlay; passing 8, View.GONE, also frees its layout
 * space.
 */
package com.zaltatro.android.mymusic.localmusic;

class LetterHintHider
  implements Runnable {
  LetterHintHider(MyLocalMusicListFragment fragment){this.fragment = fragment;}


        @Override
        public void run()
        {
            fragment.overlayView.setVisibility(8);
        }
  final MyLocalMusicListFragment fragment;
}
