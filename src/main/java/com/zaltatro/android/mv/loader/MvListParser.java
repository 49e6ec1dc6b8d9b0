/*
 * Turns an MV list response into an MvListResult and keeps a disk copy of first pages for later
 * fallback. parseList decodes UTF-8 JSON, requires a status other than 0, and reads data.total and
 * data.info. It builds one MV per info entry, tagged with the parser's category. Types 1, 5 and 4
 * each map to a cache file and a bundled raw resource. loadFromLocal reads the cache file, falls
 * back to the resource, and parses with page -1.
 */
package com.zaltatro.android.mv.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.tv.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MvListParser {
	private boolean writeCache = false;
	private Context context;
	private String category;
	
	public MvListParser(boolean cache,Context context, String c){
		writeCache = cache;
		this.context = context;
		this.category = c;
	}

	/**
	 * Returns null on every failure: empty input, a bad encoding, a JSON error, status 0, or an
	 * empty info array.
	 */
	public MvListResult parseList(int type,byte[] bytes,int page){
	   	MvListResult ret = new MvListResult();
		if(bytes == null || bytes.length == 0){
	        return null;
		}

		String text = null;
		try {
			text = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		
		try{
			ArrayList<MV> items = new ArrayList<MV>();
			JSONObject object = new JSONObject(text);
			// Any status other than 0 counts as success here.
			int status = object.getInt("status");
			
			if(status != 0){
				JSONObject obj = object.getJSONObject("data");
				JSONArray array = new JSONArray(obj.getString("info"));
				int length = array.length();
				// total is read separately from the info array and is not checked against its
				// length.
				int total = obj.getInt("total");
						
				if(length > 0){
					for(int i = 0;i < length;i++){                            
						JSONObject array_i = array.getJSONObject(i);

						// Every entry needs filename, singername, hash and imgurl. A single
						// missing key throws JSONException, and the whole page is rejected.
						MV mv = new MV(category);
						mv.setFileName(array_i.getString("filename"));
						mv.setSingerName(array_i.getString("singername"));
						mv.setMvHash(array_i.getString("hash"));
						mv.setImageUrl(array_i.getString("imgurl"));
						
						items.add(mv);
					}
					
					// The cache is written before the result is built, and only for pages with at
					// least one entry.
					saveCache(type, page, bytes, text, writeCache);
				}
				else{
					return null;
				}
				
				ret.setTotal(total);
				ret.setItems(items);
				return ret;
				
			}	
       	} catch(JSONException e){
			return null;
		}
		return null;
	}
	
	/**
	 * Types other than 1, 5 and 4 get an empty path, which saveCache treats as nothing to write.
	 */
	private String getCachePath(int type){
		String ret = "";
		if(type == 1){
			ret = DirectoryPaths.MVV3_CHINESE_DIR;
		}
		else if(type == 5){
			ret = DirectoryPaths.MVV3_OCCIDENT_DIR;
		}
		else if(type == 4){
			ret = DirectoryPaths.MVV3_SPOT_DIR;
		}
		return ret;
	}
	
	/**
	 * Returns 0 for types other than 1, 5 and 4, matching the empty cache path.
	 */
	private int getRawResId(int type){
		int ret = 0;

		if (type == 1) {
			ret = R.raw.chinese;
		} else if (type == 5) {
			ret = R.raw.occident;
		} else if (type == 4) {
			ret = R.raw.spot;
		}
		return ret;
	}

	// only the first page is cached, and only when its content changed
	private void saveCache(int type, int page, byte[] bytes, String cacheString, boolean cache) {
		// Returns here only when caching is off and page is below 1; whether a write happens is
		// decided by the page and path checks below.
		if (!cache && page < 1) {
			return;
		}

		String cachePath = getCachePath(type);
		if (page == 1 && !TextUtils.isEmpty(cachePath)) {
			try {
				FileUtils.createFile(cachePath, 0);
				byte[] cacheBytes = FileUtils.readBytes(cachePath);

				String old = new String(cacheBytes, "UTF-8");
				// The stored text is compared with the new text as decoded strings, and the raw
				// bytes are written only when they differ.
				if (!cacheString.equals(old)) {
					FileUtils.writeBytes(cachePath, bytes);
				}
			} catch (Exception e) {
				FileUtils.writeBytes(cachePath, (byte[]) null);
			}
		}

	}
	
	// reads the cached list, falling back to the bundled raw resource
	public MvListResult loadFromLocal(int type){
		String cachePath = getCachePath(type);
		int rawResId = getRawResId(type);
		byte[] bytes = FileUtils.readBytes(cachePath);
				
		if(bytes == null || bytes.length == 0){
		   InputStream listStream = context.getResources().openRawResource(rawResId);
		   try {
			  bytes = FileUtils.readStreamToBytes(listStream);
		   } catch (IOException e) {
			  return null;
		   }
		}
		// Page -1 is never 1, so parsing local data never writes the cache back.
		MvListResult res = parseList(type,bytes,-1);
		return ((res != null) && (res.getItems() != null) && (res.getItems().size()> 0)) ? res : null;
	}
}
