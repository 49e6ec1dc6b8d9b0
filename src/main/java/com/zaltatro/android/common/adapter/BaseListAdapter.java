/*
 * Keeps an adapter's rows in one ArrayList; every mutator first calls checkMainThread, which
 * delegates to CommonUtils.ensureMainThread. Invalid indexes and null or empty input are ignored
 * rather than throwing, and no method here calls notifyDataSetChanged, so callers must after
 * changing rows.
 */
package com.zaltatro.android.common.adapter;

import android.widget.BaseAdapter;

import com.zaltatro.android.common.popup.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	/**
	 * Never reassigned; setItems copies element references into it, so later changes to the
	 * caller's list don't show here.
	 */
	protected ArrayList items = new ArrayList();

	public BaseListAdapter(List items) {
		setItems(items);
	}

	public BaseListAdapter() {}
	
	protected void checkMainThread() {
		CommonUtils.ensureMainThread();
	}
	
	public void setItems(List items) {
		checkMainThread();
		this.items.clear();
		if(items != null) {
			this.items.addAll(items);
		}
	}
	
	public void setItemsArray(Object[] items) {
		checkMainThread();
		this.items.clear();
		if(items != null) {
			for (Object object : items) {
				this.items.add(object);
			}
		}
	}

	public void addItems(List items) {
		checkMainThread();
		if(items != null && items.size() > 0) {
			this.items.addAll(items);
		}
	}

	public void addItemsArray(Object[] items) {
		checkMainThread();
		if(items != null && items.length > 0) {
			for (Object object : items) {
				this.items.add(object);
			}
		}
	}

	public void addItem(Object item) {
		checkMainThread();
		if(item != null) {
			this.items.add(item);
		}
	}

	public void insertItem(int index, Object item) {
		checkMainThread();
		// An index equal to the size appends: with 3 rows, index 3 adds at the end and index 4 is
		// ignored.
		if(index >= 0 && index <= this.items.size() && item != null) {
			this.items.add(index, item);
		}
	}

	public void insertItems(int index, List items) {
		checkMainThread();
		if(index >= 0 && index <= this.items.size() && items != null && items.size() > 0) {
			this.items.addAll(index, items);
		}
	}

	public void removeItem(int position) {
		checkMainThread();
		if(position >= 0 && position < items.size()) {
			this.items.remove(position);
		}
	}

	public void clearItems() {
		checkMainThread();
		this.items.clear();
	}

	/**
	 * Returns the live list, so changes made through it skip the main-thread check.
	 */
	public ArrayList getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
