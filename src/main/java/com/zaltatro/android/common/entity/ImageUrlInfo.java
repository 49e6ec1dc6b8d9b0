/*
 * Describes one image: its size, format, quality, flags, several url forms and a load flag, plus a
 * url template that formatUrl turns into a concrete url for a requested size.
 */
package com.zaltatro.android.common.entity;

public class ImageUrlInfo {

	private String urlTemplate;
	private int width;
	private int height;
	private int sizeLevel;
	private int flags;
	private String format;
	private String originalUrl;
	private int watermarked;
	private String url;
	private String thumbUrl;
	private String largeUrl;
	private int quality;
	/**
	 * Starts false; only setLoaded changes it.
	 */
	private boolean loaded;

	public String getUrlTemplate() {
		return urlTemplate;
	}

	public void setUrlTemplate(String urlTemplate) {
		this.urlTemplate = urlTemplate;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSizeLevel() {
		return sizeLevel;
	}

	public void setSizeLevel(int sizeLevel) {
		this.sizeLevel = sizeLevel;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public int getWatermarked() {
		return watermarked;
	}

	public void setWatermarked(int watermarked) {
		this.watermarked = watermarked;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getLargeUrl() {
		return largeUrl;
	}

	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isWatermarked() {
		// Treats the int as a flag: 0 is false, and any other value, such as 1 or 2, is true.
		return watermarked != 0;
	}

	/** The image url: the template with its "{size}" token filled; -1 gives the template itself. */
	public String formatUrl(int size) {
		// A null template comes back as null for every size, and any negative size, such as -5,
		// skips substitution.
		if (urlTemplate == null || size < 0) {
			return urlTemplate;
		}
		// Replaces every occurrence of the token: template img_{size}.jpg with size 150 gives
		// img_150.jpg; size 0 is substituted too, and a template without the token comes back
		// unchanged.
		return urlTemplate.replace("{size}", String.valueOf(size));
	}

}
