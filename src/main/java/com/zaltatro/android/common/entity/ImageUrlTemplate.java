package com.zaltatro.android.common.entity;

public class ImageUrlTemplate {

	private int type;
	private String name;
	private int maxCount;
	private String urlTemplate;
	private int offset;
	private int flags;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserId() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return name;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getSex() {
		return maxCount;
	}

	public String getUrlTemplate() {
		return urlTemplate;
	}

	public void setUrlTemplate(String urlTemplate) {
		this.urlTemplate = urlTemplate;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/** The image url: the template with its "{size}" token filled; -1 gives the template itself. */
	public String buildUrl(int size) {
		if (urlTemplate == null || size < 0) {
			return urlTemplate;
		}
		return urlTemplate.replace("{size}", String.valueOf(size));
	}

	public String getIconUrl(int size) {
		return buildUrl(size);
	}

}
