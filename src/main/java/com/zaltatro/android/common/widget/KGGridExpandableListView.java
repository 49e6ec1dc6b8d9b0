/*
 * Reads column spacing, row spacing and column count from styled attributes in the constructor.
 * Calling setGridAdapter in GRID mode wraps the given expandable adapter in a
 * GridExpandableAdapterWrapper configured with those values and installs the wrapper. In any other
 * mode the adapter is installed unwrapped, and the stored settings are not applied. Grid listeners
 * are kept in fields, so they reach the wrapper whether they are set before or after the adapter.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import com.zaltatro.android.StyleableIds;

/**
 * Expandable list that can wrap its adapter in a GridExpandableAdapterWrapper configured with the
 * column count, spacing and item listeners held here.
 */
public class KGGridExpandableListView extends ExpandableListView
{
	private Context context;
	
	private int columnSpacing = 0;
	private int rowSpacing = 0;
	private int numColumns = 1;
	private OnGroupChildClickListener gridItemClickListener;
	private OnGroupChildLongClickListener gridItemLongClickListener;
	private GridExpandableAdapterWrapper gridAdapter;
	
	int childItemMarginLeft = 0;
	
	public KGGridExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		// Indices 0, 1 and 2 of this attribute group are read into column spacing, row spacing and
		// column count, and fall back to 0, 0 and 1 when unset.
		TypedArray groupStyle = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup12);
		columnSpacing = groupStyle.getDimensionPixelSize(0, 0);
		rowSpacing = groupStyle.getDimensionPixelSize(1, 0);
		numColumns = groupStyle.getInt(2, 1);
		groupStyle.recycle();
	}

	public void setGridAdapter(BaseExpandableListAdapter adapter, ListViewMode position)
	{
		if(position.equals(ListViewMode.GRID))
		{
			// Each GRID call builds a new wrapper and replaces any earlier one, so configureGrid
			// must run again before it is installed, or the new wrapper would miss the stored
			// columns, spacing and listeners.
			gridAdapter = new GridExpandableAdapterWrapper(this, context, adapter);
			
			configureGrid();
			super.setAdapter(gridAdapter);
		} 
		else 
		{
			super.setAdapter(adapter);
		}
	}
	
	public void setChildItemMarginLeft(int marginLeft) {
		childItemMarginLeft = marginLeft;
	}
	
	private void configureGrid()
	{
		gridAdapter.setColumnCount(numColumns);
		gridAdapter.setHorizontalSpacing(columnSpacing);
		gridAdapter.setVerticalSpacing(rowSpacing);
		if(gridItemClickListener!=null)
			gridAdapter.setOnChildClickListener(gridItemClickListener);
		if(gridItemLongClickListener!=null)
			gridAdapter.setOnChildLongClickListener(gridItemLongClickListener);
	}
	
	public void setOnGridItemClickListener(OnGroupChildClickListener clickListener)
	{
		gridItemClickListener = clickListener;
		// Forward only when a wrapper exists; otherwise configureGrid applies the stored listener
		// when the next wrapper is built.
		if(gridAdapter!=null)
			gridAdapter.setOnChildClickListener(gridItemClickListener);
	}
	
	public void setOnGridItemLongClickListener(OnGroupChildLongClickListener longClickListener)
	{
		this.gridItemLongClickListener = longClickListener;
		if(gridAdapter!=null)
			gridAdapter.setOnChildLongClickListener(gridItemLongClickListener);
	}
}
