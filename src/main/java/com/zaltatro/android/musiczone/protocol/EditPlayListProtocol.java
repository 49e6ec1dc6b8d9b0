/*
 * Holds the UTF-8 body delivered by handleBytes and, on handleResult, parses it into an
 * EditPlayListResult. Status "1" yields the new "sver" as an int, and other statuses yield "msg".
 * The body field is the only state shared between the two calls.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class EditPlayListProtocol implements ResponseListener{
	  private String responseBody;
	  final EditPlayListManager owner;

	  @Override
	  public void handleResult(Object paramObject)
	  {
	    parse((EditPlayListResult)paramObject);
	  }
	  @Override
	  public void handleBytes(byte[] paramArrayOfByte) {
	    
	    // Null or empty bytes keep the previous body.
	    if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0))
	      return;
	    try {
	      this.responseBody = new String(paramArrayOfByte, "UTF-8");
	    } catch (Exception localException) {
	      return;
	    }
	    
	  }
	  public EditPlayListProtocol(EditPlayListManager paramEditPlayListManager) {
		  
	    owner = paramEditPlayListManager;
	  }

	  public void parse(EditPlayListResult paramEditPlayListResult) {
	    
	    if (paramEditPlayListResult == null)
	      return;
	    
	    try
	    {
	      JSONObject localJSONObject = new JSONObject(this.responseBody);
	      LogUtil.logError("test", "EditPlayListProtocol==============" + this.responseBody);
	      paramEditPlayListResult.status = localJSONObject.getString("status");
	      
	      if ("1".equals(paramEditPlayListResult.status)) {
	        // getInt also accepts a numeric string such as "12", but throws on non-numeric text,
	        // which sends control to the catch.
	        paramEditPlayListResult.version = localJSONObject.getInt("sver");
	      } else {
	        
	        paramEditPlayListResult.message = localJSONObject.getString("msg");
	        
	      }
	    } catch (Exception localException) {
	      
	      // Fallback on any failure: status "0" and a fixed message, with version left at 0 unless
	      // it was already set.
	      paramEditPlayListResult.status = "0";
	      paramEditPlayListResult.message = "未知错误";
	      
	    }
	  }
}
