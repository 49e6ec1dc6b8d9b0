/*
 * Runs on the Looper passed in and performs one QQ Zone share for each message 1, whose obj holds
 * the user's comment text. It shortens a link for a song or a playlist, picks a thumbnail and
 * fills the add_share parameters. It then posts them asynchronously with the stored token, and
 * QZoneRequestListener reports the outcome. Without authorization it sends a login prompt as the
 * result message instead. Other message codes are ignored.
 */
package com.zaltatro.android.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.share.link.ShareUploader;
import com.zaltatro.framework.share.link.ShareUrlBuilder;
import com.zaltatro.framework.share.link.SongShareLinkLoader;
import com.zaltatro.framework.share.ui.QqZoneShareLauncher;

/**
 * 封装QQ空间中提供的api接口
 */
class QQZoneBundleHandler extends Handler {

	final QQZoneShareActivity activity;

	public QQZoneBundleHandler(QQZoneShareActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			/* 生成短连接地址 */
			String content = (String) msg.obj;
			ShareUploader uploader = new ShareUploader();
			String shortUrl = null;

			/* 区别是否是分享单首歌曲还是分享歌单 */
			if (!activity.isShareBills) {
				// Spaces are removed before URL encoding, so a file name like "My Song" goes into
				// the link as "MySong".
				String encode = UrlCodec.urlEncode(activity.fileName.replaceAll(" ", ""));
				shortUrl = uploader.uploadShareFile(encode, activity.hashValue, activity.timeLength);
			} else if (ShareLauncher.isPlaylistType(activity.billsType)) {
				String longUrl = ShareUrlBuilder.buildUserShareUrl("qzone", activity.billsType, activity.displayName, activity.suid, activity.slid);
				shortUrl = uploader.uploadShareUrl(longUrl);
			} else {
				String longUrl = ShareUrlBuilder.buildShareUrl("qzone", activity.billsId, activity.billsType, activity.displayName, activity.ctype);
				shortUrl = uploader.uploadShareUrl(longUrl);
			}

			/* 短链接 */
			if (shortUrl == null)
				shortUrl = "";

			/* 分享的缩略图地址 */
			String imageUrl = null;
			// A song looks up its thumbnail URL by artist and file name, and the result may be
			// null. A playlist reuses the activity's imageUrl.
			if (!activity.isShareBills) {
				SongShareLinkLoader loader = new SongShareLinkLoader(activity.artistName, activity.fileName);
				imageUrl = loader.fetchShareUrl();
				LogUtil.logDebug("singer : " + imageUrl);
			} else {
				imageUrl = activity.imageUrl;
			}

			/* 构造Tencent调用实例 */
			com.tencent.tauth.Tencent tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity);
			Bundle params = new Bundle();
			if (!activity.isShareBills) {
				params.putString("title", activity.fileName + "(点击这里试听)");
			} else {
				params.putString("title", activity.displayName + "(点击这里试听)");
			}

			/*
			 * 若生成地址失败，则链接到搜索页面
			 */
			if (TextUtils.isEmpty(shortUrl)) {
				// An empty short link, including a null upload result already turned into an empty
				// string, falls back to the long URL for playlists or to a keyword search page for
				// songs.
				if (!activity.isShareBills) {
					String query = "http://www.music-search.example/common/search.php?keyword=" + UrlCodec.urlEncode(activity.fileName.replaceAll(" ", ""));
					params.putString("url", query);
				} else {
					if (ShareLauncher.isPlaylistType(activity.billsType)) {
						params.putString("url", ShareUrlBuilder.buildUserShareUrl("qzone", activity.billsType, activity.displayName, activity.suid, activity.slid));
					} else {
						params.putString("url", ShareUrlBuilder.buildShareUrl("qzone", activity.billsId, activity.billsType, activity.displayName, activity.ctype));
					}
				}
			} else {
				params.putString("url", shortUrl);
			}
			params.putString("comment", content);
			// Type is always "4" for both songs and playlists.
			params.putString("type", "4");
			// The images key is set only when a thumbnail URL exists, so a null lookup posts
			// without an image.
			if (imageUrl != null)
				params.putString("images", imageUrl);

			/* 已经授权了，分享 */
			if (QqZoneShareLauncher.isQqZoneAuthorized(activity.getActivityContext())) {
				QqZoneToken token = ShareTokenStore.loadQqZoneToken(activity.getActivityContext());
				// The token's duration is sent as a decimal string, so 3600 seconds becomes
				// "3600".
				tencentAuth.setAccessToken(token.getAccessToken(), String.valueOf(token.getDurationSeconds()));
				tencentAuth.setOpenId(token.getOpenId());
				tencentAuth.requestAsync("share/add_share", params, "POST", new QZoneRequestListener(activity), null);
			}
			else {
				activity.sendResultMessage("请先登录!");
			}

			break;
		}
		}
	}
}
