package com.zaltatro.android.netmusic.bills.classfication.entity;

/**
 * One banner entry. id, type, url and imgUrl always come from the entry's top-level fields. name,
 * singerName, singerId, intro, publishTime, suid and slid are set only when the entry has a
 * non-null "extra" object; otherwise they keep null or 0. type is stored as read, and no value of
 * it is interpreted in this class.
 */
public class BannerInfo {
    private int id;
    private int type;
    private String url; // 网页地址
    private String imgUrl; // 图片地址
    private String name;
    private String singerName;
    private int singerId;
    private String intro;
    private String publishTime;
    private int suid;
    private int slid;

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @param imgUrl
     *            the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the singerName
     */
    public String getSingerName() {
        return singerName;
    }

    /**
     * @param singerName
     *            the singerName to set
     */
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * @return the singerId
     */
    public int getSingerId() {
        return singerId;
    }

    /**
     * @param singerId
     *            the singerId to set
     */
    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    /**
     * @return the intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * @param intro
     *            the intro to set
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * @return the publishTime
     */
    public String getPublishTime() {
        return publishTime;
    }

    /**
     * @param publishTime
     *            the publishTime to set
     */
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * @return the suid
     */
    public int getSuid() {
        return suid;
    }

    /**
     * @param suid
     *            the suid to set
     */
    public void setSuid(int suid) {
        this.suid = suid;
    }

    /**
     * @return the slid
     */
    public int getSlid() {
        return slid;
    }

    /**
     * @param slid
     *            the slid to set
     */
    public void setSlid(int slid) {
        this.slid = slid;
    }

}
