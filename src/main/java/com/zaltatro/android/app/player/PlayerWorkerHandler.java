/*
 * Handler on a caller-supplied looper that does a PlayerFragment's slower work, such as favorite
 * and download queries, bitmap decoding, playback-state reads and starting or pausing playback. It
 * posts results to the fragment's receiver handler using PlayerUiHandler codes. Some cases chain
 * on this handler: MSG_LOAD_BG_PATH feeds MSG_SET_BG_PATH, which triggers a lyric or skin
 * background build, and MSG_LOAD_QUEUE_COVER_PATH feeds MSG_PREPARE_QUEUE_COVER. MSG_LYRIC_SCROLL
 * and MSG_SWITCH_FULLSCREEN_PHOTO reschedule themselves. The fragment's currentPath, currentSongId
 * and resumed fields are state shared across cases, and every post here first removes pending
 * messages of the same code.
 */
package com.zaltatro.android.app.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

class PlayerWorkerHandler extends Handler {
	/**
	 * A weak reference, so pending and self-rescheduled messages do not keep the fragment alive.
	 */
	private final WeakReference fragmentRef;
	//work handler constants
	// handler constants
	public static final int MSG_WORK_HANDLER_ADD_FAVORITE = 1; // 检查是否收藏状态
	public static final int MSG_SHOW_FAV_TOAST = 2;
	public static final int MSG_CHANGE_PLAY_PAUSE = 3;//播放和暂停切换
	public static final int MSG_PLAY = 4;//播放
	public static final int MSG_PAUSE = 5;//暂停
	public static final int MSG_PREPARE_FAVORITE = 6;//准备收藏或者取消收藏
	public static final int MSG_SEND_SONG_INFO = 7;
	public static final int MSG_SWITCH_LYRICVIEW = 8;
	public static final int MSG_TOGGLE_LYRICVIEW = 9;
	public static final int MSG_ADDFAVORITE_SUCCESS = 16;//成功收藏
	public static final int MSG_LYRIC_SCROLL = 17;//歌词滚动
	public static final int MSG_SET_BG_PATH = 18;
	public static final int MSG_SWITCH_FULLSCREEN_PHOTO = 19;
	public static final int MSG_PREPARE_LYRIC_BG = 20;
	public static final int MSG_PREPARE_SKIN_BG = 21;
	public static final int MSG_PLAY_QUEUE_ITEM = 22;
	public static final int MSG_ADD_UPDATE_QUEUE = 23;
	public static final int MSG_PREPARE_QUEUE_COVER = 24;
	public static final int MSG_LOAD_BG_PATH = 25;
	public static final int MSG_LOAD_QUEUE_COVER_PATH = 32;
	public static final int MSG_PREPARE_BG = 33;
	public static final int MSG_PREPARE_DEFAULT_SKIN_BG = 34;
	
