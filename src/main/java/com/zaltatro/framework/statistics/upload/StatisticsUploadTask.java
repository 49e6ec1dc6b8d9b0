/*
 * Sends one realtime statistics record from a PlayRecordInfo as a GET to the server's realtime
 * statistics URL, and covers many record types. The constructor only writes one debug log line per
 * known type. prepare builds the signed query parameters and adds extra fields for some types and
 * states. canSend decides per type whether the record may go out, mostly on whether server config
 * has arrived. Start and end times live in static fields shared by every instance, and are read
 * and set only through static accessors.
 */
package com.zaltatro.framework.statistics.upload;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 实时统计sender
 */
public class StatisticsUploadTask extends StatisticsSender {
	
	private PlayRecordInfo statInfo;
	private Context context;
	/**
	 * These are static, so one value is shared across all tasks, and the last setStartTime or
	 * setEndTime call wins.
	 */
	static long startTime = 0;
	static long endTime = 0;
	public static int pendingCount = 0;

	public StatisticsUploadTask(Context context, PlayRecordInfo statInfo) {
		super(context);
		this.context = context;
		this.statInfo = statInfo;

		// Logging only; this switch has no effect on what is sent.
		if (LogUtil.isDebugEnabled()) {
			int type = statInfo.getType();
			int state = statInfo.getState();
			int para = statInfo.getPara();
			int error = statInfo.getError();
			switch (type) {
			case 14:
				LogUtil.logDebug("statlog", "14: 手机Acme启动次数=" + state +",para=" + para);
				break;
			case 15:
				LogUtil.logDebug("statlog", "15: 手机Acme登陆次数=" + state +",para=" + para);
				break;
			case 16:
				LogUtil.logDebug("statlog", "16: 手机Acme播放次数=" + state +",para=" + para);
				break;
			case 17:
				LogUtil.logDebug("statlog", "17: 手机Acme搜索次数（歌曲搜索）=" + state+ ",para=" + para);
				break;
			case 18:
				LogUtil.logDebug("statlog", "18: 手机Acme歌曲下载次数（试听）=" + state +",para=" + para + ",error=" + error );
				break;
			case 19:
				LogUtil.logDebug("statlog", "19: 手机Acme歌词下载次数=" + state +",para=" + para);
				break;
			case 20:
				LogUtil.logDebug("statlog", "20: 手机Acme网络收藏获取次数=" + state +",para=" + para);
				break;
			case 21:
				LogUtil.logDebug("statlog", "21: 手机Acme头像下载次数=" + state + ",para=" + para);
				break;
			case 23:
				LogUtil.logDebug("statlog", "23: 手机Acme电台=" + state + ",para=" + para);
				break;
			case 40:
				LogUtil.logDebug("statlog", "40: 超高音质下载次数=" + state +",para=" + para+ ",error=" + error);
				break;
			case 41:
				LogUtil.logDebug("statlog", "41: MV播放=" + state +",para=" + para+ ",error=" + error);
				break;		
			case 42:
				LogUtil.logDebug("statlog", "42: MV完整播放=" + state);
				break;					
				
			case 45:
				LogUtil.logDebug("statlog", "45: 大头像下载次数=" + state + ",para=" + para);
				break;
			case 46:
				LogUtil.logDebug("statlog", "46: 小头像下载次数=" + state + ",para=" + para);
				break;
			case 47:
				LogUtil.logDebug("statlog", "47: 离线下载=" + state);
				break;
			case 50:
				LogUtil.logDebug("statlog", "50: 音乐空间=" + state );
				break;
			case 51:
				LogUtil.logDebug("statlog", "51: 音乐空间=" + state );
				break;
			case 52:
				LogUtil.logDebug("statlog", "52: 音乐空间=" + state );
				break;
			case 53:
				LogUtil.logDebug("statlog", "53: 音乐空间=" + state );
				break;
			case 54:
				LogUtil.logDebug("statlog", "54: 音乐空间=" + state );
				break;
			case 55:
				LogUtil.logDebug("statlog", "55: 音乐空间=" + state );
				break;
			case 56:
				LogUtil.logDebug("statlog", "56: 音乐空间=" + state );
				break;
			case 57:
				LogUtil.logDebug("statlog", "57: 音乐空间=" + state );
				break;
			case 58:
				LogUtil.logDebug("statlog", "49: 音乐识别=" + state );
				break;
			default:
				break;
			}
		}
	}

