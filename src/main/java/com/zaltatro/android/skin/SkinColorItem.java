/*
 * Holds one theme color entry: its background resource, its resolved color and its name. Only the
 * background resource has a getter.
 */
package com.zaltatro.android.skin;

public class SkinColorItem {
    private int color;
    private String name;
    private int backgroundRes;

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
