/*
 * Collects a command, user id and versions with a list of version ranges. Each addEntry call wraps
 * one min/max pair in a SetLmVersionRange that points back to this object.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;
import java.util.List;

public class SetLmInfo {
	
	private short cmd;
	private int userId;
	private int baseVersion;
	private int lmVersion;
	/**
	 * Stays null until the first addEntry call, so getItems returns null when no range has been
	 * added.
	 */
	private List items = null;
	
	/**
	 * Always returns true; the list is created on first use.
	 */
	public boolean addEntry(
			int minVer,
			int maxVer
			){
		
		boolean success = true;
		if(null == items){
			items = new ArrayList(1);
		}
		
		SetLmVersionRange versionRange = new SetLmVersionRange(this, minVer, maxVer);
		items.add(versionRange);
		
		return success;
	}
	public List getItems() {
		return items;
	} 

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getBaseVersion() {
		return baseVersion;
	}

	public void setBaseVersion(int baseVersion) {
		this.baseVersion = baseVersion;
	}

	public void setLmVersion(int lmVersion) {
		this.lmVersion = lmVersion;
	}

	public short getCmd() {
		return cmd;
	}

	public void setCmd(short cmd) {
		this.cmd = cmd;
	}
}
