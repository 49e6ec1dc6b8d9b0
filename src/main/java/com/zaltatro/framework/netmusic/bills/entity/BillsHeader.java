/*
 * Plain holder with four public string fields: title, subtitle, image URL and URL.
 */
package com.zaltatro.framework.netmusic.bills.entity;

public class BillsHeader {
	public String title;
	public String subtitle;
	public String imageUrl;
	public String url;
}
