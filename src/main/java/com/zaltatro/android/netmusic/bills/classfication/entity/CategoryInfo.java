/*
 * Plain holder for one category from the category list reply: a numeric id, a name, an image
 * address and a banner address, all set by ClassficationListParser through the setters.
 */
package com.zaltatro.android.netmusic.bills.classfication.entity;

public class CategoryInfo {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * Set from the categoryid key, and 0 until setId is called.
     */
    private int id;

    private String name;

    private String imgUrl;
    
    private String bannerUrl;

}
