/*
 * Process-wide singleton that wraps the native Jp2p peer-to-peer engine for file downloads and for
 * MV caching under external storage. init2 runs directly or through setP2PCallback. It loads the
 * native library first and then builds the engine through getEngine. After that, the engine is
 * created once and reused, and later calls in this class reach it through getEngine. The settings
 * object supplies the timeout and config used when the engine is built. It therefore has to be
 * replaced before the first getEngine call to have any effect. Cloud URLs added for download are
 * also mapped to caller keys in the play-buffer wrapper, so the engine can ask for playback
 * position by URL.
 */
package com.zaltatro.framework.download;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.download.p2p.DefaultP2pSettings;
import com.zaltatro.framework.download.p2p.Jp2p;
import com.zaltatro.framework.download.p2p.P2pFileSource;
import com.zaltatro.framework.download.p2p.P2pSettings;

import java.io.File;

public class P2PDownloadManager {
	
	private static P2PDownloadManager instance;
	
	public static synchronized P2PDownloadManager getInstance(){
		if(instance == null){
			instance = new P2PDownloadManager();
		}
		
		return instance;
	}
	
	/**
	 * Set only by setP2PCallback; getEngine logs a warning when it builds the engine while this is
	 * still false.
	 */
	private boolean callbackSet;
	/**
	 * Built by getEngine on first use and kept for the life of the singleton.
	 */
	private Jp2p p2pEngine;
	private MvCacheHelper mvCacheHelper;
	/**
	 * True only when init2 loaded the native library; the MV, buffer-query and network-change
	 * calls check it.
	 */
	private boolean enabled;
	/**
	 * Starts as DefaultP2pSettings. Replacing it after the engine exists leaves the engine's
	 * timeout and config unchanged.
	 */
	private P2pSettings p2pCallback;
	private PlayBufferQueryWrapper playBufferQuery;
	/**
	 * Copies the settings' isEnabled at init2 time, and is false when the library failed to load.
	 */
	private boolean p2pSupported;
	/**
	 * Result of the engine's native init, folded into the return value of init2.
	 */
	private boolean initSucceeded;
	/**
	 * Makes MV cache setup a one-time step; it is set only once a StorageInfo was available.
	 */
	private boolean mvCacheInitialized;
	
	private P2PDownloadManager(){

		p2pCallback = new DefaultP2pSettings();
		callbackSet = false;
		initSucceeded = false;
		mvCacheInitialized = false;
	}
	
	/**
	 * Builds the engine on the first call. It runs native init with the settings' timeout and
	 * config, then applies the source count, the minimum speed (ServerConfig value times 1024, so
	 * 50 becomes 51200) and the user agent. Synchronized so two threads cannot build two engines.
	 */
	private synchronized Jp2p getEngine(){
		assert(enabled);
		if(p2pEngine == null){
			p2pEngine = new Jp2p();
			boolean nativeSucceeded = p2pEngine.init(p2pCallback.getTimeoutMs(), p2pCallback.getConfigData());
			p2pEngine.setMaxDownloadSourceCount(ServerConfig.getInstance().getP2pSourceCount());
			p2pEngine.setMinDownloadSpeed(ServerConfig.getInstance().getP2pMinSpeed()*1024);
			p2pEngine.setUserAgent(CommonUtils.getUserAgent());
			// The engine is kept and returned even when native init reports failure; only this
			// flag records it.
			initSucceeded = nativeSucceeded;
			
			if(!callbackSet){
				Log.w("KuGouP2P","没有初始化 P2PManager.getInstance().init()");
			}
		}
		return p2pEngine;
	}
	
	private synchronized MvCacheHelper getMvCacheHelper(){
		if(mvCacheHelper == null){
			mvCacheHelper = new MvCacheHelper();
		}
		return mvCacheHelper;
	}
	
	/**
	 * Returns true only when the library loaded, an engine exists and native init succeeded. The
	 * MV cache setup result does not affect the value.
	 */
	public boolean init2(){
		
		boolean success = true;
		// The library must be loaded before getEngine, which asserts enabled.
		enabled = Jp2p.loadNativeLibrary();
		if(!enabled){
		    success = false;
		    p2pSupported = false;
		}else{
			p2pSupported = p2pCallback.isEnabled();
			success &= (getEngine() != null);
			StorageInfo si = this.createStorageInfo();
			// With no mounted external storage si is null and the MV cache stays unset, so a later
			// downloadMv call retries the setup.
			initMvCache(si);
			success &= initSucceeded;
		}
		return success;
	}
	
