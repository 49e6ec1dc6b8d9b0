/*
 * Captures a UTF-8 response body, then parses it into an EditPlayListImageResult when handleResult
 * is called. Status "1" reads the new "icon" and "sver" as strings; any other status reads only
 * "msg". The body lives in a field between the two calls, so handleBytes has to run first.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class EditPlayListImageProtocol implements ResponseListener{
	  private String responseBody;
	  final EditPlayListImageManager owner;

	  @Override
	  public void handleResult(Object paramObject)
	  {
	    parse((EditPlayListImageResult)paramObject);
	  }
	  @Override
	  public void handleBytes(byte[] paramArrayOfByte) {
	    
	    // Null or empty bytes leave responseBody as it was.
	    if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0))
	      return;
	    try {
	      this.responseBody = new String(paramArrayOfByte, "UTF-8");
	    } catch (Exception localException) {
	      return;
	    }
	    
	  }
	  public EditPlayListImageProtocol(EditPlayListImageManager paramEditPlayListImageManager) {
		  
	    owner = paramEditPlayListImageManager;
	  }

	  public void parse(EditPlayListImageResult paramEditPlayListImageResult) {
	    
	    if (paramEditPlayListImageResult == null)
	      return;
	    
	    try
	    {
	      JSONObject localJSONObject = new JSONObject(this.responseBody);
	      LogUtil.logError("test", "EditPlayListImageProtocol==============" + this.responseBody);
	      paramEditPlayListImageResult.status = localJSONObject.getString("status");
	      
	      // Only the exact string "1" counts as success; "sver" is kept as a String here, whereas
	      // EditPlayListProtocol reads the same key as an int.
	      if ("1".equals(paramEditPlayListImageResult.status)) {
	        paramEditPlayListImageResult.icon = localJSONObject.getString("icon");
	        paramEditPlayListImageResult.version = localJSONObject.getString("sver");
	      } else {
	        
	        // On a non-success status, icon and version stay null.
	        paramEditPlayListImageResult.message = localJSONObject.getString("msg");
	        
	      }
	    } catch (Exception localException) {
	      
	      // Fallback on any failure: status "0" and a fixed message; an icon already read before
	      // the failure keeps its value.
	      paramEditPlayListImageResult.status = "0";
	      paramEditPlayListImageResult.message = "未知错误";
	      
	    }
	  }
}
