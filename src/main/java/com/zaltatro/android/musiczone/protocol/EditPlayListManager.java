/*
 * Sends a title, tags and intro edit for one playlist synchronously and returns the parsed
 * EditPlayListResult. The primary address is tried with retry enabled; if that throws, the backup
 * address is tried once with the same request and listener.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class EditPlayListManager{
  public EditPlayListResult editPlayList(int paramInt,String paramString1,String paramString2,String paramString3){
    EditPlayListRequest localEditPlayListRequest = new EditPlayListRequest(this, paramInt, paramString1,paramString2,paramString3);
    
    ResponseListener localResponseListener = new EditPlayListProtocol(this);
    EditPlayListResult localEditPlayListResult=new EditPlayListResult(this);
    try
    {
      localEditPlayListRequest.setUsePrimary(true);
      KugouHttpClient localKugouHttpClient = KugouHttpClient.create();
      localKugouHttpClient.setRetryOnFailure(true);
      localKugouHttpClient.execute(localEditPlayListRequest, localResponseListener);
      // Parsing has to follow execute, because the listener captures the body there.
      localResponseListener.handleResult(localEditPlayListResult);
     
    } catch (Exception localException1) {
      try {
        localEditPlayListRequest.setUsePrimary(false);
        KugouHttpClient.create().execute(localEditPlayListRequest, localResponseListener);
        localResponseListener.handleResult(localEditPlayListResult);
       
      } catch (Exception localException2) {
      }
    }
    
    // A second failure is swallowed and the result is still returned, unlike in the delete and
    // image managers; if neither attempt got through execute, status stays null and version stays
    // 0.
    return localEditPlayListResult;
  }
  
}
