/*
 * Listens for playback, lyric, download, queue, avatar and buffering broadcasts and turns each one
 * into updates on the player fragment it holds. onReceive gets the fragment through a weak
 * reference and does nothing unless the fragment still exists and its view is created. It then
 * picks a branch by intent action in one if-else chain. Each branch either calls fragment methods
 * directly or posts numbered messages to the fragment's UI handler. State is read from ServiceUtil
 * when the broadcast arrives, not from the intent, except for a few extras: key, _id, display_name
 * and the two avatar paths.
 */
package com.zaltatro.android.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.lang.ref.WeakReference;

/**
 * 接收来自service的action的处理
 */
class PlayerActionReceiver extends BroadcastReceiver {

	/** 弱引用fragment */
	private final WeakReference<PlayerFragment> fragment;
	
	/**
	 * 构造函数
	 */
	public PlayerActionReceiver(final PlayerFragment lfragment) {
		// The fragment is held weakly so a registered receiver does not keep it reachable after it
		// is discarded, which is why get() below may return null.
		fragment = new WeakReference<PlayerFragment>(lfragment);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final PlayerFragment ctrl = fragment.get();
		// A cleared reference, or a fragment whose isViewCreated is false, makes the whole
		// broadcast a no-op, so every branch below may touch views.
		if (ctrl != null && ctrl.isViewCreated()) {
			final String action = intent.getAction();

			LogUtil.logDebug("TEST", "player,action:" + action);
			if ("com.zaltatro.android.music.playmodechanged".equals(action)) {
				// The channel key is filled only when a radio channel is playing and getChannel
				// returns non-null; a local song, for example, gives (false, null, mode).
				final boolean isChannel = ServiceUtil.isRadioPlaying();
				final Channel channel = isChannel ? ServiceUtil
								.getChannel() : null;
				final String channelKey = channel != null ? channel
								.getKey() : null;
				final com.zaltatro.framework.player.PlayMode playMode = ServiceUtil.getPlayMode();
				ctrl.updatePlayMode(isChannel, channelKey, playMode);

			} else if ("com.zaltatro.android.music.playstatechanged".equals(action)) {
				// update the play/pause button
				ctrl.setBufferingVisible(false);
				ctrl.setPlayingIcon(ServiceUtil.isPlaying());
				ServiceUtil.startLyricUpdates();
				// Each removeMessages/send pair leaves at most one pending message of that code on
				// the UI handler, so a burst of identical broadcasts collapses into one refresh.
				ctrl.getUiHandler()
								.removeMessages(16);
				ctrl.getUiHandler().sendEmptyMessage(16);
				ctrl.getUiHandler().removeMessages(
								17);
				ctrl.getUiHandler().sendEmptyMessage(
								17);
			} else if ("com.zaltatro.android.music.playbackcomplete"
							.equals(action)) {
				ctrl.setPlayingIcon(ServiceUtil.isPlaying());
				ctrl.getUiHandler()
								.removeMessages(16);
				ctrl.getUiHandler().sendEmptyMessage(
								16);
			} else if ("com.zaltatro.android.music.metachanged".equals(action)) {
				// On a track change, the buffering indicator is hidden unless a network song has
				// buffered but not yet prepared.
				if (!ServiceUtil.isNetBufferedNotPrepared()) {
					ctrl.setBufferingVisible(false);
				}
				// This is the same play-mode refresh as the playmodechanged branch, run here so
				// the mode display follows the new track.
				final boolean isChannel = ServiceUtil.isRadioPlaying();
				final Channel channel = isChannel ? ServiceUtil
								.getChannel() : null;
				final String channelKey = channel != null ? channel
								.getKey() : null;
				final com.zaltatro.framework.player.PlayMode playMode = ServiceUtil.getPlayMode();
				ctrl.updatePlayMode(isChannel, channelKey, playMode);
				ctrl.setPlayingIcon(ServiceUtil.isPlaying());
				ctrl.resetSeeker();
				ctrl.getUiHandler().removeMessages(1);
				ctrl.getUiHandler().sendEmptyMessage(1);
				ctrl.getUiHandler().removeMessages(6);
				ctrl.getUiHandler().sendEmptyMessage(6);
				// The lyric offset goes back to 0 for the new track.
				ServiceUtil.setLyricOffset(0L);
				ServiceUtil.startLyricUpdates();
				// The toast shows the new title after lyric updates have restarted.
				ctrl.showToastOnUiThread(ServiceUtil.getCurrentSongTitle());
				ctrl.getUiHandler().removeMessages(23);
				ctrl.getUiHandler().sendEmptyMessage(23);
				// Any pending message 19 is dropped and message 18 is posted with the literal
				// default_full_path, the same value the full-screen avatar branch sends when that
				// setting is off.
				ctrl.getUiHandler().removeMessages(19);
				ctrl.getUiHandler().obtainMessage(18, "default_full_path").sendToTarget();
			} else if ("com.zaltatro.android.action.download_complete"
							.equals(action)) {
				final String key = intent.getStringExtra("key");
				// Only a key that SongDownloadManager.isValidTaskKey accepts triggers message 6;
				// other keys and a missing key are ignored.
				if (SongDownloadManager.isValidTaskKey(key)) {
					ctrl.getUiHandler()
									.removeMessages(6);
					ctrl.getUiHandler().sendEmptyMessage(
									6);
				}
			} else if ("com.zaltatro.android.music.playbackend"
							.equals(action)) {
				ctrl.resetPlayer();
			} else if ("com.zaltatro.android.music.lyrstartload"
							.equals(action)) {
				// When a lyric load starts, the search prompt is hidden and the offset is reset to
				// 0 before updates restart, as in the track-change branch.
				ctrl.setLyricSearchVisible(false);
				ServiceUtil.setLyricOffset(0L);
				ServiceUtil.startLyricUpdates();
			} else if ("com.zaltatro.android.music.lyrloadsuccess"
							.equals(action)) {
				ctrl.syncLyricData();
			} else if ("com.zaltatro.android.music.lyrloadfail"
							.equals(action)) {
				// After a failed load, the search prompt is offered only while the queue still has
				// songs.
				if (!ServiceUtil.isQueueEmpty()) {
					ctrl.setLyricSearchVisible(true);
				}
			} else if ("com.zaltatro.android.delete_audio_over"
							.equals(action)
							|| "com.zaltatro.android.update_fav_btn_state"
											.equals(action)) {
				ctrl.getUiHandler().removeMessages(
								1);
				ctrl.getUiHandler().sendEmptyMessage(
								1);
			} else if ("com.zaltatro.android.action.playback_service_initialized"
							.equals(action)) {
				// If the player is not ready, the view is reset. Otherwise the full refresh runs
				// only while the service is connected; with no connection, nothing happens.
				if (!CommonUtils.isPlayerReady()) {
					ctrl.resetPlayer();
				} else {
					if (ServiceUtil.isServiceConnected()) {
						ctrl.getUiHandler().removeMessages(
										23);
						ctrl.getUiHandler().sendEmptyMessage(23);
						ctrl.getUiHandler().removeMessages(1);
						ctrl.getUiHandler().sendEmptyMessage(1);
						ctrl.getUiHandler().removeMessages(6);
						ctrl.getUiHandler().sendEmptyMessage(6);

						// Broadcasts the change_lyr and change_avatar_full_screen service commands
						// without extras, unlike the avatar dialog, which adds the artist and
						// track names.
						ctrl.sendBroadcastIntent(new Intent(
										"com.zaltatro.android.music.musicservicecommand.change_lyr"));
						ctrl.sendBroadcastIntent(new Intent(
										"com.zaltatro.android.music.musicservicecommand.change_avatar_full_screen"));
						ctrl.showToastOnUiThread(ServiceUtil.getCurrentSongTitle());
						ctrl.setPlayingIcon(ServiceUtil.isPlaying());
						final boolean isChannel = ServiceUtil.isRadioPlaying();
						final Channel channel = isChannel ? ServiceUtil
										.getChannel() : null;
						final String channelKey = channel != null ? channel
										.getKey() : null;
						final com.zaltatro.framework.player.PlayMode playMode = ServiceUtil.getPlayMode();
						ctrl.updatePlayMode(isChannel, channelKey, playMode);
						ctrl.getUiHandler().removeMessages(17);
						ctrl.getUiHandler().sendEmptyMessage(17);
						// The lyric offset is saved (saveLyricOffset is the service's saveLyricOffset)
						// whenever the service reports it has initialized and the view is refreshed.
						ServiceUtil.saveLyricOffset();
						ServiceUtil.startLyricUpdates();
					}
				}
			} else if ("com.zaltatro.android.song.change.name.success"
							.equals(action)) {
				// Without an _id extra the id defaults to Long.MIN_VALUE, which matches only a
				// current song id of that value, so the broadcast is then normally ignored, as is
				// a rename of any other song.
				final long songId = intent.getLongExtra(
								"_id", Long.MIN_VALUE);
				if (songId == ServiceUtil.getCurrentSongId()) {
					ctrl.showToastOnUiThread(ServiceUtil.getCurrentSongTitle());

					// The id is read again from the intent and cast to int for updateSongName, and
					// the queue dialog is refreshed afterwards.
					ctrl.playQueueAdapter.updateSongName( (int) intent.getLongExtra(
									"_id", Long.MIN_VALUE),intent.getStringExtra("display_name"));
							
					ctrl.playQueueDialog.refresh();
				}
			} else if ("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED"
							.equals(action)) {
				ctrl.getUiHandler()
								.removeMessages(17);
				ctrl.getUiHandler().sendEmptyMessage(
								17);
			} else if("com.zaltatro.android.music.avatarchanged".equals(action)) {
				// The bar avatar path, which is null if the extra is missing, travels as the
				// object of message 24.
				final String barAvatar =intent.getStringExtra("bar_avatar");
				ctrl.getUiHandler().removeMessages(24);
				ctrl.getUiHandler().obtainMessage(24, barAvatar).sendToTarget();
			} else if("com.zaltatro.android.music.avatarfullscreenchanged".equals(action)) {
				final String fullScreenAvatar=intent.getStringExtra("full_screen_avatar"); 
				// If the full-screen avatar setting is on, the path from the broadcast is used; if
				// it is off, default_full_path is sent whatever the extra holds.
				final String fullPath=AppStateSettings.getInstance().isShowFullScreenAvatar()?fullScreenAvatar:"default_full_path";
				ctrl.getUiHandler().obtainMessage(18, fullPath).sendToTarget();
				ctrl.scheduleLyricHide();
			} else if("com.zaltatro.android.music.queuechanged".equals(action)) {
				// queuechanged and reload_queue both collapse into a single pending message 23.
				ctrl.getUiHandler().removeMessages(23);
				ctrl.getUiHandler().sendEmptyMessage(23);
			}else if("com.zaltatro.android.reload_queue".equals(action)) {
				ctrl.getUiHandler().removeMessages(23);
				ctrl.getUiHandler().sendEmptyMessage(23);
			} else if ("com.zaltatro.android.play_buffering"
							.equals(action) || "com.zaltatro.android.music.startbuffer".equals(action)) {
				// Buffering is shown for play_buffering, startbuffer and
				// turn_on_loading_radio_mode. It is hidden by buffering_resume_play, by
				// playstatechanged, and by metachanged unless a network song is buffered but not
				// prepared.
				ctrl.setBufferingVisible(true);
			}else if("com.zaltatro.android.buffering_resume_play".equals(action)) {
				ctrl.setBufferingVisible(false);
			}else if("com.zaltatro.android.turn_on_loading_radio_mode".equals(action)) {
				ctrl.setBufferingVisible(true);
			}else if("com.zaltatro.android.cloud_music_delete_success".equals(action)) {
				// A cloud delete refreshes through message 1, like delete_audio_over and
				// update_fav_btn_state.
				ctrl.getUiHandler().removeMessages(1);
				ctrl.getUiHandler().sendEmptyMessage(1);
			}
		}
	}
}
