/*
 * Runs on the given Looper and posts one Weibo status for each message 2, whose obj holds the
 * status text. It shortens a link for the song or playlist and appends it to the text. It then
 * posts the text alone, or uploads it with the file at filePath, and the activity's
 * requestListener receives the result. Other codes are ignored.
 */
package com.zaltatro.android.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.share.link.ShareUploader;
import com.zaltatro.framework.share.link.ShareUrlBuilder;

import java.io.File;

/**
 * 封装新浪微博sdk中提供的api接口
 */
class SinaShareWorkHandler extends Handler {

	final SinaShareActivity activity;

	public SinaShareWorkHandler(SinaShareActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			/* 生成短连接地址 */
			ShareUploader uploader = new ShareUploader();
			String shortUrl = null;

			/* 区别是否是分享单首歌曲还是分享歌单 */
			if (!activity.isShareBills) {
				String encode = UrlCodec.urlEncode(activity.fileName.replaceAll(" ", ""));
				shortUrl = uploader.uploadShareFile(encode, activity.hashValue, activity.timeLength);
			} else if (ShareLauncher.isPlaylistType(activity.billsType)) {
				String longUrl = ShareUrlBuilder.buildUserShareUrl("sina", activity.billsType, activity.displayName, activity.suid, activity.slid);
				shortUrl = uploader.uploadShareUrl(longUrl);
			} else {
				String longUrl = ShareUrlBuilder.buildShareUrl("sina", activity.billsId, activity.billsType, activity.displayName, activity.ctype);
				shortUrl = uploader.uploadShareUrl(longUrl);
			}

			/* 短链接 */
			String surl = shortUrl == null ? "" : " " + shortUrl;

			/* 构造分享实例并调用接口 */
			com.weibo.sdk.android.Oauth2AccessToken accessToken = ShareTokenStore.loadSinaToken(activity);
			com.weibo.sdk.android.api.StatusesAPI sinaWeibo = new com.weibo.sdk.android.api.StatusesAPI(accessToken);
			// The short link is appended with a leading space, so text "Nice song" with link L
			// becomes "Nice song L". A null link leaves the text unchanged.
			String content = (String) msg.obj;
			String path = activity.filePath;
			// When no file exists at filePath, update posts text only; otherwise upload attaches
			// that file.
			if (!new File(path).exists()) {
				sinaWeibo.update(content + surl, "", "", activity.requestListener);
			} else {
				sinaWeibo.upload(content + surl, path, "", "", activity.requestListener);
			}

			break;
		}
		}
	}
}
