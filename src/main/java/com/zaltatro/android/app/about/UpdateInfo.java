/*
 * Holds the update details that UpdateResponse parses: text, download URL, version and an optional
 * partner value.
 */
package com.zaltatro.android.app.about;

import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlaybackManager;

public class UpdateInfo {
	
	private String content;
	
	private String version;
	
	private String url;
	
	private String partner;
	
	/**
	 * An empty or null version falls back to the string form of PlaybackManager.getUserSettingInt,
	 * so callers that parse the result as an int get a number even when the response set none.
	 */
	public String getVersion() {
		return TextUtils.isEmpty(this.version) ? String.valueOf(PlaybackManager.getUserSettingInt())
				: this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

}
