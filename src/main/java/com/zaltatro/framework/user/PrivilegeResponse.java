/*
 * Parses a privilege reply into a list supplied by the caller. handleBytes keeps the body as UTF-8
 * text. handleResult then appends to the ArrayList passed in, first the description and then each
 * privilege's summary, so the list holds one header line followed by the entries.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;

/**
 * 狗权信息
 * 
 */
public class PrivilegeResponse implements ResponseListener{
	
	private String responseText;
	final UserPrivateInfoManager manager;

	public PrivilegeResponse(UserPrivateInfoManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleBytes(byte[] content) {
		 if (content != null && content.length > 0) {
	            try {
	                this.responseText = new String(content, "UTF-8");
	            } catch (UnsupportedEncodingException e) {
	            }
	        }
	}

	@Override
	public void handleResult(Object result) {
		parsePrivileges((ArrayList)result);
		
	}
	
   /**
    * 解析狗权信息
    */
	public void parsePrivileges(ArrayList result) {
		// With no body stored, nothing is appended.
		if (!TextUtils.isEmpty(this.responseText)) {
			try {
	             JSONObject jsonObject = new JSONObject(this.responseText);
				 int status=jsonObject.getInt("status");
				 // Any nonzero status fills the list. Status 1, description "D" and privilege
				 // [{"summary":"a"},{"summary":"b"}] give ["D","a","b"]. Status 0 leaves the list
				 // untouched.
				 if (status !=0) {//存在狗权
					 //提取特权信息头部信息
					 result.add(jsonObject.getString("description")); 
					 JSONArray jsonArray=jsonObject.getJSONArray("privilege");
					 for (int i = 0; i < jsonArray.length(); i++) {//提取特权内容
							 result.add((((JSONObject)jsonArray.getJSONObject(i)).getString("summary")));
							 // Prints each privilege's whole raw JSON element to standard output.
							 System.out.println("特权#"+jsonArray.getString(i));
					}
				}				

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
