/*
 * Expandable list adapter for tag groups. Each title in tagGroups keys a list of child tag names
 * in tagChildren, and selections are kept as {group, child} int pairs. Group rows show the title,
 * and child rows show the tag name with a background colour that marks whether that pair is
 * selected. The selection methods only edit the pair list, so callers must notify the adapter
 * before a redraw shows the change.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserTagsAdapter extends BaseExpandableListAdapter {
	/**
	 * Ordered group titles; a group position is an index into this list.
	 */
	private ArrayList tagGroups;
	/**
	 * Maps each group title to the ArrayList of its child names. Every title in tagGroups needs an
	 * entry, or the size and get calls on the looked-up list throw NullPointerException.
	 */
	private HashMap tagChildren;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * 已选中的项目
	 */
	private ArrayList selectedPositions = new ArrayList();

	public UserTagsAdapter(DelegateFragment fragment) {
		tagGroups = new ArrayList();
		tagChildren = new HashMap();
		context = fragment.getBaseActivity();
		inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both collections are taken by reference and the list is invalidated. Selections are not
	 * cleared, so pairs recorded against the old data remain.
	 */
	public void setData(ArrayList tagGroups, HashMap tagChildren) {
		this.tagGroups = tagGroups;
		this.tagChildren = tagChildren;
		notifyDataSetInvalidated(); // 通知数据已变更
	}

	@Override
	public int getGroupCount() {
		return tagGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child lookups go through the group title, so two groups with the same title share one
		// child list.
		String groupName = (String) this.tagGroups.get(groupPosition);
		return ((ArrayList) this.tagChildren.get(groupName)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	public String getGroupTitle(int groupPosition) {
		return (String) this.tagGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildName(groupPosition, childPosition);
	}

	public String getChildName(int groupPosition, int childPosition) {
		String groupName = (String) this.tagGroups.get(groupPosition);
		// 获取组对应的数据
		return (String) ((ArrayList) this.tagChildren.get(groupName))
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ContentViewHolder groupHolder = null;
		// New rows are inflated and their TextView is cached in the view tag; recycled rows reuse
		// the cached holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_info_tags_list_group_item, null);
			// 优化性能加
			groupHolder = new ContentViewHolder();
			groupHolder.textView = (TextView) convertView.findViewById(R.id.group_name); // 返回文本标签
			convertView.setTag(groupHolder); // 关联到View中
		} else {
			groupHolder = (ContentViewHolder) convertView.getTag();
		}

		// 设置说明
		groupHolder.textView.setText((String) tagGroups.get(groupPosition));

		// A new listener is set on every bind, replacing the one from the recycled view's previous
		// binding.
		GroupClickListener gListener = new GroupClickListener(
				this);
		convertView.setOnClickListener(gListener);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TitleViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_info_tags_grid_item, null);
			holder = new TitleViewHolder();
			// 缓存相关view
			holder.textView = (TextView) convertView.findViewById(R.id.tag_name);

			// 设置进convertview
			convertView.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}
		// 获取数据
		String childName = getChildName(groupPosition, childPosition);
		// A null name leaves the text from the recycled view's previous binding in place.
		if (childName != null) {
			// 设置标题
			holder.textView.setText(childName);
		}
		//已经选中的设置为特定颜色
		if(isSelected(groupPosition, childPosition)) {
			// Both branches set a colour, so a recycled view never keeps another row's highlight.
			holder.textView.setBackgroundColor(context.getResources().getColor(R.color.playlust_edit_tags_selected_color));
		} else {
			holder.textView.setBackgroundColor(context.getResources().getColor(R.color.playlust_edit_tags_default_color));
		}
		return convertView;

	}

	/**
	 * 添加选中项目
	 * @param groupPosition
	 * @param childPosition
	 */
	public void addSelection(int groupPosition, int childPosition) {
		// No duplicate check is made; adding the same pair twice stores and counts it twice.
		int[] selectedItem = {groupPosition, childPosition};
		selectedPositions.add(selectedItem);
	}

	/**
	 * 移除选中项目
	 * @param groupPosition
	 * @param childPosition
	 */
	public void removeSelection(int groupPosition, int childPosition) {
		// Compares both indices of each stored pair and removes the matching entries by index.
		for(int i = 0; i < selectedPositions.size(); i++) {
			if(((int[])selectedPositions.get(i))[0] == groupPosition &&
					((int[])selectedPositions.get(i))[1] == childPosition) {
				selectedPositions.remove(i);
			}
		}
	}

	/**
	 * 获取当前选中的标签项目列表
	 * @return 数组为int数组，int[0]表示结构组索引，int[1]表示该组的索引
	 */
	public ArrayList getSelections() {
		// Returns the live list rather than a copy, so changes made by the caller alter the
		// adapter's selection.
		return selectedPositions;
	}

	/**
	 * 判断当前index是否已经选中
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	public boolean isSelected(int groupPosition, int childPosition) {
		boolean isSelected = false;
		// Linear scan that stops at the first pair matching both indices; with no selections the
		// result is false.
		for(int i = 0; i < selectedPositions.size(); i++) {
			if(((int[])selectedPositions.get(i))[0] == groupPosition &&
					((int[])selectedPositions.get(i))[1] == childPosition) {
				isSelected = true;
				break;
			}
		}

		return isSelected;
	}

	/**
	 * 获取当前选中标签的数目
	 * @return
	 */
	public int getSelectionCount() {
		// Counts stored pairs, including any duplicates.
		return selectedPositions.size();
	}
}
