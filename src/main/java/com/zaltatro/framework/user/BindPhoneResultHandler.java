/*
 * Keeps the raw response body as text and, when handed a StatusInfo, parses the JSON into its
 * enabled flag and message. handleBytes must run before handleResult so that responseBody is set.
 * A "status" of "1" enables the status; any other value disables it and copies the "error" text.
 * Any parse failure, including a missing key, leaves it disabled with a fixed message.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.StatusInfo;
import org.json.JSONObject;

/*
 * reads the status response of a bind request
 */
public class BindPhoneResultHandler implements ResponseListener {

	@Override
	public void handleResult(Object result) {
		// The result must be a StatusInfo, or the cast throws.
		parseResponse((StatusInfo)result);
	}
	
	private String responseBody;
		
	final EmailBinder owner;
	
	public BindPhoneResultHandler (EmailBinder owner) {
		 this.owner = owner;
	}
	/*
	 * keep the response body as UTF-8 text
	 */
	@Override
	public void handleBytes(byte[] responseBytes) {
		if (responseBytes != null && responseBytes.length > 0) {
			try {
				// Empty or null bytes leave the stored body unchanged.
				this.responseBody = new String(responseBytes, "UTF-8");
			} catch (Exception e) {}
		}
	}
	
	
	
	/*
	 * parse response from server
	 */
	public void parseResponse(StatusInfo statusInfo) {
		try {
			if(statusInfo == null){
				
			}else{
				JSONObject jsonObj = new JSONObject(responseBody);
				if (jsonObj.getString("status") == null) {
					statusInfo.setEnabled(false);
				} else {
					String status = jsonObj.getString("status");
	
					// The match ignores case; any value other than "1" counts as failure.
					if ("1".equalsIgnoreCase(status)) {
						statusInfo.setEnabled(true);
					} else {
						statusInfo.setEnabled(false);
						statusInfo.setMessage(jsonObj.getString("error"));
					}
				}
			}
		} catch (Exception e) {
			// Reached on a JSON error, including org.json's getString throwing on a missing key.
			statusInfo.setEnabled(false);
			statusInfo.setMessage("未知错误");
		}
	}
}
