package com.zaltatro.framework.statistics.easytrace.model;

import java.util.ArrayList;

/**
 * A mutable bean describing a content kind: a name, id, description, visibility, sharing and
 * enabled flags, a count and an untyped item list. It also holds public labels for the kinds of
 * content.
 */
public class ContentType
{

    /**
     * These labels are static but not final, so any code can reassign them for every user of the
     * class.
     */
    public static String songType = "歌曲";
    public static String mvType = "MV";
    public static String lyricType = "歌词";
    public static String avatarType = "头像";
    public static String albumType = "专辑";
    public static String playlistType = "歌单";
    public static String userType = "用户";


    private String name;
    private long id;
    private String description;
    private boolean visible;
    private boolean shareable;
    /**
     * Starts true and has no setter, so isEnabled always returns true.
     */
    private boolean enabled = true;
    private int count ;
    private ArrayList items;

    public ContentType()
    {
    }

    /**
     * 共享内容名称
     */
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getId()
    {
        return id;
    }

    /**
     * The parameter named type is stored as the id.
     */
    public void setId(long type)
    {
        this.id = type;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String des)
    {
        this.description = des;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean v)
    {
        this.visible = v;
    }

    public boolean isShareable()
    {
        return shareable;
    }

    public void setShareable(boolean share)
    {
        this.shareable = share;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public ArrayList getItems()
    {
        // Returns the stored list itself, or null until setItems is called, so the caller's
        // changes affect this object.
        return items;
    }

    public void setItems(ArrayList items)
    {
        this.items = items;
    }
}
