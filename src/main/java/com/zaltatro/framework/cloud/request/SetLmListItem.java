/*
 * Stores a list-update reply item in inherited SongInfo fields, so readers must use the matching
 * getters.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.common.entity.SongInfo;

/**
 * 列表更新回复中的一项，按列表行(SongInfo)保存：id为云端列表id，version为列表版本，weight为排序权重，
 * count为歌曲数，type为列表类型。op只说明这一项做的操作，不保存。
 */
public class SetLmListItem extends SongInfo {

	/**
	 * Mapping: id to duration, version to rank, weight to size, count to width, type to level.
	 */
	public SetLmListItem(int op, int id, int version, int weight, int count, String name, int type) {
		setDuration(id);
		setRank(version);
		setSize(weight);
		setWidth(count);
		setSongName(name);
		setLevel(type);
	}
}
