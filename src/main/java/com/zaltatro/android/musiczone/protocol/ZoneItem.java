/*
 * Mutable bean with a name, url, count and description. name, url and description each have a
 * getter and setter, while count has only setCount.
 */
package com.zaltatro.android.musiczone.protocol;

/**
 * 通用实体类
 */
public class ZoneItem {

    public void setCount(int count) {
        this.count = count;
    }

    private String name;
    private String url;// 网络或者网络图片的情况
    private int count;// 额外的值
    private String description;// 描述

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
