/*
 * Shows the children of an expandable list as a grid by wrapping another
 * BaseExpandableListAdapter. Each child row of the list holds up to columnCount items.
 * getChildrenCount reports rows rather than items, and getChildView fills a horizontal row with
 * the wrapped adapter's views for items columnCount*row through columnCount*row+columnCount-1.
 * Group data, ids, group views and data set observers go straight to the wrapped adapter. Cell
 * clicks and long clicks come back to this object, which reads the group and item positions stored
 * as view tags and passes them to the registered listeners.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zaltatro.tv.android.R;

/**
 * Column count and spacing are read each time a row is filled, so their setters change rows built
 * or refilled after the call.
 */
class GridExpandableAdapterWrapper extends BaseExpandableListAdapter implements
		View.OnClickListener, View.OnLongClickListener {

	final KGGridExpandableListView gridView;
	private Context context;
	private BaseExpandableListAdapter adapter = null;
	private int columnCount = 1;
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private OnGroupChildClickListener clickListener;
	private OnGroupChildLongClickListener longClickListener;
	private LayoutInflater inflater;

	public GridExpandableAdapterWrapper(KGGridExpandableListView gridView, Context c,final BaseExpandableListAdapter adapter) {
		super();
		this.gridView = gridView;
		this.context = c;
		this.adapter = adapter;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected View createGridChildView(int groupPosition, int gridChildPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A convertView that is not a ViewGroup cannot hold cells, so a new row is built for it.
		// The row itself is made neither clickable nor focusable, so taps and focus go to its
		// cells.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = createRowLayout();
			convertView.setClickable(false);
			convertView.setFocusable(false);
		}
		return fillGridRow((ViewGroup) convertView, groupPosition,
				gridChildPosition, isLastChild);
	}

	/**
	 * For each column i, the item index is j = columnCount*gridChildPosition+i. Example: 7 items
	 * in 3 columns, row 2: j=6 fills column 0, then j=7 equals count, so trailing cells are
	 * removed and the loop stops. A row index past the last row makes the first j exceed count,
	 * and UnknownError is thrown.
	 */
	protected ViewGroup fillGridRow(ViewGroup row, int groupPosition,
			int gridChildPosition, boolean isLastChild) {
		int count = adapter.getChildrenCount(groupPosition);
		int currentLen = row.getChildCount();
		for (int i = 0; i < columnCount; i++) {
			int j = columnCount * gridChildPosition + i;
			if (j < count) {
				// The cell already in column i is passed as convertView, so the wrapped adapter
				// can rebind it instead of inflating.
				View view = adapter.getChildView(groupPosition, j,
						isLastChild, row.getChildAt(i), row);
				bindClickListener(view, groupPosition, j);
				bindLongClickListener(view, groupPosition, j);
				// A row that already holds exactly columnCount cells keeps them attached as they
				// are. Otherwise, at column 0 any old cells are cleared, and each cell is added
				// again with fresh layout params.
				if (currentLen != columnCount) {
					if (i == 0 && currentLen != 0) {
						row.removeAllViews();
					}
					LinearLayout.LayoutParams layoutParams = null;
					// Every cell is (screen width - childItemMarginLeft)/columnCount wide. For
					// example, 1080 px, a 60 px margin and 3 columns give 340 px. Only the cells
					// before the last column get the right and bottom spacing.
					if (i == (columnCount - 1)) {
						// 最后一列
						layoutParams = new LinearLayout.LayoutParams(
								(context.getResources().getDisplayMetrics().widthPixels - gridView.childItemMarginLeft)
										/ columnCount,
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else {
						layoutParams = new LinearLayout.LayoutParams(
								(context.getResources().getDisplayMetrics().widthPixels- gridView.childItemMarginLeft)
										/ columnCount,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.rightMargin = horizontalSpacing;
						layoutParams.bottomMargin = verticalSpacing;

					}
					view.setFocusable(true);
					view.setClickable(true);
					// Blocking descendant focus lets the cell itself take focus and clicks.
					if (view instanceof ViewGroup) {
						((ViewGroup) view)
								.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					}
					row.addView(view, layoutParams);
				}
			} else if (j == count) {
				removeExtraViews(row, j);
				break;
			} else {
				throw new UnknownError("unknowError");
			}
		}
		return row;
	}

	/**
	 * count is the group's item total. tmp is the column of the last item, and pos is the number
	 * of empty columns after it. Example: 7 items in 3 columns gives tmp=0 and pos=2, so the cells
	 * at indexes 2 and 1 are removed. The null check skips columns the row never had.
	 */
	private void removeExtraViews(ViewGroup row, int count) {  
		int tmp = (count - 1) % columnCount;
		int pos = columnCount - 1 - tmp;
		for (int i = 0; i < pos; i++) {
			View v = row.getChildAt(columnCount - 1 - i);
			if (v != null) {
				row.removeView(v);
			}
		}

	}

	protected ViewGroup createRowLayout() {
		LinearLayout linear = new LinearLayout(this.context);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		// The left padding matches the margin subtracted from the screen width when cell widths
		// are computed.
		linear.setPadding(gridView.childItemMarginLeft, 0, 0, 0);
		return linear;
	}

	/**
	 * The positions stored here are the tags that onClick reads back. A listener is attached only
	 * when one is registered.
	 */
	private boolean bindClickListener(View view, int groupPosition,
			int childPosition) {
		if (clickListener != null) {
			view.setOnClickListener(this);
			view.setTag(R.id.child_position, childPosition);
			view.setTag(R.id.group_position, groupPosition);
			return true;
		}
		return false;
	}

	private boolean bindLongClickListener(View view, int groupPosition,
			int childPosition) {
		if (longClickListener != null) {
			view.setOnLongClickListener(this);
			view.setTag(R.id.child_position, childPosition);
			view.setTag(R.id.group_position, groupPosition);
			return true;
		}
		return false;
	}

	public void setOnChildClickListener(OnGroupChildClickListener listener) {
		clickListener = listener;
	}

	public void setOnChildLongClickListener(
			OnGroupChildLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public void onClick(View view) {
		int groupPosition = (Integer) view.getTag(R.id.group_position);
		int childPosition = (Integer) view.getTag(R.id.child_position);
		clickListener.onChildClick(groupPosition, childPosition);
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public boolean onLongClick(View view) {
		int groupPosition = (Integer) view.getTag(R.id.group_position);
		int childPosition = (Integer) view.getTag(R.id.child_position);
		longClickListener.onChildLongClick(groupPosition, childPosition);
		// Returning true consumes the long press.
		return true;

	}

	@Override
	public int getGroupCount() {
		return adapter.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = adapter.getChildrenCount(groupPosition);
		// Example: 7 items in 3 columns gives ceil(7/3)=3 rows, and 0 items gives 0 rows.
		count = (int) Math.ceil((double) count / (double) columnCount);
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return adapter.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return adapter.getChild(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return adapter.getGroupId(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return adapter.getChildId(groupPosition, childPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return adapter.getGroupView(groupPosition, isExpanded, convertView,
				parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		// With one column each row is a single item, so the row index equals the item index and
		// the wrapped adapter's view is used directly.
		if (columnCount == 1) {
			view = adapter.getChildView(groupPosition, childPosition,
					isLastChild, convertView, parent);
			bindClickListener(view, groupPosition, childPosition);
			bindLongClickListener(view, groupPosition, childPosition);
		} else {
			view = createGridChildView(groupPosition, childPosition,
					isLastChild, convertView, parent);
		}
		return view;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are never selectable; item clicks arrive through the cell listeners instead.
		return false;
	}
}
