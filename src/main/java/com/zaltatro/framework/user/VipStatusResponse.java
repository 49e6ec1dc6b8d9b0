/*
 * handleBytes stores a VIP status reply as UTF-8 text. handleResult then copies the reply's status
 * and msg into the given VipStatus.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

class VipStatusResponse implements ResponseListener{
	private String responseText;
	final VipStatusManager manager;
	public void handleResult(Object result) {
		parseVipStatus((VipStatus)result);
	}
	VipStatusResponse(VipStatusManager manager) {
		this.manager = manager;
	}
	public void handleBytes(byte[] content) {
		 if (content != null && content.length > 0)
	        {
	            try {
	                this.responseText = new String(content, "UTF-8");
	            } catch (Exception e) {
	            }
	        }
	}
	
	public void parseVipStatus(VipStatus vipStat) {
		// With no body stored, the VipStatus is left as it was.
		if (!TextUtils.isEmpty(this.responseText)) {
			try {
	             JSONObject jsonObject = new JSONObject(this.responseText);	           
					// status is written before msg is read. A reply with status but no msg updates
					// status, then throws, leaving msg at its earlier value.
					if (jsonObject.getString("status")!=null) {
						vipStat.status = jsonObject.getString("status");	
						vipStat.msg = jsonObject.getString("msg");
						LogUtil.logError("test","vip--msg============"+vipStat.msg);
					}
					
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
