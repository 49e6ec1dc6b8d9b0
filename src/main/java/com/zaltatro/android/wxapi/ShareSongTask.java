/*
 * Shares one song back to WeChat in reply to its request: it calls WeChatShare.sendMusicMessage
 * with the song's fields, dismisses shareManager, and maps the returned code to finishing the
 * activity or posting a toast.
 */
package com.zaltatro.android.wxapi;

import android.os.Bundle;

import com.zaltatro.android.common.entity.KGSong;

class ShareSongTask implements Runnable {

   private final WeChatShare shareHelper;
   private final Bundle extras;
   private final KGSong song;
   final SearchTrackItemClickListener host;

   ShareSongTask(SearchTrackItemClickListener host, WeChatShare shareHelper, Bundle extras, KGSong song) {
      this.host = host;
      this.shareHelper = shareHelper;
      this.extras = extras;
      this.song = song;
   }

   public void run() {
      // Argument order matters: display name becomes the link's track name, track name the message
      // title, and artist name the description, which also names the thumbnail file.
      int result = this.shareHelper.sendMusicMessage(this.extras, this.song.getDisplayName(), this.song.getTrackName(),
              this.song.getArtistName(), this.song.getHashValue(), this.song.getDuration());
      // Dismissed before the code is checked, so it closes for every outcome; codes outside 0 to 3
      // do nothing else.
      this.host.activity.shareManager.dismiss();
      // 0: sent, 2: song cannot be shared, 1 or 3: network problem
      if(result == 0) {
         // -1 is Activity.RESULT_OK.
         this.host.activity.setResult(-1);
         this.host.activity.finish();
      } else if(result == 2) {
         this.host.activity.getActivity().runOnUiThread(new UnsupportedSongToast(this));
      } else if(result == 1 || result == 3) {
         this.host.activity.getActivity().runOnUiThread(new NetworkErrorToast(this));
      }

   }
}
