package com.zaltatro.android.netmusic.discovery;

/**
 * One discovery entry. DiscoveryParser never sets sortIndex or checked, so parsed items keep 0 and
 * false.
 */
public class DiscoveryItem {
	private int sortIndex;
	private String title;// 标题
	/**
	 * Also picks the grid corner mark: 1 to 7 show one, other values show none. It is passed with
	 * contentId and contentType to the quick-play request.
	 */
	private int subscribeType;// 新碟首发新歌首发等
	private String imgUrl;// 图片url
	private int contentId;// 内容Id,跟歌曲播放有关
	private String bannerUrl;
	private boolean checked = false;
	private int contentType;//内容分类

	/**
	 * @return 排序
	 */
	public int getSortIndex() {
		return sortIndex;
	}

	/**
	 * @param sortIndex
	 *            排序
	 */
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	/**
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return 新碟首发新歌首发等
	 */
	public int getSubscribeType() {
		return subscribeType;
	}

	/**
	 * @param subscribeType
	 *            新碟首发新歌首发等
	 */
	public void setSubscribeType(int subscribeType) {
		this.subscribeType = subscribeType;
	}

	/**
	 * @return 图片url
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @param imgUrl
	 *            图片url
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @return 内容Id,跟歌曲播放有关
	 */
	public int getContentId() {
		return contentId;
	}

	/**
	 * @param contentId
	 *            内容Id,跟歌曲播放有关
	 */
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	/**
	 * @return 内容分类
	 */
	public int getContentType() {
		return contentType;
	}

	/**
	 * @param contentType
	 *            内容分类
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
}
