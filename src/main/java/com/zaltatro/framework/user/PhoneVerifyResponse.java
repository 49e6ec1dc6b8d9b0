/*
 * Reads a phone-verification reply into a StatusInfo. handleBytes stores the body as UTF-8 text
 * and handleResult parses it, so the bytes must be handled first.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.StatusInfo;

import org.json.JSONObject;

public class PhoneVerifyResponse implements ResponseListener {

	final BindPhoneProtocol manager;
	private String responseText;

	@Override
	public void handleResult(Object result) {
		handleResponse((StatusInfo)result);
	}

	public PhoneVerifyResponse(BindPhoneProtocol manager) {
		this.manager = manager;
	}

	@Override
	public void handleBytes(byte[] content) {
		if (content != null && content.length > 0)
        {
            try {
                this.responseText = new String(content, "UTF-8");
            } catch (Exception e) {
            }
        }
	}

	/**
	 * A status of "1", in any letter case, enables the result. Any other status disables it and
	 * copies the error text. A parse failure, such as a non-JSON body or a missing status or error
	 * key, disables it with a fixed generic message. A null result skips all of this.
	 */
	public void handleResponse(StatusInfo result){
		try {
			if(result != null)
			{
				JSONObject jsonObject = new JSONObject(this.responseText);
				if(jsonObject.getString("status") == null)
					result.setEnabled(false);
				else if ("1".equalsIgnoreCase(jsonObject.getString("status")))
					result.setEnabled(true);
				else {
					result.setEnabled(false);
					String error = jsonObject.getString("error");
					result.setMessage(error);
				}
			}
		} catch (Exception e) {
			result.setEnabled(false);
			result.setMessage("未知错误");
		}
	}

}
