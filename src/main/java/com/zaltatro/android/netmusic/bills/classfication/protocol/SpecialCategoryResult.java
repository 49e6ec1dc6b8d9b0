package com.zaltatro.android.netmusic.bills.classfication.protocol;

import java.util.ArrayList;

/**
 * total comes from the response's "total" and items from "info". Both stay 0 and null until a
 * successful parse.
 */
public class SpecialCategoryResult {
    private int total;
    private ArrayList items;

    /**
     * @return the items
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * @param items
     *            the items to set
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @param total
     *            the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

}
