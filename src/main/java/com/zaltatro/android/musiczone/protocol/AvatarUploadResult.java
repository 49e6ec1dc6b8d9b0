/*
 * Holds the outcome of one avatar upload: a success flag, false until the parser sets it, and the
 * photo URL, which is set only when the server reports status "1".
 */
package com.zaltatro.android.musiczone.protocol;

public class AvatarUploadResult {

	final AvatarUploader owner;
	private String url;
	private boolean success;

	public AvatarUploadResult(
			AvatarUploader owner) {
		super();
		this.owner = owner;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
