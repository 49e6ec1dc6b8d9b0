/*
 * Fetches one singer portrait. download() sends AvatarRequest to get an image URL;
 * AvatarResponseHandler parses the reply and starts the image fetch, and AvatarImageCallback
 * writes the file. The helpers reach this object's package-private fields through their owner
 * links. singer doubles as the result: any stage that fails sets it to null, and a verified reply
 * may replace it with the server's name.
 */
package com.zaltatro.framework.avatar;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.SearchAvatarStatEvent;
import com.zaltatro.framework.statistics.tasks.PerformanceReporter;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

public class AvatarDownloader {
		
	String tag = "AvatarDataDownloader";
	
	Context context;
	
	String singer;
	
	String type;
	
	int size;
	
	String filePath;
	
	String fileName;
	
	boolean verify;

	private KugouHttpClient loader;

	public AvatarDownloader(Context context, String singer, String type,
			int size, String filePath, String fileName, boolean verify) {
		super();
		this.context = context;
		// Trimmed once here because the name goes into the query and into the saved file name;
		// null stays null.
		this.singer = singer != null ? singer.trim() : singer;
		this.type = type;
		this.size = size;
		this.filePath = filePath;
		this.fileName = fileName;
		this.verify = verify;
		this.loader = KugouHttpClient.create();
	}
	
	/**
	 * 下载指定艺人写真图片
	 * 
	 * <p>
	 * 首先判断 网络环境是否正常
	 * 
	 * <p>
	 * 按策略获取艺人图片URL地址，依据URL地址下载写真图片
	 */
	public String download(){	
		if(PlayerBridge.isNetworkAllowed() && CommonUtils.isNetworkAvailable(context)){
			AvatarRequest request = new AvatarRequest(this);
			AvatarResponseHandler listener = new AvatarResponseHandler(this);
			
			boolean error = false;
			try {
				loader.setRetryOnFailure(true);
				loader.execute(request, listener);
			} catch (Exception e) {
				error = false;
				
				// Second attempt on a fresh client after setUsePrimary(false); the new client is
				// not given setRetryOnFailure(true). If this attempt also throws, singer is
				// cleared and error is set.
				request.setUsePrimary(false);
				loader = KugouHttpClient.create();
				try {
					loader.execute(request, listener);
				} catch (Exception e1) {
					this.singer = null;
					error = true;
				}
			}
			
			//添加评测上传--this.singer为最终下载的艺人名称
			int errorCode = -1;
			// errorCode stays -1 on success. It becomes 16 when both attempts threw, and 18 when
			// they ran but a handler cleared singer, e.g. on a reply with status 0.
			if (error) {
				errorCode = 16;
			} else if (this.singer == null) {
				errorCode = 18;
			}
			BackgroundServiceManager.addStatistic(new SearchAvatarStatEvent(context,
				errorCode, 1, verify));
			// The two branches differ only in setResult: 0 for a null or empty singer, 1
			// otherwise.
			if(TextUtils.isEmpty(this.singer)){
				PlayRecordInfo rcinfo = new PlayRecordInfo();
				rcinfo.setSource(0);
				rcinfo.setResult(0);
				rcinfo.setEventId(46);//右侧头像
				StatisticsUploadTask task = new StatisticsUploadTask(context, rcinfo);
				StatisticsHelper.start(task);
			}else{
				PlayRecordInfo rcinfo = new PlayRecordInfo();
				rcinfo.setSource(0);
				rcinfo.setResult(1);
				rcinfo.setEventId(46);//右侧头像
				StatisticsUploadTask task = new StatisticsUploadTask(context, rcinfo);
				StatisticsHelper.start(task);
			}
			
			PerformanceReporter.report(context
					, 6
					, Boolean.valueOf(error));
			// The second report is true only when no attempt threw yet singer ended null.
			if(!error && this.singer == null){
				PerformanceReporter.report(context
						, 7
						, Boolean.valueOf(true));
			}else{
				PerformanceReporter.report(context
						, 7
						, Boolean.valueOf(false));
			}
			
			// singer is read right after execute, so the result relies on the handlers having run
			// by then.
			return this.singer;
		}else{
			// Without allowed and available network, nothing is requested or reported, and null is
			// returned.
			this.singer = null;		
			return this.singer;
		}		
	}
}
