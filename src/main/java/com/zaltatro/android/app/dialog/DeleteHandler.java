/*
 * Reports the outcome of a song delete on the looper it was created on, choosing the branch by the
 * dialog's deleteType rather than msg.what. Success is read from msg.arg1 for types 1, 2, 8 and 9,
 * and from a Boolean in msg.obj for types 3, 4, 5, 7 and 10. Each branch shows a toast and sends
 * broadcasts so other screens can refresh; types without a case, such as 6, go straight to the
 * shared tail. Every message then ends with the empty-queue check and closes both the progress
 * dialog and the delete dialog.
 */
package com.zaltatro.android.app.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.playback.ServiceUtil;

class DeleteHandler extends Handler {

    final DialogDelete dialog;

    DeleteHandler(final DialogDelete dialogDelete) {

        this.dialog = dialogDelete;
    }

    @Override
    public void handleMessage(final Message msg) {

        // Only the 7/10 branch also reads msg.what, to choose between two toast texts.
        switch (this.dialog.deleteType) {
            case 1:
            case 9:
                // When posted by DeleteWorkerHandler, arg1 is the count from its last store call,
                // so any positive value is success, e.g. 1 after deleting the last selected song.
                if (msg.arg1 > 0) {
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.remove_watting_dialog").putExtra("result", 2));
                    this.dialog.showToast("\u5220\u9664\u6b4c\u66f2\u6210\u529f");
                    Object obj = msg.obj;
                    KGSong song = (KGSong) obj;
                    // A song is present only when a single song was selected, so receivers get its
                    // _id; otherwise the broadcast has no _id extra.
                    if (song != null) {
                        this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.delete_audio_over").putExtra("_id",
                                song.getId()));
                    } else {
                        this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.delete_audio_over"));
                    }
                } else {
                    this.dialog.showToast("\u5220\u9664\u6b4c\u66f2\u5931\u8d25");
                }
                break;
            case 2:
                if (msg.arg1 > 0) {
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.remove_watting_dialog").putExtra("result", 2));

                    Object obj = msg.obj;
                    KGSong song = (KGSong) obj;

                    if (song != null) {
                        // Besides the song id, type 2 adds playlist_id, which is queryId narrowed
                        // to int by the cast.
                        this.dialog.getContext().sendBroadcast(
                                new Intent("com.zaltatro.android.delete_audio_over")
                                        .putExtra("_id", song.getId())
                                        .putExtra("playlist_id", (int) this.dialog.queryId));
                    } else {
                        this.dialog.getContext().sendBroadcast(
                                new Intent("com.zaltatro.android.delete_audio_over").putExtra("playlist_id", (int) this.dialog.queryId));
                    }
                    // A playlist removal refreshes both the playlist contents and the playlist
                    // list.
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.update_playlist_audio"));
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.update_playlist"));
                    this.dialog.showToast("\u5220\u9664\u6b4c\u66f2\u6210\u529f");
                } else {
                    this.dialog.showToast("\u5220\u9664\u6b4c\u66f2\u5931\u8d25");
                }
                break;
            case 5:
                // Requires msg.obj to be a non-null Boolean; unboxing null throws
                // NullPointerException.
                if ((Boolean) msg.obj) {
                    this.dialog.showToast("清空播放列表成功");
                } else {
                    this.dialog.showToast("清空播放列表失败");
                }

                // The playlist list is refreshed whether clearing succeeded or not.
                this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.update_playlist"));
                break;
            case 3:
                if ((Boolean) msg.obj) {
                    this.dialog.showToast("删除歌曲成功");
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.remove_watting_dialog").putExtra("result", 2));
                    this.dialog.getContext().sendBroadcast(
                            new Intent("com.zaltatro.android.update_playlist_audio")
                                    .putExtra("playlist_id", (int) this.dialog.queryId));
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.update_playlist"));

                    // With exactly one selected song its id goes in the broadcast; with several
                    // the broadcast carries no id.
                    if (PlaybackManager.getSongs().length == 1) {
                        this.dialog.getContext().sendBroadcast(
                                new Intent("com.zaltatro.android.delete_audio_over").putExtra("_id", PlaybackManager.getSongs()[0].getId()));
                    } else {
                        this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.delete_audio_over"));
                    }
                    // Only type 3, the cloud-list path in the worker, also broadcasts
                    // cloud_music_delete_success.
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.cloud_music_delete_success"));
                } else {
                    this.dialog.showToast("删除歌曲失败");
                }
                break;
            case 4:
                // The playlist id comes from the first selected song's rank, which the worker also
                // treats as its playlist id; it is read before the result check.
                KGSong[] songs = PlaybackManager.getSongs();
                if ((Boolean) msg.obj) {
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.update_playlist_audio").putExtra("playlist_id",
                            songs[0].getRank()));

                    this.dialog.showToast("删除歌曲成功");
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.delete_audio_over"));
                } else {
                    this.dialog.showToast("删除歌曲失败");
                }
                break;
            case 7:
            case 10:
                boolean result = (Boolean) msg.obj;
                if (result) {
                    String tips = "删除最近播放歌曲成功";
                    // msg.what is 10 only when the worker handled request 10, so it picks the
                    // second wording.
                    if (msg.what == 10) {
                        tips = "删除试听列表歌曲成功";
                    }
                    this.dialog.showToast(tips);
                    if (PlaybackManager.getSongs().length == 1) {
                        this.dialog.getContext().sendBroadcast(
                                new Intent("com.zaltatro.android.delete_audio_over").putExtra("_id", PlaybackManager.getSongs()[0].getId()));
                    } else {
                        this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.delete_audio_over"));
                    }
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.remove_watting_dialog").putExtra("result", 2));
                } else {
                    String tips = "删除最近播放歌曲失败";
                    if (msg.what == 10) {
                        tips = "删除试听列表歌曲失败";
                    }
                    this.dialog.showToast(tips);
                }
                break;
            case 8:
                // Type 8 reports success with clear_playlist_success instead of the
                // delete_audio_over broadcast.
                if (msg.arg1 > 0) {
                    this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.clear_playlist_success"));
                    this.dialog.showToast("删除歌曲成功");
                } else {
                    this.dialog.showToast("删除歌曲失败");
                }
                break;
        }
        // Runs for every type: when the service queue is null or empty, playback end is broadcast.
        if (ServiceUtil.getAllSongs() == null || ServiceUtil.getAllSongs().length == 0)
            this.dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.music.playbackend"));

        // Progress closes before the dialog itself, on failure paths too.
        this.dialog.dismissProgress();
        this.dialog.dismiss();
    }
}
