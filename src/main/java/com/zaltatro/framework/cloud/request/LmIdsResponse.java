package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled by LmIdsResponseHandler. When the reply is missing or its command is not 0x0090, every
 * field but cmd keeps its default and ids stays null.
 */
public class LmIdsResponse {
	private List ids = null;
	private int userId;
	private int lmVersion;
	private int startNo;
	private int lmCount;
	private int maxCount;
	private int count;
	private short cmd;

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * @return the lmVersion
	 */
	public int getLmVersion() {
		return lmVersion;
	}
	/**
	 * @param lmVersion the lmVersion to set
	 */
	public void setLmVersion(int lmVersion) {
		this.lmVersion = lmVersion;
	}
	/**
	 * @return the startNo
	 */
	public int getStartNo() {
		return startNo;
	}
	/**
	 * @param startNo the startNo to set
	 */
	public void setStartNo(int startNo) {
		this.startNo = startNo;
	}
	/**
	 * @return the cmd
	 */
	public int getCmd() {
		return cmd;
	}
	/**
	 * @param cmd the cmd to set
	 */
	public void setCmd(short cmd) {
		this.cmd = cmd;
	}
	/**
	 * @return the lmCount
	 */
	public int getLmCount() {
		return lmCount;
	}
	/**
	 * @param lmCount the lmCount to set
	 */
	public void setLmCount(int lmCount) {
		this.lmCount = lmCount;
	}
	/**
	 * @param maxCount the maxCount to set
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}


	/**
	 * @param id the id to add
	 */
	public void addId(int id) {
		// ids is created lazily on the first add.
		if ( this.ids == null ) {
			this.ids = new ArrayList(1);
		}
		
		Integer intger_ID = new Integer(id);
		this.ids.add(intger_ID);
	}

}