	public PlayerWorkerHandler(Looper looper, PlayerFragment fragment) {
		super(looper);
		fragmentRef = new WeakReference(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) {
		PlayerFragment fragment = (PlayerFragment) fragmentRef.get();
		// An early return also ends the self-rescheduling loops, because they re-post only from
		// inside their own cases.
		if (fragment == null || !fragment.isViewCreated()) {
			return;
		}
		
		switch (msg.what) {
			case MSG_SHOW_FAV_TOAST:
				fragment.toggleFavorite();
				break;
			// 更新收藏状态
			case MSG_PREPARE_FAVORITE:
				fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_PREPARE_FAVORITE);
				// isCurrentSongDownloaded is boxed into the message; the UI case unboxes it as a
				// Boolean.
				fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_PREPARE_FAVORITE, 
								fragment.isCurrentSongDownloaded()).sendToTarget();
				break;
			case MSG_CHANGE_PLAY_PAUSE:
				fragment.togglePlayback();
				break;
			case MSG_PLAY:
				fragment.play();
				break;
			case MSG_PAUSE:
				fragment.pause();
				break;
			case MSG_WORK_HANDLER_ADD_FAVORITE:// 查询收藏状态
				// arg1 is 1 for favorite and 0 otherwise; arg2 is always 0 here, so the UI side
				// shows no toast.
				if (fragment.isCurrentSongFavorite()) { // 是收藏状态
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_ADD_FAVORITE);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_ADD_FAVORITE, 1, 0).sendToTarget();
				} else { // 不是
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_ADD_FAVORITE);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_ADD_FAVORITE, 0, 0).sendToTarget();
				}
				
				break;
			case MSG_SWITCH_LYRICVIEW:
				// A stored type of 1 selects the dynamic view; any other value posts false.
				if (AppStateSettings.getInstance().getAppPlayLyricType() == 1) {
					// 显示动态歌词
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW, true).sendToTarget();
				} else {
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW, false).sendToTarget();
				}
				break;
			case MSG_TOGGLE_LYRICVIEW:
				// 切换歌词类型并刷新歌词视图
				if (AppStateSettings.getInstance().getAppPlayLyricType() == 1) {
					// Example: a stored type of 1 becomes 2 and posts false; a 2, or any other
					// value, becomes 1 and posts true.
					AppStateSettings.getInstance().setAppPlayLyricType(2);
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW, false).sendToTarget();
				} else {
					AppStateSettings.getInstance().setAppPlayLyricType(1);
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SWITCH_LYRICVIEW, true).sendToTarget();
				}
				break;
			case MSG_ADDFAVORITE_SUCCESS:
				fragment.updateFavoriteButton();
				break;
			case MSG_SEND_SONG_INFO:
				fragment.sendSongInfoMessage();
				break;
			case MSG_SET_BG_PATH:
				// The previous path is kept in currentSongId so that it can be compared with the
				// incoming one.
				fragment.currentSongId = fragment.currentPath;
				// A null payload maps to the "default_full_path" marker, which the prepare cases
				// treat as "use the skin background".
				fragment.currentPath = (msg.obj == null ? "default_full_path" : (String) msg.obj);
				if (fragment.currentSongId != fragment.currentPath) {
					// A rebuild runs only when the path changed, and the lyric area's collapsed
					// state picks which background is built.
					if (fragment.isLyricCollapsed()) {
						removeMessages(MSG_PREPARE_LYRIC_BG);
						sendEmptyMessage(MSG_PREPARE_LYRIC_BG);
					} else {
						removeMessages(MSG_PREPARE_SKIN_BG);
						sendEmptyMessage(MSG_PREPARE_SKIN_BG);
					}
				}
				break;
			case MSG_PREPARE_LYRIC_BG : {
				// 准备显示背景图片 换肤 还是封面可调用
				if (fragment.isLyricCollapsed()) {
					Bitmap bitmap = null;
					int[] size = BitmapLoader.getPlayerImageSize(fragment.getBaseActivity());
					// currentPath is decoded only when it is not the default marker and resumed is
					// off; otherwise the skin file is used, falling back to the skin resource, and
					// resumed is cleared, so a set resumed flag forces exactly one skin load.
					if (fragment.currentPath != "default_full_path" && !fragment.resumed) {
						bitmap = BitmapLoader.decodeFile(fragment.currentPath, size, true);
					} else {
						String basicPath = SkinUtils.getBackgroundPath(fragment.getBaseActivity());
						if (FileUtils.isFile(basicPath)) {
							bitmap = BitmapLoader.decodeFile(basicPath, size, true);
						} else {
							int backgroundId = SkinUtils.getBgResId(fragment.getBaseActivity());
							bitmap = BitmapLoader.decodeResource(fragment.getResources(),
									backgroundId, size, true);
						}
						
						// consider it done
						fragment.resumed = false;
					}
					// In collapsed mode the fragment is handed the bitmap before the UI post.
					fragment.onCoverLoaded(bitmap);
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SET_SCROLLVIEWHANDLER);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SET_SCROLLVIEWHANDLER, bitmap).sendToTarget();
				}
				break;
			}
			// This message polls itself every 15 * 1000 = 15000 ms. A broadcast goes out only when
			// the lyric area is expanded, the fragment is resumed, playback is running, and the
			// photo came from search and is not the wallpaper.
			case MSG_SWITCH_FULLSCREEN_PHOTO:{
				if (!fragment.isLyricCollapsed()) {
					
					// only while the player is visible and playing
					if (fragment.isResumed() && ServiceUtil.isPlaying()){
						// only a searched photo that is not the wallpaper
						if (fragment.isFromSearchPhoto() && !fragment.isWallpaper()) {
							fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.ACTION_SWITCH_FULL_SCREEN_PHOTO"));
						}
					}
				}
				// It reschedules whether or not the conditions held, so the loop keeps running
				// until the fragment goes away.
				removeMessages(MSG_SWITCH_FULLSCREEN_PHOTO);
				sendEmptyMessageDelayed(MSG_SWITCH_FULLSCREEN_PHOTO, 15 * 1000);
				break;
			}
			case MSG_PREPARE_SKIN_BG: {
				// This mirrors MSG_PREPARE_LYRIC_BG for the expanded state, but does not call
				// onCoverLoaded.
				if (!fragment.isLyricCollapsed()) {
					Bitmap bitmap = null;
					int[] size = BitmapLoader.getPlayerImageSize(fragment.getBaseActivity());
					if (fragment.currentPath != "default_full_path" && !fragment.resumed) {
						bitmap = BitmapLoader.decodeFile(fragment.currentPath, size, true);
					} else {
						String basicPath = SkinUtils.getBackgroundPath(fragment.getBaseActivity());
						if (FileUtils.isFile(basicPath)) {
							bitmap = BitmapLoader.decodeFile(basicPath, size, true);
						} else {
							int backgroundId = SkinUtils.getBgResId(fragment.getBaseActivity());
							bitmap = BitmapLoader.decodeResource(fragment.getResources(),
									backgroundId, size, true);
						}
						
						// consider it done
						fragment.resumed = false;
					}
					fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SET_SCROLLVIEWHANDLER);
					fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SET_SCROLLVIEWHANDLER, bitmap).sendToTarget();
				}
				break;
			}
			// Unlike the two cases above, this one always decodes and posts whatever the lyric
			// state is, and it targets MSG_SET_SCROLLVIEW_HANDLER_BG, which ignores a null bitmap.
			case MSG_PREPARE_BG: {
				Bitmap bitmap = null;
				// 准备显示背景图片 换肤 还是封面可调用
				int[] size = BitmapLoader.getPlayerImageSize(fragment.getBaseActivity());
				if (fragment.currentPath != "default_full_path" && !fragment.resumed) {
					bitmap = BitmapLoader.decodeFile(fragment.currentPath, size, true);
				} else {
					String basicPath = SkinUtils.getBackgroundPath(fragment.getBaseActivity());
					if (FileUtils.isFile(basicPath)) {
						bitmap = BitmapLoader.decodeFile(basicPath, size, true);
					} else {
						int backgroundId = SkinUtils.getBgResId(fragment.getBaseActivity());
						bitmap = BitmapLoader.decodeResource(fragment.getResources(),
								backgroundId, size, true);
					}
					
					// consider it done
					fragment.resumed = false;
				}
				
				if (fragment.isLyricCollapsed()) {
					fragment.onCoverLoaded(bitmap);
				}
				
				fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MSG_SET_SCROLLVIEW_HANDLER_BG);
				fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MSG_SET_SCROLLVIEW_HANDLER_BG, bitmap).sendToTarget();
				break;
			}
			case MSG_PREPARE_DEFAULT_SKIN_BG: {
				// 只使用皮肤背景
				int[] size = BitmapLoader.getPlayerImageSize(fragment.getBaseActivity());
				String basicPath = SkinUtils.getBackgroundPath(fragment.getBaseActivity());
				Bitmap bitmap;
				if (FileUtils.isFile(basicPath)) {
					bitmap = BitmapLoader.decodeFile(basicPath, size, true);
				} else {
					bitmap = BitmapLoader.decodeResource(fragment.getResources(),
							SkinUtils.getBgResId(fragment.getBaseActivity()), size, true);
				}
				
				if (fragment.isLyricCollapsed()) {
					fragment.onCoverLoaded(bitmap);
				}
				
				fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MSG_SET_SCROLLVIEW_HANDLER_BG);
				fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MSG_SET_SCROLLVIEW_HANDLER_BG, bitmap).sendToTarget();
				break;
			}
			case MSG_LYRIC_SCROLL:
				// The loop continues only while playback runs and the activity exists; once it
				// stops, something must send MSG_LYRIC_SCROLL again to restart it.
				if (ServiceUtil.isPlaying() && fragment.getBaseActivity() != null){
					// refreshProgress returns the delay in milliseconds until the next refresh.
					long ms = fragment.refreshProgress();
					
					removeMessages(MSG_LYRIC_SCROLL);
					sendEmptyMessageDelayed(MSG_LYRIC_SCROLL, ms);
				}
				break;
			case MSG_ADD_UPDATE_QUEUE: {
				KGSong[] songs = ServiceUtil.getAllSongs();
				int playlistId = ServiceUtil.getCurrentIndex();
				fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_PLAY_QUEUE);
				// arg1 carries the current index and arg2 is -1; the UI case reads only arg1 and
				// the song array.
				fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_PLAY_QUEUE, playlistId, -1, songs).sendToTarget();
				break;
			}
			case MSG_LOAD_BG_PATH: {
				String photoPath = ServiceUtil.getFullScreenPhotoPath();
				// With the full-screen avatar setting off, the default marker is used; otherwise
				// the photo path is passed on, and a null path is turned into the marker by
				// MSG_SET_BG_PATH.
				String bgPath = !AppStateSettings.getInstance().isShowFullScreenAvatar() ? "default_full_path" : photoPath;
				removeMessages(MSG_SET_BG_PATH);
				obtainMessage(MSG_SET_BG_PATH, bgPath).sendToTarget();
				break;
			}
			case MSG_LOAD_QUEUE_COVER_PATH: {
				String coverPath = ServiceUtil.getAlbumArtPath();
				removeMessages(MSG_PREPARE_QUEUE_COVER);
				obtainMessage(MSG_PREPARE_QUEUE_COVER, coverPath).sendToTarget();
				break;
			}
			case MSG_PREPARE_QUEUE_COVER: {
				Bitmap bitmap = null;
				// A null or empty path, or a file that decodes to an invalid bitmap, falls back to
				// the default album drawable.
				if (msg.obj == null	|| TextUtils.isEmpty((String)msg.obj)) {
					bitmap = BitmapUtils.decodeResource(fragment.getResources(), R.drawable.widget1_default_album);
				} else {
					bitmap = BitmapUtils.decodeFile((String) msg.obj); // 专辑图
					if (BitmapUtils.isInvalid(bitmap)) {
						bitmap = BitmapUtils.decodeResource(fragment.getResources(),
								R.drawable.widget1_default_album);
					}
				}
				
				int iconSize = fragment.getResources().getDimensionPixelSize(
						R.dimen.player_queue_list_icon_size);
				int borderSize = fragment.getResources().getDimensionPixelSize(
						R.dimen.player_queue_list_icon_border_size);
				// This makes an iconSize-square copy with a border of borderSize in the skin
				// color.
				Bitmap retBitmap = BitmapUtils.createBorderedBitmap(bitmap, iconSize, iconSize,
						borderSize,
						SkinUtils.getSkinColor(fragment.getBaseActivity()));
				// The source is recycled right after the copy, so only retBitmap is passed on.
				bitmap.recycle();
				fragment.getReceiverHandler().removeMessages(PlayerUiHandler.MPLAY_SET_QUEUE_COVER);
				fragment.getReceiverHandler().obtainMessage(PlayerUiHandler.MPLAY_SET_QUEUE_COVER, retBitmap).sendToTarget();
				break;
			}
			case MSG_PLAY_QUEUE_ITEM: {
				int position = msg.arg1;
				// arg1 is the tapped row's index in the play queue adapter.
				KGSong song = (KGSong) fragment.playQueueAdapter.getItem(position);
				
				// 判断是否当前没网络
				if (song != null && song.getType() != 0) {
					boolean isNetOK = CommonUtils.isNetworkAvailable(fragment.getBaseActivity());
					boolean isAllowNet = PlayerBridge.isNetworkAllowed();
					
					// 如果当前没有网络了
					if (!isNetOK || !isAllowNet) {
						// 如果歌曲恰好是当前正在播放的歌曲
						if (ServiceUtil.isCurrentSong(song)) {
							// 找到当前歌曲并且正在播放中，则暂停
							if (ServiceUtil.isPlaying()) {
								// Offline, or with network use not allowed, a tap on the song
								// already playing just pauses it, and break ends the case.
								ServiceUtil.pausePlayback();
								break;
							}
						}
						// 如果歌曲不是当前歌曲
						else {
							// 如果正在播放，先暂停
							if (ServiceUtil.isPlaying()) {
								// A different song stops the current playback before the
								// local-file check below.
								ServiceUtil.pausePlayback();
							}
						}
						
						// A -1 result at the chosen play quality leads to a no-network toast or
						// the offline-mode dialog, and both end the case. With any other result,
						// the tap falls through and the song is played.
						if (LocalSongStore.checkSongQuality(song,
								CommonUtils.getPlayQuality(fragment.getBaseActivity())) == -1) {
							
							// 如果本地没有歌曲文件，并且没网，则提示，如果省流量，则提示
							if (!isNetOK) {
								fragment.showMessageById(R.string.no_network);
								break;
							} else if (!isAllowNet) {
								CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
								break;
							}
						}
					}
				}
				
				// 如果在播放列表点击
				if (position == ServiceUtil.getCurrentIndex()) {
					if (ServiceUtil.isPlaying()) {
						ServiceUtil.pausePlayback();
					} else {
						ServiceUtil.resumePlayback();
					}
				} else {
					if (!ServiceUtil.isRadioPlaying()) {
						ServiceUtil.playAll(fragment.getAppContext(), fragment.playQueueAdapter.getSongs(),
								position, -2L, true);
					} else {
						ServiceUtil.playAllWithType(fragment.getAppContext(), fragment.playQueueAdapter.getSongs(),
								position, ServiceUtil.getPlaylistId(), -4L);
					}
				}
				break;
			}
			
			
			
		}
	}
}
