/*
 * Holds the visitor reply: the page-view count, which is 0 until parsed, and the list of ZoneItem
 * visitors, which is null until a status "1" reply sets it.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

public class VisitorListResult {

	private int pageViews;
	private ArrayList visitors;

	public int getPageViews() {
		return pageViews;
	}

	public void setPageViews(int pageViews) {
		this.pageViews = pageViews;
	}

	public ArrayList getVisitors() {
		return visitors;
	}

	public void setVisitors(ArrayList visitors) {
		this.visitors = visitors;
	}

}
