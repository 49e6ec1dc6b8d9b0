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

	public void setDisplayList(ArrayList value) {
		this.list = value;
	}

	public void setSongs(ArrayList value) {
		this.list = value;
	}

	public ArrayList getHistoryList() {
		return historyList;
	}

	public void setHistoryList(ArrayList historyList) {
		this.historyList = historyList;
	}

	public ArrayList getSongs() {
		return historyList;
	}

	public void setSongList(ArrayList value) {
		this.historyList = value;
	}

	public void setSourceSongs(ArrayList value) {
		this.historyList = value;
	}

	public HashMap getMap() {
		return map;
	}

	public void setMap(HashMap map) {
		this.map = map;
	}

	public void setIndexMap(HashMap value) {
		this.map = value;
	}


}
