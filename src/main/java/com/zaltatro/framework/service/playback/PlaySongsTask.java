package com.zaltatro.framework.service.playback;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.IKugouPlaybackService;
import com.zaltatro.framework.setting.operator.AppStateSettings;

/**
 * 播放列表切换
 *
 */
class PlaySongsTask implements Runnable {
	private final IKugouPlaybackService playbackService;
	private final int mode;
	private final Context context;
	private final int position;
	private final int playMode;
	private final KGSong[] songs;
	private final boolean shuffle;
	private final long resumePosition;
	
	PlaySongsTask(IKugouPlaybackService playbackService,int mode,Context context,int position,int playMode,KGSong[] songs,boolean shuffle,final long resumePosition){
		this.playbackService = playbackService;
		this.mode = mode;
		this.context = context;
		this.position = position;
		this.playMode = playMode;
		this.songs = songs;
		this.shuffle = shuffle;
		this.resumePosition = resumePosition;
	}

	@Override
	public void run(){
		// Any remote failure silently skips all remaining steps, including saving resumePosition.
		try{
			//记录当前播放模式,修改模式
			int m = playbackService.getMusicType();
			// The broadcast is sent only when switching into mode 1 from another mode. Leaving
			// mode 1 sends none.
			if(mode == 1){
				if(m != 1){
					playbackService.enterLoadingRadio();
					context.sendBroadcast(new Intent("com.zaltatro.android.music.playmodechanged"));
				}
			}else{
				if(m == 1){
					playbackService.exitLoadingRadio();
				}
			}
			
			//设置播放参数,播放歌曲
			int pos = position;
			// A negative position is clamped to 0.
			if(pos < 0) pos = 0;
			
			playbackService.setPlayMode(playMode);
			playbackService.setMusicType(mode);
			
			// large lists are handed over in chunks of 500 songs
			if(songs.length > 500){
				// For large lists the shuffle argument is ignored: the old queue is emptied and the
				// songs are appended in order. Playback starts through playAt after the last chunk.
				// For example, 1,001 songs go out as 500, 500, then 1.
				playbackService.clearQueue(false);
				int remain = songs.length;
                KGSong[] submission = new KGSong[500]; 
                while(remain > 500){
                        for(int i=0;i!=500;i++){
                                submission[i] = songs[songs.length-remain+i];
                        }
                        playbackService.enqueue(submission, false);
                        remain -= 500;
                }
                submission = new KGSong[remain]; 
                for(int i=0;i!=remain;i++){
                        submission[i] = songs[songs.length-remain+i];
                }
                playbackService.enqueue(submission,true);
                playbackService.playAt(pos, true);
			}else{
				 playbackService.openQueue(songs,pos,shuffle);
			}
			
			// A value of 0 or -2 leaves the stored play list unchanged.
			if(resumePosition!=0 && resumePosition!=-2)
				AppStateSettings.getInstance().setCurrentPlayList(this.resumePosition);
		}catch(Exception ex){}
	}
}
