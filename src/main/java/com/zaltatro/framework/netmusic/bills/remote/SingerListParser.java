/*
 * Turns a JSON singer-category response into the lists and maps of a SingerCategoryResult.
 * handleBytes keeps the raw body as a UTF-8 string and handleResult parses that stored string, so
 * handleBytes must run first. Categories are walked in response order: the one titled 热门 fills
 * showTypes, every other one fills sexes and categoryMap, and each adds a header row to types.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerListParser implements ResponseListener
{
  /**
   * Never cleared, so a later null or empty body leaves the previous JSON to be parsed again.
   */
  private String responseJson;

  @Override
  public void handleBytes(byte[] data)
  {
    if ((data != null) && (data.length > 0)) {
      try
      {
        this.responseJson = new String(data, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
      }
    }
  }

  @Override
  public void handleResult(Object result)
  {
    // Throws ClassCastException unless the result is a SingerCategoryResult.
    parseResponse((SingerCategoryResult)result);
  }

  public void parseResponse(SingerCategoryResult result)
  {
    int count;
    if (result != null){
    if (!TextUtils.isEmpty(this.responseJson)){
    	try{
    		JSONObject jObject = new JSONObject(this.responseJson);
    		// A missing status throws JSONException, which the catch below turns into success =
    		// false.
    		if (jObject.getString("status") != null){
    			 // Any status other than "1" records errcode and error and leaves success
    			 // unchanged.
    			 if(!"1".equalsIgnoreCase(jObject.getString("status"))){
    	  			  result.errorCode = jObject.getInt("errcode");
    	  			  result.errorMessage = jObject.getString("error");
    	     }else{
    	    	 result.success = true;
    	    	 JSONArray infoArray = jObject.getJSONObject("data").getJSONArray("info");
    	    	 count = infoArray.length();
    	    	 // With an empty info array the collections are not created, although success is
    	    	 // already true.
    	    	 if (count > 0){
    	    		 result.categoryMap = new LinkedHashMap<String, ArrayList<SingerInfo>>();
    	    		 result.categoryNames = new String[count];
    	    		 result.sexes = new ArrayList<SingerInfo>();
    	    		 result.types = new ArrayList<SingerInfo>();
    	    		 result.showTypes = new ArrayList<SingerInfo>();
    	    		 result.typeMap = new HashMap<String, Integer>();
    	    		 for (int index = 0; index < count; index++) {
    	    			 JSONObject category = infoArray.getJSONObject(index);
    	    			 String title = category.getString("title");
    	    			 // One entry per category, upper-cased; the 热门 entry is replaced with 热
    	    			 // just below.
    	    			 result.categoryNames[index] = title.toUpperCase();
    	    			 JSONArray singers = category.getJSONArray("singer");
    	    			 if ("热门".equals(title)){
    	    				 result.categoryNames[index] = "热";
    	    				 // typeMap records where each header row sits in types. Example: info
    	    				 // = [热门 with 2 singers, A with 3] gives types = [热门 header, A header,
    	    				 // 3 A singers], typeMap = {热: 0, A: 1}, 2 entries in showTypes and 3
    	    				 // in sexes.
    	    				 result.typeMap.put("热", Integer.valueOf(result.types.size()));
    	    				 SingerInfo singerInfo = new SingerInfo();
    	    				 singerInfo.name = title.toUpperCase();
    	    				 singerInfo.sortKey = result.categoryNames[index];
    	    				 result.defaultCategory = title;
    	    				 result.types.add(singerInfo);
    	    				 for (int n = 0; n < singers.length(); n++) {
    	    					 JSONObject subClass = singers.getJSONObject(n);
    	    					 SingerInfo singer = new SingerInfo();
    	    					 singer.id = subClass.getLong("singerid");
    	    					 singer.name = subClass.getString("singername");
    	    					 singer.songCount = subClass.getInt("songcount");
    	    					 singer.albumCount = subClass.getInt("albumcount");
    	    					 singer.mvCount = subClass.getInt("mvcount");
    	    					 // intro and imgurl are optional; singerid, singername and the
    	    					 // three counts are required, and a missing one aborts the whole
    	    					 // parse.
    	    					 if (subClass.has("intro")) {
    	    						 singer.intro = subClass.getString("intro");
    	    					 }
    	    					 if (subClass.has("imgurl"))
    	    						 singer.imageUrl = subClass.getString("imgurl");
    	    					 singer.sortKey = "热";
    	    					 result.showTypes.add(singer);
    	    				 }
    	    			 }else{
    	    				 SingerInfo singer;
    	    				 SingerInfo subClassTitle = new SingerInfo();
    	    				 subClassTitle.name = title.toUpperCase();
    	    				 subClassTitle.sortKey = title.toUpperCase();
    	    				 // The key is the raw title while name and sortKey are upper-cased, so
    	    				 // lookups must use the title as sent.
    	    				 result.typeMap.put(title, Integer.valueOf(result.types.size()));
    	    				 result.types.add(subClassTitle);
    	    				 ArrayList singerList = new ArrayList(singers.length());
	    					 for (int n = 0; n < singers.length(); n++) {
    	    						JSONObject subClass = singers.getJSONObject(n);
    	    				 singer = new SingerInfo();
    	    				 singer.id = subClass.getLong("singerid");
    	    				 singer.name = subClass.getString("singername");
    	    		    	 singer.songCount = subClass.getInt("songcount");
    	    		    	 singer.albumCount = subClass.getInt("albumcount");
    	    		    	 singer.mvCount = subClass.getInt("mvcount");
    	    				 if (subClass.has("imgurl")){
    	    					 singer.imageUrl = subClass.getString("imgurl");
    	    				 }
    	    				 singer.sortKey = title.toUpperCase();
    	    				 // Each singer lands in three places: the flat sexes list, types after
    	    				 // its header, and this category's own list.
    	    				 result.sexes.add(singer);
    	    				 result.types.add(singer);
    	    				 singerList.add(singer);
    	    					 }
    	    				 // A repeated title overwrites the earlier entry here and in typeMap,
    	    				 // while types and sexes keep both copies.
    	    				 result.categoryMap.put(title, singerList);
    	    			 }
    	    		 }
    	    	 }
    	     }
    		}
    	}catch (Exception e){
    	     e.printStackTrace();
		     // Resets success, but any collections filled before the failure stay as they are.
		     result.success = false;
    	}
    	}
    }
  }
}
