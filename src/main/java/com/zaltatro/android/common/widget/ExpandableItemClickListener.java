/*
 * Callback for a click on a child item of an expandable list.
 */
package com.zaltatro.android.common.widget;

import android.view.View;
import android.widget.ExpandableListView;

public interface ExpandableItemClickListener {

    void onChildClick(ExpandableListView view, View item, int position, long id);
}
