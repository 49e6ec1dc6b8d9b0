package com.zaltatro.framework.service.playback;

import com.zaltatro.android.common.entity.KGSong;

/**
 * Sends songs to ServiceUtil.playbackService in batches; only the final batch uses
 * addSongs. Any failure, including a null service, is swallowed.
 */
class InsertSongsTask implements Runnable {
	
	private final KGSong[] songs;
	private final boolean shuffle;

	InsertSongsTask(KGSong[] songs,boolean shuffle){
		this.songs = songs;
		this.shuffle = shuffle;
	}
	
	@Override
	public void run() {
		try {
			// large lists are handed over in chunks of 500 songs
			if(songs.length > 500){
				int remain = songs.length;
				KGSong[] submission = new KGSong[500]; 
				// Reverse order. For example, with 1,200 songs the batches are songs[700..1199],
				// then songs[200..699], then a last batch of songs[0..199].
				if(shuffle){
			      // chunks are taken from the end of the list towards its start
			      while(remain > 500){
			    	  for(int i=0;i!=500;i++){
			    	  	  submission[i] = songs[remain-500+i];
					  }
			    	  
			    	  ServiceUtil.playbackService.enqueue(submission, true);
			          remain -= 500;
			       }
			      
			      submission = new KGSong[remain]; 
			      for(int i=0;i!=remain;i++){
			    	  submission[i] = songs[i];
			      }
			      ServiceUtil.playbackService.addSongs(submission, true);
			    }else{
			      // Forward order. With 1,200 songs the batches are songs[0..499], then
			      // songs[500..999], then a last batch of songs[1000..1199].
			      while(remain > 500){
			    	  for(int i=0;i!=500;i++){
			    		  submission[i] = songs[songs.length-remain+i];
			    	  }
			          ServiceUtil.playbackService.enqueue(submission, false);
			          remain -= 500;
			       }
			      
			      submission = new KGSong[remain]; 
			      for(int i=0;i!=remain;i++){
			    	  submission[i] = songs[songs.length-remain+i];
			      }
					
			      ServiceUtil.playbackService.addSongs(submission, false);
				}
			}else{
				// Lists of 500 songs or fewer go as a single last batch.
				ServiceUtil.playbackService.addSongs(songs,shuffle);
			}
		}catch(Exception ex){

		}
	}
}
