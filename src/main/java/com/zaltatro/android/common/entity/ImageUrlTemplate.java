/*
 * User profile fields (id, nickname, sex, favourite and playlist counts) together with an image
 * url template that buildUrl fills in for a requested size.
 */
package com.zaltatro.android.common.entity;

public class ImageUrlTemplate {

	private int userId;
	private String nickname;
	private int sex;
	private String urlTemplate;
	private int favCount;
	private int playlistCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUrlTemplate() {
		return urlTemplate;
	}

	public void setUrlTemplate(String urlTemplate) {
		this.urlTemplate = urlTemplate;
	}

	public int getFavCount() {
		return favCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	public int getPlaylistCount() {
		return playlistCount;
	}

	public void setPlaylistCount(int playlistCount) {
		this.playlistCount = playlistCount;
	}

	/** The image url: the template with its "{size}" token filled; -1 gives the template itself. */
	public String buildUrl(int size) {
		if (urlTemplate == null || size < 0) {
			return urlTemplate;
		}
		// For example, template a_{size}.png with size 480 gives a_480.png; every occurrence of
		// the token is replaced.
		return urlTemplate.replace("{size}", String.valueOf(size));
	}

	public String getIconUrl(int size) {
		// Delegates to buildUrl, so null templates and negative sizes behave the same way here.
		return buildUrl(size);
	}

}
