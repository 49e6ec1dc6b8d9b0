/*
 * Parses the SMS-code reply into an SmsCodeResult. handleBytes must run first to store the UTF-8
 * body that parseSmsCode reads.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;

class SmsCodeCallback implements ResponseListener {

	final SmsCodeSender owner;

	SmsCodeCallback(SmsCodeSender owner) {
		this.owner = owner;
	}

	private String json;

	@Override
	public void handleBytes(byte[] responseBody) {
		if (responseBody != null && responseBody.length > 0) {
			try {
				json = new String(responseBody, "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}
		}
	}

	@Override
	public void handleResult(Object result) {
		parseSmsCode((SmsCodeResult) result);
	}

	public void parseSmsCode(SmsCodeResult result) {
		// An empty body returns before any field is set, so status keeps its default of 0.
		if (TextUtils.isEmpty(json))
			return;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			// A missing or non-numeric status throws JSONException and is reported as status 0. A
			// missing captcha or error field does the same and overwrites the status already set;
			// e.g. status 1 without captcha ends as status 0.
			int status = jsonObject.getInt("status");
			result.setStatus(status);
			if (status == 1) {
				result.setCaptcha(jsonObject.getString("captcha"));
				result.setStatus(status);
			} else {
				result.setError(jsonObject.getString("error"));
				result.setStatus(status);
			}
			result.setStatus(status);
		} catch (JSONException e) {
			result.setStatus(0);
		}

	}

}
