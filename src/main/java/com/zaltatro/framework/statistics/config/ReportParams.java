/*
 * Holds one collected error report for CollectReportTask, where type becomes oid and picks the
 * canSend rule, and subType becomes eid. type is fixed at construction, the one-argument
 * constructor sets subType to 0, and content and url stay null until set, which are then sent as
 * empty strings.
 */
package com.zaltatro.framework.statistics.config;

/**
 * @ClassName: ReportParams
 * @Description: 收集上报的参数
 */

public class ReportParams {
	//主要用于统计请求类型,对应服务器的 oid
	private int type;
	//主要用于统计对应事件类型,对应服务器的 eid
	private int subType;
	//错误内容保存,对应服务器的 content
	private String content;
	//错误时连接地址,对应服务器的 url
	private String url;
	
	public ReportParams(int type, int subType) {
		this.type = type;
		this.subType = subType;
	}
	
	public ReportParams(int type) {
		this(type, 0);
	}

	public int getType() {
		return type;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
