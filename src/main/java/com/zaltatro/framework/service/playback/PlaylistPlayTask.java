/*
 * Reads the history list from the local song store and hands it to the bound alarm playback
 * service, starting from a random index. If the list is missing or empty, it posts a message
 * instead. It does anything only when isServiceReady reports true; otherwise it returns after that
 * check, which may have started a rebind.
 */
package com.zaltatro.framework.service.playback;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.AlarmPlaybackApi;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 播放列表
 *
 */
class PlaylistPlayTask implements Runnable {
	/**
	 * Used only to resolve the empty-playlist string.
	 */
	private final Context context;

	PlaylistPlayTask(Context context){
		this.context = context;
	}
	
	@Override
	public void run(){
		if(AlarmPlaybackManager.isServiceReady()){
			ArrayList<KGSong> playlist = LocalSongStore.getResultCollections().getHistoryList();
			
			if(playlist == null || playlist.size()==0){
				KugouApplication.postInfo(context.getString(R.string.emptyplaylist));
				return;
			}else{
				KGSong[] array = playlist.toArray(new KGSong[playlist.size()]);
				// The interface is read once, so later calls in this run use this reference even
				// if service is cleared meanwhile.
				AlarmPlaybackApi player = AlarmPlaybackManager.service;
				
				try{
					player.setAuxMode(3);
					player.setPlayMode(1);
					player.applyRepeatMode(1);
					
					Random rand = new Random();
					// large lists are handed over in chunks of 500 songs
					if(array.length>500){
						// The playlist is cleared, with no broadcast, before chunking. For example, 1,234
						// songs go out as 500 and 500 with false, then the last 234 with true.
						player.clearPlaylist(false);
						
						int remain = array.length;
						// The same 500-slot array is refilled for each full chunk.
						KGSong[] submission = new KGSong[500]; 
						// The loop uses > 500, so exactly 500 remaining songs go out as the final
						// chunk with true. For 1,000 songs, the first pass copies indices 0 to 499
						// (1,000-1,000+i) with false, then the last 500 go with true.
						while(remain > 500){
							for(int i=0;i!=500;i++){
									submission[i] = array[array.length-remain+i];
							}
							player.enqueueSongs(submission, false);
							remain -= 500;
						}
						
						submission = new KGSong[remain]; 
						for(int i=0;i!=remain;i++){
							submission[i] = array[array.length-remain+i];
						}
						player.enqueueSongs(submission, true);
						
						
						// The index is drawn from 0 up to size-1 over the whole list, not over the
						// last chunk.
						player.playPosition(rand.nextInt(playlist.size()), false);
					}else{
						// Lists of 500 or fewer go in a single playSongs call, with the random
						// start index.
						player.playSongs(array,rand.nextInt(playlist.size()));
					}
					// Both branches end in play, and any failure on the way is printed and
					// abandons the run.
					player.play();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}	
	}
}
