/*
 * Keeps the UTF-8 body from handleBytes and, on handleResult, turns it into a SongInfo stored on a
 * FavoritePlayListResult. Status "1" fills the SongInfo field by field from the JSON, and any
 * other status only reads "msg". The body field is the only state carried between the two calls.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class FavoritePlayListProtocol implements ResponseListener{
	  private String responseBody;
	  final FavoritePlayListManager owner;

	  @Override
	  public void handleResult(Object paramObject)
	  {
	    parse((FavoritePlayListResult)paramObject);
	  }
	  @Override
	  public void handleBytes(byte[] paramArrayOfByte) {
	    
	    // Null or empty bytes leave the previous body in place.
	    if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0))
	      return;
	    try {
	      this.responseBody = new String(paramArrayOfByte, "UTF-8");
	    } catch (Exception localException) {
	      return;
	    }
	    
	  }
	  public FavoritePlayListProtocol(FavoritePlayListManager paramEditPlayListManager) {
		  
	    owner = paramEditPlayListManager;
	  }

	  public void parse(FavoritePlayListResult paramFavoritePlayListResult) {
	    
	    if (paramFavoritePlayListResult == null)
	      return;
	    
	    try
	    {
	      JSONObject localJSONObject = new JSONObject(this.responseBody);
	      LogUtil.logError("test", "FavoritePlayListProtocol==============" + this.responseBody);
	      paramFavoritePlayListResult.status = localJSONObject.getString("status");
	      
	      // On status "1", every key read below is required. One missing or mistyped value throws,
	      // the catch sets status to "0" and clears playlist.
	      if ("1".equals(paramFavoritePlayListResult.status)) {
	        // A new SongInfo is created before any field is read, so the catch has to clear it
	        // when a later key fails.
	        paramFavoritePlayListResult.playlist=new SongInfo();
	        paramFavoritePlayListResult.playlist.setSongName(localJSONObject.getString("title"));
	        // Response keys do not map onto setters by matching names: "rid" goes to setDuration,
	        // "oid" to setPlayCount, "oname" to setCoverUrl and "orid" to setType.
	        paramFavoritePlayListResult.playlist.setDuration(localJSONObject.getInt("rid"));
	        paramFavoritePlayListResult.playlist.setPlayCount(localJSONObject.getInt("oid"));
	        paramFavoritePlayListResult.playlist.setCoverUrl(localJSONObject.getString("oname"));
	        paramFavoritePlayListResult.playlist.setType(localJSONObject.getInt("orid"));
	        int level=0;
	        // "type" is read as a string and parsed, so a numeric 2 becomes "2" and gives level 1;
	        // any other number gives 0, and non-numeric text throws NumberFormatException.
	        if(Integer.parseInt(localJSONObject.getString("type"))==2){
	        	level=1;
	        }
	        paramFavoritePlayListResult.playlist.setLevel(level);
	        paramFavoritePlayListResult.playlist.setUrlTemplate(localJSONObject.getString("icon"));
	        paramFavoritePlayListResult.playlist.setTag(localJSONObject.getString("tags"));
	        paramFavoritePlayListResult.playlist.setAuthor(localJSONObject.getString("intro"));
	        
	        // "lver" goes to setSortOrder and "sver" to setSourceId, and both have to be integers
	        // or numeric strings.
	        paramFavoritePlayListResult.playlist.setSortOrder(localJSONObject.getInt("lver"));
	        paramFavoritePlayListResult.playlist.setSourceId(localJSONObject.getInt("sver"));
	      } else {
	        
	        // On a non-success status, playlist stays null.
	        paramFavoritePlayListResult.message = localJSONObject.getString("msg");
	        
	      }
	    } catch (Exception localException) {
	      
	      paramFavoritePlayListResult.status = "0";
	      paramFavoritePlayListResult.message = "未知错误";
	      paramFavoritePlayListResult.playlist = null;
	      
	    }
	  }
}