	/**
	 * Stores the settings and reruns init2. An existing engine keeps its earlier config, and only
	 * p2pSupported picks up the new isEnabled.
	 */
	public boolean setP2PCallback(P2pSettings callback){
		
		p2pCallback = callback;
		callbackSet = true;
		
		return init2();
		
	}
	
	/**
	 * Returns false only while still uninitialized with a null si. Once set up, later calls return
	 * true and ignore si. The cache size limit comes from StorageInfo.getCacheLimit.
	 */
	public boolean initMvCache(StorageInfo si){
		boolean success = true;
		if(!mvCacheInitialized){
			if(si != null){
				mvCacheInitialized = true;
				getMvCacheHelper().setCacheDir(si.getPath() + "/kugou/mv/cache");
				getEngine().setMVCache(getMvCacheHelper().getCacheDir(), si.getCacheLimit());
			}else{
				success = false;
			}
		}
		return success;
	}
	
	/**
	 * Wraps the query so the engine can ask by cloud URL. Replacing it starts a new empty
	 * URL-to-key map, so URLs registered earlier are no longer found.
	 */
	public void setPlayBufferQuery(IPlayBufferQuery query){
		if(enabled){
			assert initSucceeded;
			playBufferQuery = new PlayBufferQueryWrapper(this, query);
			getEngine().setPlayBufferQuery(playBufferQuery);
		}
	}
	
	/**
	 * Returns -1 when the library is not loaded, no query is set, the URL has no mapped key, or
	 * the result is not a PlayBufferInfo.
	 */
	public long getPlayPosition2(String url){
			long result = -1;
			if(enabled){
			if(playBufferQuery != null){
				Object obj = playBufferQuery.query(url);
				if(obj instanceof IPlayBufferQuery.PlayBufferInfo){
					result = ((IPlayBufferQuery.PlayBufferInfo)obj).getPlayPosition();
				}
				
			}
		}
		return result;
	}
	
	public boolean isP2pSupported(){
		return p2pSupported;
	}
	
	public void onNetworkChanged2(boolean wifiOn){
		if(enabled){
			getEngine().onNetworkChanged(wifiOn);
		}
	}
	
	/**
	 * Registers the URL with the engine using the SHA decoded from hex and returns a new handle
	 * for it. The URL is mapped to key only if setPlayBufferQuery ran first.
	 */
	public com.zaltatro.framework.download.p2p.P2pFileHandle addDownloadFile2(String cloudurl, long fileSize, String sha,String key){
	    getEngine().addDownloadFile(cloudurl, fileSize, this.hexToBytes(sha));
	    if(playBufferQuery != null){
	    	playBufferQuery.addCloudUrl(cloudurl,key);
	    }
	    return getDownloadFile(cloudurl);
	}
	
	/**
	 * Unmaps the URL before asking the engine to delete it, and returns the engine's result.
	 */
	public boolean deleteDownloadFile2(String cloudurl){
		if(playBufferQuery != null){
			playBufferQuery.removeCloudUrl(cloudurl);
	    }
	    return getEngine().deleteDownloadFile(cloudurl);
	}
	
	/**
	 * Each call creates a new handle over the same engine and URL.
	 */
	public com.zaltatro.framework.download.p2p.P2pFileHandle getDownloadFile(String cloudurl){
		return new com.zaltatro.framework.download.p2p.P2pFileHandle(getEngine(), cloudurl);
	}

	/**
	 * Stops the transfer, then drops the engine's pending requests for the same URL.
	 */
	public void stopDownload2(String url){
		getEngine().stopDownload(url);
		getEngine().removeRequestsFor(url);
	}
	
	public void setDownloadSpeed(String cloudurl, long speed){
		getEngine().setP2PDownloadSpeed(cloudurl, speed);
	}
	
	public boolean getDownloadStatistics(String cloudurl, Object statistics){
		return getEngine().getP2PDownloadStatistics(cloudurl,statistics);
	}
	
