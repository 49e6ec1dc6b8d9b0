/*
 * Refreshes the playlist fragment when app broadcasts arrive, branching on the intent action. Most
 * branches follow one sequence: empty fragment.songs, refill it from loadSongsFromDb(playlistId),
 * hand that same list to the adapter, reattach the adapter to the pull-list delegate so rows
 * rebind, then refresh the count text and show content. Because setSongs keeps the list reference,
 * fragment and adapter share one song list after such a reload. All state read and written is the
 * fragment's package-visible fields; the receiver holds none of its own.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.scan.MediaScanner;

import java.util.ArrayList;
import java.util.Iterator;

class MusicChangeReceiver extends BroadcastReceiver {

	final MyCloudMusicListFragment fragment;

	MusicChangeReceiver(MyCloudMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.zaltatro.android.music.listchanged".equals(action)){//当播放列表改变时 来刷新列表
			// Reattaching the same adapter makes the list rebind its rows; the selection is then
			// cleared so no stale row stays marked.
			fragment.getPullListDelegate().setAdapter(fragment.adapter);
			fragment.refreshCountText();
			fragment.adapter.clearSelection();
		}else if("com.zaltatro.android.music.changeto_stopstate".equals(action)){//切换到停止状态时 先来保存hash值 再来刷新列表
			String hashValue = intent.getStringExtra("currentplayhashvalue");
			String extName = intent.getStringExtra("currentplayextname");
			// Both extras are required; with either missing, the previous playing hash and
			// extension remain.
			if( hashValue != null && extName != null)
				fragment.adapter.setPlayingSong(hashValue, extName);
			fragment.getPullListDelegate().setAdapter(fragment.adapter);	
			fragment.refreshCountText();
		}else if("com.zaltatro.android.cloud_music_delete_success".equals(action)){//删除单曲成功之后 来刷新列表
			if(fragment.playlistInfo!=null&&fragment.playlistId>0){
				fragment.songs.clear();
                ArrayList<KGSong> in = fragment.loadSongsFromDb(fragment.playlistId);
                fragment.songs.addAll(in);
				fragment.adapter.setSongs(fragment.songs);
				fragment.showContent();
				fragment.getPullListDelegate().setAdapter(fragment.adapter);
				fragment.refreshCountText();
			}
		}else if("com.zaltatro.android.update_playlist_audio".equals(action)){//歌单歌曲更新时 刷新列表
			// The default -1 can never match, since the fragment's playlistId must also be
			// positive; e.g. extra 12 with playlistId 12 reloads, while 13 does nothing.
			int id = intent.getIntExtra("playlist_id", -1);
			if(fragment.playlistId == id && fragment.playlistId > 0){
				fragment.songs.clear();
                ArrayList<KGSong> in = fragment.loadSongsFromDb(fragment.playlistId);
                fragment.songs.addAll(in);
				fragment.adapter.setSongs(fragment.songs);
				fragment.showContent();
				fragment.getPullListDelegate().setAdapter(fragment.adapter);	
				fragment.refreshCountText();
			}
        }else if("com.zaltatro.android.add_net_fav_success".equals(action)){//添加单曲到播放列表中 成功后 刷新列表
            int playlistId = intent.getIntExtra("playlistId", 0);
            int createUserId = intent.getIntExtra("createUserId", 0);
            int createListId = intent.getIntExtra("createListId", 0);
            // The playlist is reloaded only when the broadcast names this fragment's list: the
            // creator user id is positive and equals listUserId, and createListId equals a
            // positive listId. The current song list is reloaded afterwards whether or not that
            // matched.
            if(createUserId > 0 && fragment.listId > 0 && createUserId == fragment.listUserId && createListId == fragment.listId){
                fragment.loadPlaylist(playlistId);
            }
            //update 当前列表
            if(fragment.adapter != null && fragment.playlistId > 0){
                fragment.songs.clear();
                ArrayList<KGSong> in = fragment.loadSongsFromDb(fragment.playlistId);
                fragment.songs.addAll(in);
                fragment.adapter.setSongs(fragment.songs);
                fragment.getPullListDelegate().setAdapter(fragment.adapter);
                fragment.refreshCountText();
                fragment.showContent();
            }

		}else if("com.zaltatro.android.song.change.name.success".equals(action)){//修改歌名时更新成功后 刷新列表
			if(fragment.adapter != null){
				// Renames in place within the adapter's current list; only the first song whose id
				// equals the _id extra is changed, and with no _id extra the default
				// Long.MIN_VALUE is compared.
				ArrayList songs = fragment.adapter.getSongList();
				Iterator<KGSong> iter = songs.iterator();
				while(iter.hasNext()){
					KGSong item = iter.next();
					long id = intent.getLongExtra("_id", Long.MIN_VALUE);
					if(item.getId()==(id)){
						String newName = intent.getStringExtra("display_name");
						item.setDisplayName(newName);
						break;
					}
				}
				// Passing the same list back and reattaching the adapter makes the renamed title
				// redraw.
				fragment.adapter.setSongs(songs);
				fragment.getPullListDelegate().setAdapter(fragment.adapter);
				fragment.refreshCountText();
			}

		}else if("com.zaltatro.android.playlist_update_success".equals(action)){//歌单修改的时候 刷新列表
			fragment.postUiMessage(6);			
			if(fragment.adapter != null && fragment.playlistId > 0){
				fragment.songs.clear();
                ArrayList<KGSong> in = fragment.loadSongsFromDb(fragment.playlistId);
                fragment.songs.addAll(in);
				fragment.adapter.setSongs(fragment.songs);
				fragment.getPullListDelegate().setAdapter(fragment.adapter);
				fragment.refreshCountText();
				fragment.showContent();
			}
        } else if ("com.zaltatro.android.cloud_music_saved".equals(action)) {//保存歌单到云端成功时的 刷新列表
            if (fragment.adapter != null && fragment.playlistId > 0) {
                fragment.songs.clear();
                ArrayList<KGSong> in = fragment.loadSongsFromDb(fragment.playlistId);
                fragment.songs.addAll(in);
                fragment.adapter.setSongs(fragment.songs);
                fragment.getPullListDelegate().setAdapter(fragment.adapter);
                fragment.refreshCountText();
                fragment.showContent();
            }
		}else if("com.zaltatro.android.action.download_complete".equals(action)){//下载完成时 刷新列表
			if(fragment.adapter != null){

				// With a positive playlistId the list is reloaded from the database; otherwise the
				// in-memory songs are only re-marked by MediaScanner.markFilteredSongs before
				// rebinding.
				if(fragment.playlistId>0){
					fragment.songs.clear();
                    ArrayList<KGSong> in = fragment.loadSongsFromDb(fragment.playlistId);
                    fragment.songs.addAll(in);
					fragment.adapter.setSongs(fragment.songs);
					fragment.getPullListDelegate().setAdapter(fragment.adapter);
					fragment.refreshCountText();
					fragment.showContent();
				}else{
					MediaScanner.markFilteredSongs(fragment.songs);
					fragment.getPullListDelegate().setAdapter(fragment.adapter);
					fragment.refreshCountText();
					fragment.showContent();
				}
			}
		}else if("com.zaltatro.android.action.local_audio_change".equals(action)){//本地音乐库改变的时候
			if(fragment.songs != null && fragment.adapter != null){
				// Re-marks the current songs in place rather than reloading them.
				MediaScanner.markFilteredSongs(fragment.songs);
				fragment.getPullListDelegate().setAdapter(fragment.adapter);
				fragment.refreshCountText();
				fragment.showContent();
			}


		}else if("com.zaltatro.android.action.offline_list_refresh".equals(action)){//更新离线列表 来刷新整个列表
			// Offline changes are forwarded only while downloadStatus is 1, and only with a hash
			// extra; state defaults to -1 when absent. The hash and state travel in the message
			// Bundle to the fragment's handler.
			if(fragment.downloadStatus == 1){
				String hash = intent.getStringExtra("hashvalue");
				int state = intent.getIntExtra("state", -1);
				LogUtil.logInfo("当前离线状态:"+state+"-hash:"+hash);
				if(hash != null){
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("hash", hash);
					b.putInt("state", state);
					msg.what = 2;
					msg.setData(b);
					fragment.sendHandlerMessage(msg);
				}

			}

		}else if("com.zaltatro.android.action.update_list_success_refresh".equals(action)){//在更新歌单成功时 刷新列表
			fragment.postMessage(8);
	    }
	}
}
