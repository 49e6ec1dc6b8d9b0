/*
 * Uploads stored play records in summary form; prepare does nothing and all the work happens in
 * canSend. canSend queries PositionDao, filters the records, computes totals and fills params. A
 * static uploading flag blocks overlapping uploads across all instances: canSend sets it when it
 * returns true, and onError or onResponseDone clear it. Rows are deleted before sending when
 * saveRecords is set or the type is 3, and otherwise after an OK response.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.entity.MediaStatInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.PositionDao;
import com.zaltatro.framework.setting.operator.PlaySettings;
import com.zaltatro.framework.statistics.StatisticsSender;
import com.zaltatro.framework.statistics.playrecord.DailyStatHelper;

/**
 * 播放记录任务
 */
public class PlayRecordTask extends StatisticsSender {

	/**
	 * 类型
	 */
	private int type;

	/**
	 * 是否在发送前删除数据库记录
	 */
	private boolean saveRecords;

	/**
	 * 记录条数
	 */
	private int recordNum;

	/**
	 * 待删除的ID
	 */
	private String pendingIds;

	/**
	 * 是否上传播放记录
	 */
	private static boolean uploading = false;

	/**
	 * 播放记录任务
	 *
	 * @param context
	 *            上下文
	 * @param type
	 * @param saveRecords
	 *            是否在发送前删除数据库记录
	 */
	public PlayRecordTask(Context context, int type, boolean saveRecords) {
		super(context);
		this.type = type;
		this.saveRecords = saveRecords;
	}

	@Override
	public String getUrl() {
		// Only type 2 selects the earlier-days URL; types 1, 3 and any other value use today's
		// URL.
		return type == 2 ? ServerConfig.getInstance()
				.getStatisPlayAgoUrl() : ServerConfig.getInstance()
				.getStatisPlayTodayUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {

	}

	@Override
	public boolean canSend() {
		// Static and shared, so one upload in flight, of any type, suppresses all others until a
		// callback clears the flag.
		if (uploading) {
			LogUtil.logDebug("StatisticsNew", "-->sUploadingPlayRecord=true");
			return false;
		}

		/** 查询播放记录数量 */
		ArrayList<MediaStatInfo> list;
		// Type 2 queries with 2, and every other type queries with 1.
		if (type == 2) {
			list = PositionDao.queryByDate(2);
		} else {
			list = PositionDao.queryByDate(1);
		}
		int size = list.size();
		// An empty result returns false before the loop, which the deleteCharAt below depends on,
		// since it would fail on an empty builder.
		if (size == 0)
			return false;

		/* 当日播放记录超过10条 */
		if (size < 10 && type == 1) {
			// Only type 1 needs at least 10 records; the records stay stored and are counted again
			// on a later call.
			return false;
		}

		recordNum = size;
		long totalTime = 0;
		long lNum = 0;
		long cNum = 0;
		// Collects each record's getSourceType value, comma-joined; this string is what
		// deleteByIds receives below.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			sb.append(list.get(i).getSourceType()).append(",");
			// totalTime sums getFileSize over the records and is sent as times.
			totalTime += list.get(i).getFileSize();
			// lNum counts records whose bitrate is 1; cNum counts records whose file size equals
			// their create time.
			if (list.get(i).getBitrate() == 1) {
				lNum++;
			}
			if (list.get(i).getFileSize() == list.get(i).getCreateTime()) {
				cNum++;
			}
		}
		// Drops the trailing comma, so values 4 and 7 give "4,7".
		sb.deleteCharAt(sb.length() - 1);
		// The batch is dropped, and its rows deleted, when the total is not positive or the
		// integer average exceeds 600000. For example, 10 records totalling 7000000 average
		// 700000, which is over the limit.
		if (totalTime <= 0 || (totalTime / size) > 300000 * 2) {
			if (!TextUtils.isEmpty(sb.toString())) {
				PositionDao.deleteByIds(sb.toString());
			}
			return false;
		}

		// With saveRecords the rows are removed before the request is built, so a failed upload
		// does not bring them back.
		if (saveRecords && !TextUtils.isEmpty(sb.toString())) {
			PositionDao.deleteByIds(sb.toString());
		}

		ClientInfo clientInfo = CommonUtils.getClientInfo(context);

		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String chl = clientInfo.getChannel();
		String ver = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		String netType = clientInfo.getNetType();
		String apiver = String.valueOf(clientInfo.getApiVersion());
		// Seconds since the epoch. The same value goes into the signature and the send_time
		// parameter, so the two must stay equal.
		String send_time = String.valueOf(System.currentTimeMillis() / 1000);
		Encryptor ec = new Encryptor();

		// The signature input is the decimal IMEI, version, record count, send time and the fixed
		// salt, joined without separators, then passed through Encryptor.
		String mStr = (new StringBuilder(imei).append(ver).append(size)
				.append(send_time).append("PLAY_RECORD_SIGN_SALT").toString());
		String m = ec.encrypt(mStr);
		params.put("imei", imei);
		params.put("chl", chl);
		params.put("ver", ver);
		params.put("plat", platId);
		params.put("nettype", convertNetworkType(netType));
		params.put("num", String.valueOf(size));
		params.put("times", String.valueOf(totalTime));
		params.put("l_num", String.valueOf(lNum));
		params.put("c_num", String.valueOf(cNum));
		params.put("apiver", apiver);
		params.put("m", m);
		// Days 1 to 7 send user_type 1 plus start_day; 0, negative values or values above 7 send
		// user_type 0 only.
		long startDay = DailyStatHelper.getDaysSinceFirstUse();
		if (startDay <= 7 && startDay >= 1) {
			params.put("user_type", "1");
			params.put("start_day", String.valueOf(startDay));
		} else {
			params.put("user_type", "0");
		}
		params.put("send_time", send_time);
		params.put("agoday", String
				.valueOf(PlaySettings.getInstance().getPlayMusicDay()));

		// Kept so that onResponse deletes exactly the rows that were summarised.
		pendingIds = sb.toString();

		/** 类型3在发送前即移除记录 */
		if (type == 3) {
			// Type 3 rows are deleted here, and onResponse skips its delete for type 3.
			PositionDao.deleteByIds(pendingIds);
		}
		// Set only on this success path; every earlier return of false leaves the flag unchanged.
		uploading = true;

		LogUtil.logDebug("StatisticsNew", "-->add PlayRecordTask record num="
				+ size);

		return true;
	}

	@Override
	public void onError(String error) {
		uploading = false;
	}

	@Override
	public void onResponseDone() {
		// The flag is cleared after the base class's handling.
		super.onResponseDone();
		uploading = false;
	}

	@Override
	public void onResponse(byte[] result) {
		String response = new String(result);
		if (type != 3) {
			// Only OK, in any letter case, counts as success; any other body keeps the rows for
			// the next upload. For type 2 the play-music day setting is then reset to 0.
			if ("OK".equalsIgnoreCase(response)) {
				PositionDao.deleteByIds(pendingIds);

				/*
				 * 上传完毕后，把PlaySettings相关的属性置为原来的默认值
				 */
				if (type == 2) {

					PlaySettings.getInstance().setPlayMusicDay(0);
				}

			}
		}
	}

}
