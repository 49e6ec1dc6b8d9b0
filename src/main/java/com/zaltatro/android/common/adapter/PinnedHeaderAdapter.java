/*
 * Expandable-list adapter storing groups, per-group child lists and per-group expanded flags as
 * parallel lists indexed by group position, and answering a PinnedHeaderExpandableListView's
 * ScrollAdapter queries. Child and group ids are their positions. Last children use view type 1
 * and the rest 0, and groups are typed by expanded state, so each can take its own layout.
 */
package com.zaltatro.android.common.adapter;

import android.widget.BaseExpandableListAdapter;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.PinnedHeaderExpandableListView;
import com.zaltatro.android.common.widget.ScrollAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class PinnedHeaderAdapter extends BaseExpandableListAdapter
																	implements ScrollAdapter {

	private List groups;
	private List children;
	private List expandedStates;
	
	private PinnedHeaderExpandableListView listView;
	private HashMap lastChildPositions = new HashMap();
	
	@Override
	public int getItemOffset(int groupPosition, int childPosition) {
	    if (groupPosition == -1)
	    	return 0;
	    
	    final int childrenCount = getChildrenCount(groupPosition);
	    
	    if (childPosition == childrenCount - 1) {
	    	
	    	if (CommonUtils.getAndroidVersion() > 7) {
				return 2;
	    	} else {
				return 1;
	    	}	    	
	    } else {	    	
	    	if (childPosition == -1 && !listView.isGroupExpanded(groupPosition))
	    		return 0;
	    	
	    	return 1;
	    }
	}

	@Override
	public void onMove(int section, int position) {
		// Stores the last position reported per section; getItemHeight returns it, or 0 for a
		// section never reported.
		lastChildPositions.put(section, position);
	}
	
	@Override
	public int getItemHeight(int section) {
		return lastChildPositions.containsKey(section) ? (Integer) lastChildPositions.get(section) : 0;
	}	
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	// Both indexes are range-checked and out-of-range pairs give null; each children element
    	// must be a List.
    	if (groupPosition >= 0 && groupPosition < children.size() && 
    			childPosition >= 0 && childPosition < ((List)children.get(groupPosition)).size()) {
    		return ((List)children.get(groupPosition)).get(childPosition);
    	}
    	return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	if (groupPosition >= 0 && groupPosition < this.children.size()) {
    		return ((List)this.children.get(groupPosition)).size();
    	}
    	return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
    	if (groupPosition >= 0 && groupPosition < this.groups.size()) {
    		return this.groups.get(groupPosition);
    	}
    	// An out-of-range group gives an empty string, not null.
    	return "";
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
	public int getChildType(int groupPosition, int childPosition) {
    	// With 3 children, position 2 is type 1 and positions 0 and 1 are type 0.
    	if (childPosition == getChildrenCount(groupPosition) - 1) {
    		return 1;
    	}
    	return 0;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}
	
	@Override
	public int getGroupType(int groupPosition) {
		// expandedStates must hold a Boolean for every group position.
		return (Boolean) this.expandedStates.get(groupPosition) ? 1 : 0;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Kept in step with the list view's expand and collapse events; out-of-range positions are
		// ignored.
		if (groupPosition >= 0 && groupPosition < this.expandedStates.size()) {
			this.expandedStates.set(groupPosition, false);
		}
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		if (groupPosition >= 0 && groupPosition < this.expandedStates.size()) {
			this.expandedStates.set(groupPosition, true);
		}
	}
}
