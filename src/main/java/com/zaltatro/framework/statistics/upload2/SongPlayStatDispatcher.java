/*
 * Starts at most one song play statistics upload per playback under a shared lock: when the byte
 * position reaches a server-set percent of fillSize, sending latches true until reset() clears it
 * and the threshold.
 */
package com.zaltatro.framework.statistics.upload2;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;

/**
 * 播放音频时间分发器
 */
public class SongPlayStatDispatcher {

	private static long threshold = -1;
	private static boolean sending = false;

	private static byte[] lock = new byte[0];

	private static String logTag = "555";

	public static void reset() {
		synchronized (lock) {
			sending = false;
			threshold = -1;
		}
	}

	public static void trySendSongStat(Context context, long byteIndex,
			long fillSize, KGSong song) {
		synchronized (lock) {
			if (!sending) {
				// Set once per reset, e.g. 50 percent of 4000000 gives 2000000; later sizes are
				// ignored until then.
				if (threshold == -1) {
					threshold = ServerConfig.getInstance().getDayBookSongPercent()
							* fillSize / 100;
				}

				if (byteIndex >= threshold) {
					sending = true;
					LogUtil.logInfo(logTag, "上传播放音频流水统计");
					StatisticsHelper.start(new SongPlayStatRequest(context, song,
							byteIndex));
				}
			}
		}
	}
}
