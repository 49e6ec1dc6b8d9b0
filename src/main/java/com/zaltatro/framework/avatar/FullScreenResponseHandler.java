package com.zaltatro.framework.avatar;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.ScreenSize;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.ArtistDownloadDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the list reply, downloads the first photo on the calling thread and the rest on
 * background threads. keepTrying is set before each first-photo attempt and cleared by an
 * exception here or by a failed main image callback.
 */
class FullScreenResponseHandler implements ResponseListener {
	final FullScreenAvatarDownloader owner;
	private String body;
	boolean keepTrying;
	
	FullScreenResponseHandler(final FullScreenAvatarDownloader owner) {
		this.owner = owner;	
		this.keepTrying = true;//继续尝试
	}

	@Override
	public void handleResult(Object r) {
	}

	@Override
	public void handleBytes(byte[] bytes) {
		
		try {
			body = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (body == null || body.length() == 0) {
			owner.singer = null;
			return;
		}
		
		try {
			JSONObject content 	= new JSONObject(body);
			int status			= content.getInt("status");
			
			if (status == 0) {// 状态位
				owner.singer = null;	// 清空歌手
				return;
			} else{
				if(owner.verify){//验证艺人一致性
					owner.singer = content.getString("singer");
				}				
				
				//记录获取歌手的时间
				ArtistDownloadDao.recordArtistDownloadTime(owner.singer, System.currentTimeMillis());
				
				//解析URL集合
				String urls	= content.getString("urls");
				//解析URL列表
				List fetchedUrls 	= owner.fetchUrls(urls, (owner.wifi ? 5 : 1));
				
				boolean downloaded = false;
				for(int i=0;i<fetchedUrls.size();i++){
					String ur = (String)fetchedUrls.get(i);
					// For screen types other than HSCREEN, index 1 of getScreenSize is passed
					// before index 0.
					if (!CommonUtils.getScreenType(owner.context).equals(ScreenSize.HSCREEN)) {
						ur = CommonUtils.resizeUrl(ur,
								CommonUtils.getScreenSize(owner.context)[1],
								CommonUtils.getScreenSize(owner.context)[0]);//横屏交换
					}
					try{
						keepTrying = true;
						requestUrl(ur, (String)fetchedUrls.get(i), true);//下载写真图片
						//首张下载成功后，其余地址在后台线程中下载
						if (keepTrying) {
							downloaded = true;
							for(int j=i+1;j<fetchedUrls.size();++j){
								// One thread per remaining URL, all sharing the list. These are
								// non-main requests, so their failures never touch keepTrying.
								new Thread(new FullScreenUrlTask(this, fetchedUrls, j)).start();
							}
							break;
						}
					}catch(Exception e){
						keepTrying = false;
					}
				}
				
				if(!downloaded){
					owner.singer = null;
				}
				return ;
			}
		} catch (JSONException e) {
			owner.singer = null;
			LogUtil.logDebug(owner.tag, String.valueOf(e.getMessage()));
		} catch (Exception e) {
			owner.singer = null;
			LogUtil.logDebug(owner.tag, String.valueOf(e.getMessage()));
		}
	}
	
	
	/**
	 * main marks the first-photo request; only its failures clear keepTrying. An empty URL returns
	 * without a request. The photo is saved under the hash of listUrl, the URL as the server's list
	 * gave it, which the cache check in fetchUrls compares; url may be a resized copy of it.
	 */
	final void requestUrl(String url, String listUrl, boolean main){
		if (TextUtils.isEmpty(url)) {
			return;
		}
		FullScreenUrlRequest request = new FullScreenUrlRequest(this, url);
		FullScreenImageCallback listener = new FullScreenImageCallback(this, main, listUrl);

		KugouHttpClient loader = KugouHttpClient.create();
		loader.executeStream(request, listener);
	}	
	
}
