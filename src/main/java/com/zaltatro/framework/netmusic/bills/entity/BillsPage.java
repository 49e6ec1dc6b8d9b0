/*
 * Mutable page of results: an untyped item list, a count, a title and a more-pages flag, each set
 * through its own setter with no checks between them.
 */
package com.zaltatro.framework.netmusic.bills.entity;

import java.util.ArrayList;

public class BillsPage {
	/**
	 * Starts as null, so getItems returns null until setItems is called.
	 */
	ArrayList items = null;
	int count = 0;
	String title = null;
	boolean hasMore = false;

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
