/*
 * Stores a UTF-8 response body from handleBytes and, on handleResult, reads its "status" and "msg"
 * JSON strings into a DeletePlayListResult. The body field carries state between the two calls, so
 * parsing depends on bytes having been delivered first.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class DeletePlayListProtocol implements ResponseListener{
	
	private String responseBody;
	  final DeletePlayListManager owner;

	  @Override
	  public void handleResult(Object paramObject){
	    parse((DeletePlayListResult)paramObject);
	  }

	  @Override
	  public void handleBytes(byte[] paramArrayOfByte)
	  {
	    // Null or empty bytes keep the previous body.
	    if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0))
	      return;
	    try {
	      this.responseBody = new String(paramArrayOfByte, "UTF-8");
	    } catch (Exception localException) {
	      return;
	    }
	  }
	  public DeletePlayListProtocol(DeletePlayListManager paramDeletePlayListManager) {
	    owner = paramDeletePlayListManager;
	  }

	  public void parse(DeletePlayListResult paramDeletePlayListResult)
	  {
	    if (paramDeletePlayListResult == null) {
	      return;
	    }
	    try
	    {
	      JSONObject localJSONObject = new JSONObject(this.responseBody);
	      LogUtil.logError("test", "DeletePlayListProtocol==============" + this.responseBody);
	      // Both keys are required whatever the status; a missing "msg" throws after status is
	      // set, and the catch then overwrites status with "0".
	      paramDeletePlayListResult.status = localJSONObject.getString("status");
	      paramDeletePlayListResult.message = localJSONObject.getString("msg");
	    }
	    catch (Exception localException) {
	      // Fallback on any parse failure: status "0" with a fixed message.
	      paramDeletePlayListResult.status = "0";
	      paramDeletePlayListResult.message = "未知错误";
	    }
	  }

	
}
