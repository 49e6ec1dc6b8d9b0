/*
 * Plain data holder for one APK as described by the server reply that ApkInfoManager parses: MD5,
 * byte size, package name, display name, download URL, version name and version code. Setters
 * store values without checks, so any field stays null or zero until it is set.
 */
package com.qihoo360.mobilesafe.apkinfo;

/**
 * 安全管家apk信息
 *
 */
public class ApkInfo {
	/**
	 * apk md5值
	 */
	private String md5;
	/**
	 * apk文件大小
	 */
	private long size;
	/**
	 *	apk安装包名
	 */
	private String pkgName;
	/**
	 * apk软件名字
	 */
	private String softName;
	/**
	 * 下载地址
	 */
	private String downloadUrl;
	/**
	 * 版本名字
	 */
	private String versionName;
	/**
	 * 版本号
	 */
	private int versionCode;
	
	public String getMd5() {
		return md5;
	}
	public long getSize() {
		return size;
	}
	public String getPkgName() {
		return pkgName;
	}
	public String getSoftName() {
		return softName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public void setSoftName(String softName) {
		this.softName = softName;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getVersionName() {
		return versionName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	@Override
	public String toString() {
		// Fields are concatenated as they are, so unset strings print as null, and the label reads
		// MobileSafeApk rather than the class name.
		return "MobileSafeApk [md5=" + md5 + ", size=" + size + ", pkgName="
				+ pkgName + ", softName=" + softName + ", downloadUrl="
				+ downloadUrl + ", versionName=" + versionName
				+ ", versionCode=" + versionCode + "]";
	}
}
