package com.zaltatro.framework.statistics.playrecord;

import android.content.Context;

import com.zaltatro.android.common.entity.MediaStatInfo;
import com.zaltatro.framework.database.PositionDao;

public class PlayRecordHelper {

	/**
	 * Saves one play record with create and update time both set to now, in milliseconds, and
	 * returns PositionDao.insertRecord's result.
	 */
	public static long insertPlayRecord(Context context, long mediaId,
			long second, int playPercent) {
		MediaStatInfo stat = new MediaStatInfo();
		stat.setMediaId(mediaId);
		stat.setPlayPercent(playPercent);
		stat.setSecond(second);
		stat.setCreateTime(System.currentTimeMillis());
		stat.setUpdateTime(System.currentTimeMillis());
		return PositionDao.insertRecord(stat);
	}
}
