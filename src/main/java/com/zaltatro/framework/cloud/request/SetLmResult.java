/*
 * Receives the decoded reply from SetLmResponseParser: a command, user id, base and lm versions,
 * the two counts, and one SetLmListItem per list entry. Only cmd, the two versions and the items
 * can be read back.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;

public class SetLmResult {

	private short cmd;
	private int userId;
	private int baseVersion;
	private int lmVersion;
	private int lmCount;
	private int count;
	private ArrayList items = null;
	
	public void addItem(
			int op,
			int id,
			int version,
			int weight,
			int count,
			String name,
			int type	
			) {
		// Items stays null until the first entry is added, so getItems returns null when the reply
		// held no entries or was not parsed past the header.
		if(null == items){
			items = new ArrayList(1);
		}
		
		SetLmListItem item = new SetLmListItem(op, id, version, weight, count, name, type);
		items.add(item);
	}

	public short getCmd() {
		return cmd;
	}

	public void setCmd(short cmd) {
		this.cmd = cmd;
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

	public int getLmVersion() {
		return lmVersion;
	}

	public void setLmVersion(int lmVersion) {
		this.lmVersion = lmVersion;
	}

	public void setLmCount(int lmCount) {
		this.lmCount = lmCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList getItems() {
		return items;
	}
}