	/**
	 * Returns null when the library is not loaded, storage is unmounted, MV cache setup fails, or
	 * both hash and file name are empty. Without a hash it passes 0 free bytes and an empty save
	 * path. With a hash it passes the current free bytes and a path built from hash, guid and
	 * name.
	 */
	public String downloadMv(String hashValue, String guid, long fileSize, String fileName){
		String filePath = null;
		if(enabled){
			StorageInfo si = this.createStorageInfo();
			if(si != null && initMvCache(si) && (!TextUtils.isEmpty(hashValue) || !TextUtils.isEmpty(fileName))){
				if(TextUtils.isEmpty(hashValue)){
					DownloadLog.debug("MVProxy","check exists mv for mp3Hash(" + fileName + ")");
					filePath = getEngine().downloadMVWithProxy(hashValue,
							guid, fileSize, fileName, 0, "");
				}else{
					String savedPath = this.getMvCacheHelper().getCachePath(hashValue,guid, fileName);
					DownloadLog.debug("MVProxy","create mv(" + hashValue + ") at path(" + savedPath + ")");
					filePath = getEngine().downloadMVWithProxy(hashValue, guid, fileSize, fileName, si.getAvailableBytes(), savedPath);
				}
			}
		}
		return filePath;
	}
	
	/**
	 * Cleans when fileSize is 0 or free space is below fileSize. The limit passed is the
	 * shortfall, or 0 when fileSize is 0. For example, fileSize 300000000 with 100000000 free
	 * passes 200000000, while 400000000 free cleans nothing. Unmounted storage counts as 0 free.
	 */
	public void cleanMvCache(long fileSize){
		if(enabled){
			StorageInfo si = this.createStorageInfo();
			long availableBytes = 0;
			if(si != null){
				availableBytes = si.getAvailableBytes();
			}
			if(fileSize == 0 || availableBytes < fileSize){
				long cacheLimit = 0;
				if(fileSize != 0){
					cacheLimit = fileSize - availableBytes;
				}
				getEngine().cleanMVCache(cacheLimit);
			}
		}
	}
	
	/**
	 * Returns null when the native library is not loaded.
	 */
	public long[] getMvDownloadProgress(String hashValue,String guid){
		if(enabled){
			return getEngine().getMVDownloadProgress(hashValue, guid);
		}else{
			return null;
		}
	}
	
	/**
	 * Returns null when the native library is not loaded.
	 */
	public String getMvCachedPath(String hashValue, String guid){
		if(enabled){
			return getEngine().getMVCompletelyCachedPath(hashValue,guid);
		}else{
			return null;
		}
	}
	
	public CacheManager createCacheManager(Cancelable token){
		return new P2pFileSource(this,token);
	}
	
	/**
	 * Decodes two hex digits per byte and drops an odd trailing digit, so "0aF" gives the single
	 * byte 10.
	 */
	private static byte[] hexToBytes(String hexString){
		char[] hex = hexString.toCharArray();
        byte[] bytes = new byte[hex.length / 2];

        for (int i = 0; i < bytes.length; i++)
        {
            int xxx = Character.digit(hex[2 * i], 16) << 4 
                    | Character.digit(hex[2 * i + 1], 16);
            // Maps 128..255 onto signed byte range, so "ff" gives 255 and then -1.
            xxx = xxx > 127 ? xxx - 256 : xxx;
            bytes[i] = (byte) xxx;
        }
        return bytes;
	}
	/**
	 * Returns null unless external storage is mounted. Sizes are block counts times block size
	 * read from StatFs at call time; for example, 1000 available blocks of 4096 give 4096000
	 * bytes.
	 */
	private StorageInfo createStorageInfo(){
		StorageInfo result = null;
		String extStoreState = Environment.getExternalStorageState();
		if(extStoreState.equals(Environment.MEDIA_MOUNTED)){
			File file = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(file.getPath());
			long blockSize = statFs.getBlockSize();
			long totalBlocks = statFs.getBlockCount();
			long availableBlocks = statFs.getAvailableBlocks();
			result = new StorageInfo(this,file.getAbsolutePath(),totalBlocks * blockSize, availableBlocks * blockSize);
		}
		return result;
	}


}
