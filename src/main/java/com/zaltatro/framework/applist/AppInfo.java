package com.zaltatro.framework.applist;

/**
 * 推荐应用列表中的一项
 */
public class AppInfo {
	public String appName;
	public String url;
	public String logoUrl;
	public String versionName;
	public String type;
	public long apkSize;
	public String packageName;
}
