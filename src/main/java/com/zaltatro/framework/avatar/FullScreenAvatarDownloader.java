/*
 * Fetches a batch of full-screen singer photos. download() sends FullScreenAvatarRequest and
 * passes the reply to FullScreenResponseHandler. The handler uses fetchUrls to pick photo URLs not
 * yet saved, and FullScreenImageCallback saves each photo. The helpers read and write this
 * object's fields directly, including wifi, which download() sets before the request and which
 * decides how many photos are fetched. Reporting mirrors AvatarDownloader, with type 2 and event
 * 45.
 */
package com.zaltatro.framework.avatar;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.KGKey;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.SearchAvatarStatEvent;
import com.zaltatro.framework.statistics.tasks.PerformanceReporter;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads several full-screen photos of a singer into saveDir. Each is named by the SHA-1 hex of
 * its URL in the server's list plus ".jpg". As in AvatarDownloader, a null singer is the failure
 * result.
 */
public class FullScreenAvatarDownloader{
				
	String tag = "AvatarFullScreenDataDownloader";
	
	Context context;
	
	String singer;
	
	String saveDir;
	
	String fileName;
	
	boolean verify;
	
	/**
	 * Set on each download() call; the response handler asks fetchUrls for up to 5 URLs when true
	 * and 1 otherwise.
	 */
	boolean wifi;
	
	private KugouHttpClient loader;

	public FullScreenAvatarDownloader(Context context, String singer
			, String saveDir, String fileName, boolean verify) {
		super();
		this.context = context;
		// Trimmed so that the query carries no stray spaces; null stays null.
		this.singer = singer != null ? singer.trim() : singer;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.verify = verify;
		this.loader  = KugouHttpClient.create();
	}
	
	/**
	 * Decrypts the URL list and returns, in list order, up to size URLs whose hash plus ".jpg" (the
	 * saved photo's name) is not already a file in saveDir. Any exception returns the URLs gathered
	 * so far, possibly none.
	 */
	final List fetchUrls(String urls, int size){
		List fetchedUrls = new ArrayList();
		try{
			String base64EncryptUrls = urls;
			String decryptUrls = KGKey.decryptAvatarInJava(base64EncryptUrls);
			// The character class splits on a literal pipe, e.g. "a|b|c" gives three URLs.
			String urlArray[] = decryptUrls.split("[|]");
			LogUtil.logDebug(tag, "解码全屏头像后的地址列表长度：" + urlArray.length);
			LogUtil.logDebug(tag, "解码全屏头像后的地址列表需要下载的长度：" + size);
			int count = 0;
			for(int i=0;i<urlArray.length;i++){
				LogUtil.logDebug(tag, "解码全屏头像后的地址：" + urlArray[i]);
				// The same key FullScreenImageCallback uses for the file name, so a photo saved
				// earlier is recognised here.
				String hashKey = sha1(urlArray[i]);
				LogUtil.logDebug(tag, "解码全屏头像后的地址hashKey：" + hashKey);
				// Cached URLs are skipped without using up the quota. E.g. with size 1 and list
				// [A, B] where A is cached, only B is returned. The loop still hashes every entry
				// after the quota is reached.
				if(!isCached(hashKey + ".jpg") && count < size){
					fetchedUrls.add(urlArray[i]);
					++count;
				}
			}
		}catch(Exception ex){
		}
		
		return fetchedUrls;
	}
	
	/**
	 * saveDir is listed afresh on every call, so fetchUrls scans the directory once per URL. A
	 * null ut, or a null listing, counts as not cached.
	 */
	private boolean isCached(String ut) {
		if (ut != null) {
			File[] files = FileUtils.listFiles(saveDir);
			if (files != null) {
				int len = files.length;
				for(int i=0;i<len;i++){
					File file = files[i];
					if (ut.equals(file.getName())) {
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
    /**
     * Hex of the SHA-1 digest of the string's bytes in the platform default charset: 20 bytes give
     * 40 lowercase hex characters. Cache lookup and file naming must hash the same string to
     * agree.
     */
    public static String sha1(String str){
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes());
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // 无 SHA-1 时退回到字符串的 hashCode
        }
        // The fallback is decimal and may start with "-".
        return str.hashCode() + "";
    }
    
    // 字节数组转换为 十六进制 数
    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        String hex = null;
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF maps a negative byte to 0..255, e.g. (byte)-1 gives "ff" rather
            // than "ffffffff".
            hex = Integer.toHexString(0xFF & data[i]);
            // A single digit gets a leading zero, so each byte gives two characters, e.g. 10
            // becomes "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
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
		// Without allowed and available network, nothing is requested or reported, and null is
		// returned.
		if(PlayerBridge.isNetworkAllowed() && CommonUtils.isNetworkAvailable(context)){
			//判断网络连接方式
			if(CommonUtils.isWifiConnected(context)){
				this.wifi = true;
			}else{
				this.wifi = false;
			}
			FullScreenAvatarRequest request = new FullScreenAvatarRequest(this);
			FullScreenResponseHandler fileLoadListener = new FullScreenResponseHandler(this);
			
			boolean error = false;
			try {
				// First attempt, with retry on failure enabled on this client.
				loader.setRetryOnFailure(true);
				loader.execute(request, fileLoadListener);
			} catch (Exception e) {
				try {
					// Second attempt on a fresh client after setUsePrimary(false), without
					// setRetryOnFailure. Only if this attempt also throws are singer cleared and
					// error set.
					request.setUsePrimary(false);
					loader= KugouHttpClient.create();
					loader.execute(request, fileLoadListener);
				} catch (Exception e1) {
					e.printStackTrace();
					LogUtil.logDebug(tag, "请求获取写真下载地址列表失败");
					this.singer =  null;
					error = true;
				}
			}
			
			//添加评测上传--this.singer为最终下载的艺人名称
			int errorCode = -1;
			// Same codes as AvatarDownloader: 16 when both attempts threw, 18 when a handler
			// cleared singer, else -1.
			if (error) {
				errorCode = 16;
			} else if (this.singer == null) {
				errorCode = 18;
			}
			// The 2 distinguishes this full-screen search from the portrait search, which passes
			// 1.
			BackgroundServiceManager.addStatistic(new SearchAvatarStatEvent(context,
				errorCode, 2, verify));
			
			if(TextUtils.isEmpty(this.singer)){
				PlayRecordInfo rcinfo = new PlayRecordInfo();
				rcinfo.setSource(0);
				rcinfo.setResult(0);
				rcinfo.setEventId(45);
				StatisticsUploadTask task = new StatisticsUploadTask(context, rcinfo);
				StatisticsHelper.start(task);
			}else{
				PlayRecordInfo rcinfo = new PlayRecordInfo();
				rcinfo.setSource(0);
				rcinfo.setResult(1);
				rcinfo.setEventId(45);
				StatisticsUploadTask task = new StatisticsUploadTask(context, rcinfo);
				StatisticsHelper.start(task);
			}
			
			PerformanceReporter.report(context
					, 6
					, Boolean.valueOf(error));
			// True only when no attempt threw yet singer ended null.
			if(!error && this.singer == null){
				PerformanceReporter.report(context
						, 7
						, Boolean.valueOf(true));
			}else{
				PerformanceReporter.report(context
						, 7
						, Boolean.valueOf(false));
			}
			
			// Non-null means the handler got a first photo request that did not clear keepTrying;
			// later photos may still be loading on background threads.
			return this.singer;
		}else{
			this.singer = null;		
			return this.singer;
		}		
	}
	
}
