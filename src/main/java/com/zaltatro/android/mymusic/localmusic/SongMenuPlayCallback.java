/*
 * When onDelayedAction runs, it plays the whole stored song array from the stored index, using the
 * owning listener's fragment as context.
 */
package com.zaltatro.android.mymusic.localmusic;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class SongMenuPlayCallback
  implements DelayedCallback
{
  SongMenuPlayCallback(BaseLocalMusicItemListener baseLocalMusicItemListener,KGSong[] songs1, int position1) {
    // The array reference and index are kept as given when the popup opens.
    songs = songs1;
    position = position1;
    owner = baseLocalMusicItemListener;
  }



        @Override
        public void onDelayedAction()
        {
            ServiceUtil.playAll(owner.fragment.getBaseActivity(), songs, position, -1L);
        }
  final BaseLocalMusicItemListener owner;
  private final int position;
  private final KGSong[] songs;
}
