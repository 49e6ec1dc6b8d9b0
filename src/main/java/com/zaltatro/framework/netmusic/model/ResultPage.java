/*
 * Collects one page of search items together with its page number and total count.
 */
package com.zaltatro.framework.netmusic.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultPage implements Serializable {
	
	private int total;
	
	private int page;
	
	private ArrayList items = new ArrayList(0);

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Merges into the existing list, so repeated calls add up. For example, 3 items and then 2
	 * items give 5. A null argument adds nothing.
	 */
	public void addItems(ArrayList items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
