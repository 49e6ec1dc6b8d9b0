/*
 * Holds one parsed page: the raw item list, which is null until set, and the server's total, which
 * is 0 until set.
 */
package com.zaltatro.android.mv.loader;

import java.util.ArrayList;

public class MvListResult {
	private ArrayList items;
	private int total;
	
	public MvListResult() {
		super();
	}

	public ArrayList getItems(){
		return items;
	}
	
	public void setItems(ArrayList list){
		items = list;
	}
	
	public int getTotal(){
		return total;
	}
	
	public void setTotal(int total){
		this.total = total;
	}
}
