package com.zaltatro.android.common.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A loaded song list: list is what the adapter shows, historyList the songs it was built from,
 * map the first position of each index letter.
 */
public class ResultCollections {

	private ArrayList list;
	private ArrayList historyList;
	private HashMap map;

	public ArrayList getList() {
		return list;
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public ArrayList getHistoryList() {
		return historyList;
	}

	public void setHistoryList(ArrayList historyList) {
		this.historyList = historyList;
	}

	public HashMap getMap() {
		return map;
	}

	public void setMap(HashMap map) {
		this.map = map;
	}


}
