/*
 * Does the same for flat adapters. The constructor reads spacing and column count from styled
 * attributes, and setGridAdapter in GRID mode wraps the BaseAdapter in a GridListAdapter built
 * with those values before installing it. Click and long-click listeners are stored, so they reach
 * the current wrapper or one built later. In other modes the adapter is installed as is.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;
import com.zaltatro.android.StyleableIds;

public class KGGridListView extends ListView
{
	private Context context;
	
	private int columnSpacing = 0;
	private int rowSpacing = 0;
	private int numColumns = 1;
	private OnPageIndexListener gridItemClickListener;
	private OnIndexChangedListener gridItemLongClickListener;
	private GridListAdapter gridAdapter;
	
	public KGGridListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		// Indices 0, 1 and 2 give column spacing, row spacing and column count, with 0, 0 and 1
		// when the attribute is absent.
		TypedArray groupStyle = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup12);
		columnSpacing = groupStyle.getDimensionPixelSize(0, 0);
		rowSpacing = groupStyle.getDimensionPixelSize(1, 0);
		numColumns = groupStyle.getInt(2, 1);
		groupStyle.recycle();
	}

	public void setGridAdapter(BaseAdapter adapter, GridViewMode position)
	{
		if(position.equals(GridViewMode.GRID))
		{
			// A fresh wrapper replaces any previous one on every GRID call, which is why
			// configureGrid follows before setAdapter.
			gridAdapter = new GridListAdapter(this, context, adapter);
			
			configureGrid();
			super.setAdapter(gridAdapter);
		} 
		else
		{
			super.setAdapter(adapter);
		}
	}
	
	private void configureGrid()
	{
		gridAdapter.setColumnCount(numColumns);
		gridAdapter.setHorizontalSpacing(columnSpacing);
		gridAdapter.setVerticalSpacing(rowSpacing);
		if(gridItemClickListener != null)
			gridAdapter.setOnItemClickListener(gridItemClickListener);
		if(gridItemLongClickListener != null)
			gridAdapter.setOnItemLongClickListener(gridItemLongClickListener);
	}
	
	public void setOnGridItemClickListener(OnPageIndexListener clickListener)
	{
		gridItemClickListener = clickListener;
		// With no wrapper yet, the listener only waits in its field until configureGrid passes it
		// on.
		if(gridAdapter!=null)
			gridAdapter.setOnItemClickListener(gridItemClickListener);
	}
	
	public void setOnGridItemLongClickListener(OnIndexChangedListener longClickListener)
	{
		this.gridItemLongClickListener = longClickListener;
		if(gridAdapter!=null)
			gridAdapter.setOnItemLongClickListener(gridItemLongClickListener);
	}
}
