/*
 * Packs one play event into a MediaStatInfo and stores it via PositionDao.insertRecord, returning
 * that call's result.
 */
package com.zaltatro.framework.statistics.playrecord;

import android.content.Context;

import com.zaltatro.android.common.entity.MediaStatInfo;
import com.zaltatro.framework.database.PositionDao;

public class PlayRecordHelper {

	public static long insertPlayRecord(Context context, long mediaId,
			long second, int playPercent) {
		MediaStatInfo stat = new MediaStatInfo();
		// under the names PositionDao reads: audioid, type, duration, add_date, modified_date
		stat.setDuration(mediaId);
		stat.setBitrate(playPercent);
		stat.setCreateTime(second);
		// Both timestamps take the current time in milliseconds, while second goes in as the
		// create time.
		stat.setUpdateTime(System.currentTimeMillis());
		stat.setExpireTime(System.currentTimeMillis());
		return PositionDao.insertRecord(stat);
	}
}
