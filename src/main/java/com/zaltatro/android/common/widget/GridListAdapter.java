/*
 * Turns a flat adapter into rows for a list: each row is a horizontal LinearLayout holding
 * columnCount cells, and cell i of row r shows item r times columnCount plus i. Data-set observers
 * are forwarded to the wrapped adapter, so its change notifications reach the list directly. Each
 * real cell is tagged with its item position under R.id.child_position; the click handlers read
 * that tag back, and getView uses it to tell reusable cells from empty placeholders.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zaltatro.tv.android.R;

/**
 * The flat counterpart of GridExpandableAdapterWrapper: packs columnCount items of the wrapped
 * adapter side by side into each row of a KGGridListView. A click on a cell reports the item's
 * position to the OnPageIndexListener, a long click to the OnIndexChangedListener.
 */
class GridListAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

	final KGGridListView gridView;
	private Context context;
	private BaseAdapter adapter;
	/** At least 1. */
	private int columnCount = 1;
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private OnPageIndexListener clickListener;
	private OnIndexChangedListener longClickListener;

	GridListAdapter(KGGridListView gridView, Context context, BaseAdapter adapter) {
		this.gridView = gridView;
		this.context = context;
		this.adapter = adapter;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = Math.max(1, columnCount);
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	public void setOnItemClickListener(OnPageIndexListener listener) {
		clickListener = listener;
	}

	public void setOnItemLongClickListener(OnIndexChangedListener listener) {
		longClickListener = listener;
	}

	@Override
	public int getCount() {
		// Rows, not items: 7 items in 3 columns make 3 rows.
		return (adapter.getCount() + columnCount - 1) / columnCount;
	}

	@Override
	public Object getItem(int row) {
		// The first item of the row stands for the whole row.
		return adapter.getItem(row * columnCount);
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not clicked; the cells carry their own listeners.
		return false;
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
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowView;
		// A recycled row is reused only when it has as many children as there are columns, so
		// after a change of columnCount the rows are built afresh.
		if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == columnCount) {
			rowView = (LinearLayout) convertView;
		} else {
			rowView = new LinearLayout(context);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		int count = adapter.getCount();
		for (int i = 0; i < columnCount; i++) {
			// Row 2 of 7 items in 3 columns asks for positions 6, 7 and 8; the last two are past
			// the count and become empty slots.
			int position = row * columnCount + i;
			View old = i < rowView.getChildCount() ? rowView.getChildAt(i) : null;
			if (position >= count) {
				// Empty slots of the last row keep their width but show nothing.
				if (old != null) {
					// The hidden cell loses its listeners so it cannot report a click, but it
					// keeps its position tag, so it is still offered as a convert view when a
					// later call fills that slot.
					old.setVisibility(View.INVISIBLE);
					old.setOnClickListener(null);
					old.setOnLongClickListener(null);
					old.setClickable(false);
				} else {
					// A plain, untagged view holds the width of the empty slot.
					View placeholder = new View(context);
					placeholder.setVisibility(View.INVISIBLE);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
					if (i != columnCount - 1) {
						params.rightMargin = horizontalSpacing;
					}
					rowView.addView(placeholder, i, params);
				}
				continue;
			}
			// Untagged children are placeholders and are never handed to the wrapped adapter,
			// which would otherwise get a bare View as its convertView.
			View convert = old != null && old.getTag(R.id.child_position) == null ? null : old;
			View cell = adapter.getView(position, convert, rowView);
			cell.setVisibility(View.VISIBLE);
			cell.setTag(R.id.child_position, position);
			if (clickListener != null) {
				cell.setOnClickListener(this);
			}
			if (longClickListener != null) {
				cell.setOnLongClickListener(this);
			}
			// When the wrapped adapter returns a different view than the one offered, that view
			// replaces the old child at the same index, with equal weight per column and a right
			// margin on every column but the last.
			if (cell != old) {
				if (old != null) {
					rowView.removeViewAt(i);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				if (i != columnCount - 1) {
					params.rightMargin = horizontalSpacing;
				}
				params.bottomMargin = verticalSpacing;
				rowView.addView(cell, i, params);
			}
		}
		return rowView;
	}

	@Override
	public void onClick(View view) {
		// Reports the item position, not the row.
		Object position = view.getTag(R.id.child_position);
		if (clickListener != null && position instanceof Integer) {
			clickListener.onIndexChanged((Integer) position);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		Object position = view.getTag(R.id.child_position);
		if (longClickListener != null && position instanceof Integer) {
			// Returning true consumes the long click, so no normal click follows it.
			longClickListener.onScrollPosition((Integer) position);
			return true;
		}
		return false;
	}
}
