/*
 * Expandable list with a pinned group header, where a tap on the pinned header expands or
 * collapses the group it covers. A DOWN inside the header rectangle is consumed. An UP inside it,
 * within 20 in each axis of the down point, toggles the group and is consumed. Any other touch,
 * and every touch while headerVisible is false, goes to the superclass.
 */
package com.zaltatro.android.mymusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.android.common.widget.PinnedHeaderExpandableListView;

/**
 * Description:可定位分组的可伸缩列表 功能：能根据用户需求，点击列表，定位某个分组名时始终让某个分组至于列表顶端
 */

public class LocalMusicExpandableListView extends PinnedHeaderExpandableListView {
    /**
     * The down point is stored only while the header is visible and is read back on the matching
     * UP.
     */
    private float downX;
    private float downY;

    public LocalMusicExpandableListView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public LocalMusicExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalMusicExpandableListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // The header rectangle runs from (0,0) to (headerWidth, headerHeight), so a
                    // press outside it passes to the list.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = ev.getX();
                    float upY = ev.getY();

                    float xDistance = Math.abs(upX - downX);
                    float yDistance = Math.abs(upY - downY);

                    // Example: down (100,30) and up (115,45) give distances 15 and 15, so the
                    // group toggles. Up at (125,30) gives 25, so the event falls through to the
                    // superclass.
                    if (upX <= headerWidth && upY <= headerHeight && xDistance <= 20
                            && yDistance <= 20) {// 点击了置顶的分组头
                        toggleGroupAtTop();
                        return true;
                    }

                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    // 展开或收起可视区域第一个可见项所在的分组
    private void toggleGroupAtTop() {

        // The first visible flat position is converted to a packed position to find which group
        // sits under the pinned header.
        long groupPosition = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(groupPosition);

        // A value of 1 from headerAdapter.getItemHeight is taken as expanded: the group collapses
        // and onMove gets 0. Any other value expands the group and passes 1.
        if (headerAdapter.getItemHeight(group) == 1) {
            collapseGroup(group);
            headerAdapter.onMove(group, 0);

        } else {
            expandGroup(group);
            headerAdapter.onMove(group, 1);
        }

        // Selecting the group scrolls it back to the top, so the toggled header stays under the
        // user's finger.
        setSelectedGroup(group);
    }

}
