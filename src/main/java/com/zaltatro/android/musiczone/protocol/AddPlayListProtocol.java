/*
 * Collects a response body as UTF-8 text in handleBytes, then parses it as JSON into a UserProfile
 * when handleResult is called. The body is kept in a field between the two calls, so handleBytes
 * has to run before handleResult.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class AddPlayListProtocol implements ResponseListener{
	private String responseBody;
	final ZoneDetailLoader owner;

	  @Override
	  public void handleBytes(byte[] paramArrayOfByte)
	  {
	    // Null or empty bytes leave responseBody as it was, so parse then sees an earlier body or
	    // null.
	    if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0))
	      return;
	    try {
	      this.responseBody = new String(paramArrayOfByte, "UTF-8");
	    } catch (Exception localException) {
	      return;
	    }
	  }
	  @Override
	  public void handleResult(Object paramObject) {
	    // The cast throws ClassCastException if the caller passes anything other than a
	    // UserProfile.
	    parse((UserProfile)paramObject);
	  }
	  public AddPlayListProtocol(ZoneDetailLoader paramZoneDetailLoader) {
		  owner = paramZoneDetailLoader;
	  }
	  public void parse(UserProfile paramUserProfile)
	  {
	    if (paramUserProfile == null) {
	      return;
	    }
	    try
	    {
	      JSONObject localJSONObject = new JSONObject(this.responseBody);
	      LogUtil.logError("test", "AddPlayListProtocol==============" + this.responseBody);
	      // The "status" string is stored in name; an empty status reads "sver" into text, any
	      // other status reads "msg" into url.
	      paramUserProfile.name = localJSONObject.getString("status");
	      if ("".equals(paramUserProfile.name)) {
	       
	    	  paramUserProfile.text = localJSONObject.getString("sver");
	        
	      } else {
	        paramUserProfile.url = localJSONObject.getString("msg");
	      }
	    } catch (Exception localException) {
	      // Any failure, such as an unparsable body or a missing key, sets name to "0" and url to
	      // a fixed message; fields written before the failure keep their values.
	      paramUserProfile.name = "0";
	      paramUserProfile.url = "未知错误";
	    }
	  }
}
