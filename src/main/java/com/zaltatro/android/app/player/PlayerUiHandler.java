/*
 * Handler on the creating thread's looper that applies results sent by PlayerWorkerHandler and
 * others to a PlayerFragment's views. It covers favorite state and toasts, download enabling,
 * lyric mode, the seek bar, background and queue covers, and the play queue. Each case casts
 * msg.obj to the type its sender packed, so a sender and its case must agree on that payload type.
 * Senders clear pending messages of the same code before posting, so usually only the latest
 * update reaches this handler.
 */
package com.zaltatro.android.app.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

@SuppressWarnings("unchecked")
class PlayerUiHandler extends Handler {
	/**
	 * A weak reference, so queued messages do not keep a destroyed fragment alive.
	 */
	private final WeakReference fragmentRef;
	
	// fragment constants
	public static final int MPLAY_ADD_FAVORITE = 1; // 添加收藏
	public static final int MPLAY_PREPARE_FAVORITE = 2; // 准备收藏或取消收藏
	public static final int MPLAY_REFRESH_INFO = 3; // 设置歌名信息
	public static final int MPLAY_SWITCH_LYRICVIEW = 4; // 修改为动态歌词视图
	public static final int MPLAY_REFRESH_SEEKER = 5; // 重置滑块状态
	public static final int MPLAY_REFRESH_SEEKER_DETAIL = 6; // 刷新滑块细节状态
	public static final int MPLAY_SET_SCROLLVIEWHANDLER = 7;//设置全屏viewpager背景的bitmap
	public static final int MPLAY_PLAY_QUEUE = 8;
	public static final int MPLAY_SET_QUEUE_COVER = 9;
	public static final int SEEKER_TOUCH = 16;
	public static final int LYRICVIEW_TOUCH = 17;
	public static final int MSG_SET_SCROLLVIEW_HANDLER_BG = 18;
	public static final int MPLAY_DELAY_FAVORITE = 19;
	
	public PlayerUiHandler(PlayerFragment fragment) {
		fragmentRef = new WeakReference(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) {
		PlayerFragment fragment = (PlayerFragment) fragmentRef.get();
		// Every message is dropped once the fragment has been collected or its view is not marked
		// created.
		if (fragment == null || !fragment.isViewCreated())
			return;
		
		switch (msg.what) {
		
			case MPLAY_ADD_FAVORITE:
				if (msg.arg1 == 1) { // 是收藏状态
					fragment.setViewCreated(true);
					// arg2 decides whether a toast and the two list-refresh broadcasts go out; the
					// worker's favorite query posts arg2 = 0, so that path updates state silently.
					if (msg.arg2 == 1) {
						fragment.showMessageById(R.string.add_favourite);
						fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_audio_list"));
						fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.refresh_my_fav_num"));
					}
				} else {
					fragment.setViewCreated(false);

					if (msg.arg2 == 1) { // 有提示
						fragment.showMessageById(R.string.delete_favourite);
						fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_audio_list"));
						fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.refresh_my_fav_num"));
					}

				}
				break;
			
			case MPLAY_PREPARE_FAVORITE: {
				// Unboxing needs a Boolean payload; a null obj would throw here.
				boolean downloaded = (Boolean)msg.obj;
				fragment.setDownloadEnabled(downloaded);
				break;
			}
			case MPLAY_REFRESH_INFO: {
				PlayerSongHolder holder = (PlayerSongHolder)msg.obj;
				fragment.downloadSong(holder.song, holder.name);
				break;
			}
			case MPLAY_SWITCH_LYRICVIEW: {
				boolean supportDynamic = (Boolean)msg.obj;
				fragment.setLyricMode(supportDynamic, true, true);
				break;
			}
			case MPLAY_REFRESH_SEEKER:
				fragment.resetSeeker();
				break;
			case MPLAY_REFRESH_SEEKER_DETAIL: {
				PlayerUpdateArgs detaiArgs = (PlayerUpdateArgs)msg.obj;	
				// The first two ints and the two texts map in order onto updateSeekerProgress's
				// four arguments.
				fragment.updateSeekerProgress(detaiArgs.firstInt, detaiArgs.secondInt, detaiArgs.firstText, detaiArgs.secondText);
				break;
			}
			case MPLAY_SET_SCROLLVIEWHANDLER: {
				Bitmap bitmapToSet = (Bitmap)msg.obj;
				fragment.setBackgroundCover(bitmapToSet);
				break;
			}
			case MPLAY_PLAY_QUEUE: {
				KGSong[] songs = (KGSong[]) msg.obj;
				int id = msg.arg1;
				fragment.playQueue(songs, id);
				break;
			}
			case MPLAY_SET_QUEUE_COVER: {
				// Both branches pass msg.obj along, so a null payload clears the queue cover.
				if (msg.obj != null) {
					fragment.setQueueCover((Bitmap) msg.obj);
				} else {
					fragment.setQueueCover(null);
				}
				break;
			}
			case MSG_SET_SCROLLVIEW_HANDLER_BG: {
				if (msg.obj != null){
					// The next view is cleared before the new bitmap goes on the current view; a
					// null payload changes nothing.
					fragment.getNextBackgroundView().setImageBitmap(null);
					fragment.getCurrentBackgroundView().setImageBitmap((Bitmap) msg.obj);
					fragment.hideDefaultSkin();
				}
				break;
			}
			case MPLAY_DELAY_FAVORITE: {
				fragment.likeButton.setClickable(true);
				break;
			}
			// The menu is acted on only when isMenuHidden reports true; otherwise the touch is
			// ignored.
			case SEEKER_TOUCH:
				if (fragment.isMenuHidden()) {
					fragment.hideMenu(true);
				}
				break;
			case LYRICVIEW_TOUCH:
				if (fragment.isLyricMenuHidden()){
					fragment.hideLyricMenu(true);
				}
				break;
		}
	}
}
