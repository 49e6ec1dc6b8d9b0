/*
 * Runs a playlist delete synchronously. It builds a request with signed parameters and executes it
 * through the HTTP client, with a DeletePlayListProtocol as the listener. The listener then parses
 * the captured body into a fresh DeletePlayListResult. If anything in the primary attempt throws,
 * the same request and listener are run once more against the backup address on a new client. A
 * second failure returns null instead of a result.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.Hashtable;

public class DeletePlayListManager {
		  /**
		   * Returns the filled result, whose status is "0" if the body could not be parsed, or
		   * null if both attempts threw.
		   */
		  public DeletePlayListResult deletePlayList(int paramInt)
		  {
		    DeletePlayListRequest localDeletePlayListRequest = new DeletePlayListRequest(this);
		    // buildParams runs outside the try blocks, so an exception while building or signing
		    // the parameters propagates out of deletePlayList.
		    localDeletePlayListRequest.setParams(buildParams(paramInt));
		    ResponseListener localResponseListener = new DeletePlayListProtocol(this);
		    DeletePlayListResult localDeletePlayListResult=new DeletePlayListResult(this);
		    try
		    {
		       
		    	localDeletePlayListRequest.setUsePrimary(true);
		       
		    	KugouHttpClient localKugouHttpClient = KugouHttpClient.create();
		    	localKugouHttpClient.setRetryOnFailure(true);
		    	localKugouHttpClient.execute(localDeletePlayListRequest, localResponseListener);
		    	// handleResult has to follow execute because parsing reads the body the listener
		    	// captured during execute.
		    	localResponseListener.handleResult(localDeletePlayListResult);
		    	 
		        
		    }
		    catch (Exception localException1)
		    {
		      try
		      {
		        // The backup client is created without retry on failure being set.
		        localDeletePlayListRequest.setUsePrimary(false);
		        KugouHttpClient.create().execute(localDeletePlayListRequest, localResponseListener);
		        localResponseListener.handleResult(localDeletePlayListResult);
		      }
		      catch (Exception localException2)
		      {
		        localDeletePlayListResult = null;
		      }
		    }
		    	
		       
		    
		    return localDeletePlayListResult;
		  }

		  /**
		   * Builds the table of parameters for the GET request; key is computed over uid, rid,
		   * pid, version and device id, concatenated in that order.
		   */
		  private Hashtable buildParams(int paramInt)
		  {
		    Hashtable localHashtable;
		    String userId = String.valueOf(PlayerBridge.getListSize());

		    // request signature over uid, rid, product id, version, device id and salt
		    String key = new Encryptor().encrypt(userId + paramInt + ProtocolConstants.pid + CommonUtils.getVersionCode(KugouApplication.getAppContext()) + CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "YOUR_SIGN_SALT", "UTF-8");
		    localHashtable = new Hashtable();
		    localHashtable.put("uid", userId);
		    // rid is stored as a boxed Integer, not a String; Hashtable rejects null, so a null
		    // device id or key would throw NullPointerException here.
		    localHashtable.put("rid", paramInt);
		    localHashtable.put("pid", ProtocolConstants.pid);
		    localHashtable.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
		    localHashtable.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
		    localHashtable.put("key", key);
		    
		    return localHashtable;
		  }
}
