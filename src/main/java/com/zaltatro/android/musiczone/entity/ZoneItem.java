/*
 * Plain holder of a title, image URL, count and raw item list.
 */
package com.zaltatro.android.musiczone.entity;

import java.util.ArrayList;

public class ZoneItem
{
    public String title;
    public String imageUrl;
    public int count;
    public ArrayList items;
}