	@Override
	public String getUrl() {		
		return ServerConfig.getInstance().getStatisRealtimeUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public void prepare() {		
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String type = String.valueOf(statInfo.getType());
		String state = String.valueOf(statInfo.getState());
		String para = String.valueOf(statInfo.getPara());		
		String os = clientInfo.getSystem();
		String net = convertNetworkType(clientInfo.getNetType());
		String ver = clientInfo.getVersion();
		String uid = String.valueOf(PlayerBridge.getListSize());
		// longValue keeps only the low 64 bits of the hex IMEI, so large values come out negative
		// in both the digest and Imei.
		long imei = StringUtil.hexToBigInteger(clientInfo.getImei()).longValue();
		
		
		// The digest covers the fixed key plus type, state, para, os, net, ver, uid and imei in
		// this order; the Fs, Buffernum, Code and Hash fields added below are not part of it.
		String md5Src = "YOUR_SIGN_KEY" + type + state + para + os + net + ver +
				uid + imei;
		Encryptor encryptor = new Encryptor();
		String md5 = encryptor.encrypt(md5Src);
		
		params.put("Type", type);		
		// Fs carries getError only for types 18, 40 and 41 with state 0: type 18 with state 0 and
		// error 5 gives Fs=5, while type 18 with state 1 sends no Fs.
		if ((statInfo.getType() == 18 || statInfo.getType() == 40 || statInfo.getType() == 41) && statInfo.getState() == 0) {
			params.put("Fs", String.valueOf(statInfo.getError()));
		}		
		// Buffer fields go out only for type 24 with state 0 and a buffer value of exactly 2, so
		// Buffernum, when present, is always 2.
		if (statInfo.getType() == 24 && statInfo.getState() == 0 && statInfo.getBuffer() == 2) {
			params.put("Buffernum", String.valueOf(statInfo.getBuffer()));
			params.put("Code", String.valueOf(statInfo.getOperatorCode()));			
			params.put("Hash", String.valueOf(statInfo.getHash()));
		}
		params.put("State", state);
		params.put("Para", para);
		params.put("Os", os);
		params.put("Net", net);
		params.put("Ver", ver);
		params.put("UID", uid);
		params.put("Imei", String.valueOf(imei));
		params.put("Md5", md5);		
	}

	/**
	 * Types not named here, such as 22, 44 or 49, fall to default and are never sent by this
	 * class. Most cases need PlayerBridge.isConfigArrived; type 16 depends only on the
	 * play-statistics flag, and 24 and 43 depend only on the buffer-statistics flag.
	 */
	@Override
	public boolean canSend() {
		boolean canSend = false;
		switch (statInfo.getType()) {
		case 14:
		case 15:
		case 17:
			canSend = PlayerBridge.isConfigArrived();
			break;
		case 16:
			canSend = PlayerBridge.isPlayStatisticsEnabled();
			break;
		case 18:
			canSend = PlayerBridge.isConfigArrived();
			break;
		// Types 19, 21, 45 and 46 also require PlayerBridge.isInSample, so they go out only for
		// sampled clients.
		case 19:
			if (PlayerBridge.isConfigArrived()
					&& PlayerBridge.isInSample()) {
					LogUtil.logDebug("statlog", "歌词统计20%上传=============");
				canSend = true;
			} else {
				canSend = false;
			}
			break;
		case 20:
			canSend = PlayerBridge.isConfigArrived(); 
			break;
		case 21:
			if (PlayerBridge.isConfigArrived()
					&& PlayerBridge.isInSample()) {
				LogUtil.logDebug("statlog", "头像统计20%上传=============");
				canSend = true;
			} else {
				canSend = false;
			}
			break;
		case 23:
			canSend = PlayerBridge.isConfigArrived();
			break;
		case 24:
			//缓冲统计
			if(PlayerBridge.isBufferStatisticsEnabled() ) {
				canSend = true;
				String tip = "24: 发送  缓冲统计=" + statInfo.getState() + "，buffer=" + statInfo.getBuffer() 
				+  "，运营商=" + statInfo.getOperatorCode() + "，hash=" + statInfo.getHash();
				LogUtil.logDebug("111", tip);
			}else {
				canSend = false;				
			}
			break;
		case 40:
		case 41:
		case 42:
			canSend = PlayerBridge.isConfigArrived(); 
			break;
		// With &&, pickByPercent is not called until config has arrived, and its percentage comes
		// from ServerConfig rather than from the isInSample check.
		case 39:
			//按服务器下发的比例抽样上传
			if (PlayerBridge.isConfigArrived()
					&& CommonUtils.pickByPercent(ServerConfig.getInstance().getPercent())) {
				LogUtil.logDebug("statlog", "歌词准确性统计20%上传==========" + "state=" + statInfo.getState());
				canSend = true;
			} else {
				canSend = false;
			}
			break;			
		case 43:
			//新的缓冲统计
			if(PlayerBridge.isBufferStatisticsEnabled() ) {
				canSend = true;
				String tip = "43: 发送新的缓冲统计=" + statInfo.getState(); 
				LogUtil.logDebug("statlog", tip);
			}else {
				canSend = false;				
			}
			break;
		case 45:
		case 46:
			if (PlayerBridge.isConfigArrived()
					&& PlayerBridge.isInSample()) {
				LogUtil.logDebug("statlog", "头像统计20%上传=============");
				canSend = true;
			} else {
				canSend = false;
			}
			break;		
		case 47:
			canSend = PlayerBridge.isConfigArrived(); 
			break;
			
			//音乐空间
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
			//音乐识别
			canSend = PlayerBridge.isConfigArrived();
			break;
		default:
			break;
		}

		return canSend;
	}

	/**
	 * Replies and errors are ignored here.
	 */
	@Override
	public void onResponse(byte[] response) {
		
	}

	@Override
	public void onError(String error) {
		
	}
	
	/**
	 * Static accessors for the shared start and end times; no other method in this class reads
	 * them.
	 */
	public static long getStartTime() {
		return startTime;
	}

	public static void setStartTime(long startTime) {
		StatisticsUploadTask.startTime = startTime;
	}

	public static long getEndTime() {
		return endTime;
	}

	public static void setEndTime(long endTime) {
		StatisticsUploadTask.endTime = endTime;
	}
	
	
}
