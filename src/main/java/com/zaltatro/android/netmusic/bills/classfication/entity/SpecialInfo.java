/*
 * Holds one entry of a category's special list, filled from the reply by
 * SpecialCategoryResponseHandler. There the same imgurl value is given to both imgUrl and
 * coverUrl. singerName, intro and publishTime can be set here but have no getters in this class.
 */
package com.zaltatro.android.netmusic.bills.classfication.entity;

public class SpecialInfo {
    private int id;
    private String name;
    private String imgUrl;
    private String singerName;
    private String intro;
    private String publishTime;
    private String coverUrl;
    /**
     * Copied as they are from the reply keys suid and slid.
     */
    private int suid;
    private int slid;
    

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getSuid() {
        return suid;
    }


    public void setSuid(int suid) {
        this.suid = suid;
    }


    public int getSlid() {
        return slid;
    }


    public void setSlid(int slid) {
        this.slid = slid;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }


    public void setIntro(String intro) {
        this.intro = intro;
    }


    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }


    public String getImgUrl() {
        return imgUrl;
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public String getCoverUrl() {
        return coverUrl;
    }


    /**
     * The parameter is named imgUrl, but it sets coverUrl.
     */
    public void setCoverUrl(String imgUrl) {
        this.coverUrl = imgUrl;
    }

}
