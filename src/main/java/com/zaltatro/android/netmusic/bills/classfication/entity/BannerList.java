package com.zaltatro.android.netmusic.bills.classfication.entity;

import java.util.ArrayList;

/**
 * Holds the parsed banners; items stays null until a successful parse sets it.
 */
public class BannerList {

    private ArrayList items;

    /**
     * @return the items
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }
    
}
