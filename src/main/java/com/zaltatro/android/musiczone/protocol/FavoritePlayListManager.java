/*
 * Sends six int values describing a playlist to the playlist song-fav address and parses the
 * response into a SongInfo. The primary address is tried with retry enabled, then the backup
 * address once if that throws. The SongInfo is returned on status "1", and null in every other
 * case, including when both attempts throw.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class FavoritePlayListManager{
  public SongInfo favoritePlayList(int paramInt1,int paramInt2,int paramInt3,int paramInt4, int paramInt5,int paramInt6){
    FavoritePlayListRequest localFavoritePlayListRequest = new FavoritePlayListRequest(this, paramInt1,paramInt2,paramInt3,paramInt4,paramInt5,paramInt6);
    
    ResponseListener localResponseListener = new FavoritePlayListProtocol(this);
    FavoritePlayListResult localFavoritePlayListResult=new FavoritePlayListResult(this);
    try
    {
      localFavoritePlayListRequest.setUsePrimary(true);
      KugouHttpClient localKugouHttpClient = KugouHttpClient.create();
      localKugouHttpClient.setRetryOnFailure(true);
      // The listener captures the body during execute, which handleResult then parses.
      localKugouHttpClient.execute(localFavoritePlayListRequest, localResponseListener);
      localResponseListener.handleResult(localFavoritePlayListResult);
     
    } catch (Exception localException1) {
      try {
        localFavoritePlayListRequest.setUsePrimary(false);
        KugouHttpClient.create().execute(localFavoritePlayListRequest, localResponseListener);
        localResponseListener.handleResult(localFavoritePlayListResult);
       
      } catch (Exception localException2) {
    	   
    	  return null;
      }
    }
    
    // playlist is set only when status is "1" and every field reads cleanly; status and message
    // are not returned, so a server message and a network failure both reach the caller as null.
    return localFavoritePlayListResult.playlist;
  }
  
}
