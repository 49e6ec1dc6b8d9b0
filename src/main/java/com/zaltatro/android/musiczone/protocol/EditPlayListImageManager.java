/*
 * Uploads a new playlist image synchronously and returns the parsed result. The request is
 * executed first on the primary address with retry enabled, and after execute returns the listener
 * parses the captured body into the result. If that throws, it runs once on the backup address.
 * The method returns null only when both attempts throw.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.File;

public class EditPlayListImageManager{
  public EditPlayListImageResult editPlayListImage(int paramInt,File paramFile){
    EditPlayListImageRequest localEditPlayListImageRequest = new EditPlayListImageRequest(this, paramInt, paramFile);
    
    ResponseListener localResponseListener = new EditPlayListImageProtocol(this);
    EditPlayListImageResult localEditPlayListImageResult=new EditPlayListImageResult(this);
    try
    {
      localEditPlayListImageRequest.setUsePrimary(true);
      KugouHttpClient localKugouHttpClient = KugouHttpClient.create();
      localKugouHttpClient.setRetryOnFailure(true);
      localKugouHttpClient.execute(localEditPlayListImageRequest, localResponseListener);
      // Parsing has to follow execute, since the listener fills its body during execute.
      localResponseListener.handleResult(localEditPlayListImageResult);
     
    } catch (Exception localException1) {
      try {
        localEditPlayListImageRequest.setUsePrimary(false);
        KugouHttpClient.create().execute(localEditPlayListImageRequest, localResponseListener);
        localResponseListener.handleResult(localEditPlayListImageResult);
       
      } catch (Exception localException2) {
    	  
    	  // A failed backup attempt discards the result, so callers have to check for null before
    	  // reading status.
    	  localEditPlayListImageResult = null;
      }
    }
    
    return localEditPlayListImageResult;
  }

  
}
