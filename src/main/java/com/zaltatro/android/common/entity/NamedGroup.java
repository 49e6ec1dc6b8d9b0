package com.zaltatro.android.common.entity;

import java.util.ArrayList;

public class NamedGroup {

	private String groupName;

	/** Files grouped under one name (e.g. the same content md5), by their ids. */
	public NamedGroup(String groupName, ArrayList ids) {
		this.groupName = groupName;
		this.ids = ids;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	private final ArrayList ids;

	public ArrayList getIds() {
		return ids;
	}

}
