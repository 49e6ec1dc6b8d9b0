/*
 * Public-field record of one recommended app: its name, links, version, type, APK size and
 * package.
 */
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
	/** 下载状态：0未下载，1下载中，2下载完成；服务器的列表不带此项 */
	public int status;
}
