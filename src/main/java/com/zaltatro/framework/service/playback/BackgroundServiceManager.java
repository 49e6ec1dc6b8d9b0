/*
 * Static facade over a remote IPlaybackService. startAndBind starts and binds the background
 * service, BackgroundServiceConnection later fills in service and sets connected, and most other
 * public methods forward one call to it. Each forwarding method checks isServiceAvailable first;
 * that check can start a rebind but returns false until a binding is live, so calls made before
 * connecting or after a disconnect are dropped. Exceptions from the remote side are caught, and a
 * fixed default is returned instead: null, 0, -1, false or an empty string. Binding and unbinding
 * are serialized on bindLock, and connected is guarded by stateLock.
 */
package com.zaltatro.framework.service.playback;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.IDownloadListener;
import com.zaltatro.framework.service.IPlaybackService;
import com.zaltatro.framework.service.KugouBackgroundService;
import com.zaltatro.framework.statistics.report.BaseStatReport;
import com.zaltatro.framework.traffic.TrafficType;

import java.util.ArrayList;

public class BackgroundServiceManager {
    /**
     * Written by the connection callback and cleared by stop or on disconnect. When it is
     * non-null, calls can be forwarded.
     */
    static IPlaybackService service;
    /**
     * A fresh instance is created on each bind attempt made in startAndBind. stop unbinds it and
     * sets it back to null.
     */
    private static BackgroundServiceConnection connection = null;
    
    /**
     * It is public, and BackgroundServiceConnection calls notifyAll on it once service is set. No
     * method in this class waits on it.
     */
    public static Object connectLock = new Object();
    /**
     * Serializes startAndBind and stop so that two threads cannot bind at the same time. The zero-length
     * array serves only as a monitor.
     */
    private static byte[] bindLock = new byte[0];
    /**
     * Becomes true on the first connection and is not cleared in this class. Once it is true, any
     * forwarding call made while service is null starts a rebind through isServiceAvailable.
     */
    static boolean connected = false;
    static Object stateLock = new Object();

    /**
     * Checks only service, not connection. A call made while an earlier bind is still pending
     * therefore binds again with a new connection object. The result is true when already bound,
     * otherwise the bindService result. Flags 0 means binding does not create the service, which
     * is why startService runs first.
     */
    public static boolean startAndBind(Context context) {
    	synchronized(bindLock){
    		if(service!=null) return true;
    		
			context.startService(new Intent(context,KugouBackgroundService.class));
            connection = new BackgroundServiceConnection();
            return context.bindService(
                       (new Intent()).setClass(context, KugouBackgroundService.class),connection, 0);        
    	}
    }

    /**
     * Unbinds and clears state, but does not call stopService and leaves connected true. Because
     * of that, the next forwarding call binds again through isServiceAvailable.
     */
    public static void stop(Context context) {
    	synchronized(bindLock){
	    	if(connection != null){
		        try{
		        	context.unbindService(connection);
		        }catch(Exception ex){}
		        service = null;
		        connection = null;
	    	}
    	}
    }
    
    // Rebinds if the service had been connected before; reports false until the service is bound again
    private static boolean isServiceAvailable(){
    	
		if (service != null)
			return true;
		boolean connect = false;
		synchronized (stateLock) {
			connect = connected;
		}
		// startAndBind takes bindLock. The read of service above is made without any lock.
		if (connect) {
			startAndBind(KugouApplication.getAppContext());
		}
		return false;
    }
    
    public static boolean isBound()
    {
    	return service!=null;
    }
    
    /**
     * buildReportString runs only when the service is available, so while unbound the report is
     * never built.
     */
    public static void addStatistic(BaseStatReport report){
    	if(isServiceAvailable()){
    		try {
    			service.addStatisticRecord(report.buildReportString());
    		} catch (Exception ex) {
            }
    	}
    }
    
	public static void removeDownloadTask(String key) {
		if (isServiceAvailable()) {
			try {
				service.removeDownloadTask(key);
			} catch (Exception ex) {
			}
		}
	}
    
    public static boolean isStatisticsTraceEnabled(){
    	if(isServiceAvailable()){
    		try {
    			return service.isStatisticsTraceEnabled();
    		} catch (Exception ex) {
            }
    	}
    	return false;
    }

    public static void reportPerformance(int type, boolean increment){
    	if(isServiceAvailable()){
    		try {
    			service.reportPerformance(type, increment);
    		} catch (Exception ex) {
			}
    	}
    }
    
    public static void requestDownload(String url,String path,int classId,IDownloadListener listener){
    	if(isServiceAvailable()){
    		try {
    			service.requestDownload(url,path,classId,listener);
    		} catch (Exception ex) {
    		}
    	}
    }
    
    public static void cancelPlayDownload(){
    	if(isServiceAvailable()){
    		try {
				service.cancelPlayDownload();
			} catch (Exception ex) {
			}
    	}
    }
    
    public static void onNetworkChanged(boolean connected){
    	if(isServiceAvailable()){
    		try {
    			service.onNetworkChanged(connected);
    		} catch (Exception ex) {
			}
    	}
    }
    
    /**
     * False covers being unbound, a remote failure, and the service's own false result alike.
     */
    public static boolean startDownload(ParamsWrapper wrapper,IDownloadListener listener){
    	if(isServiceAvailable()){
    		try {
    			return service.startDownload(wrapper,listener);
    		} catch (Exception ex) {
			}
    	}
    	return false;
    }
    
    public static boolean queueDownload(ParamsWrapper wrapper){
    	if(isServiceAvailable()){
    		try {
    			return service.queueDownload(wrapper);
    		} catch (Exception ex) {
            }
    	}
    	return false;
    }
    
    /**
     * Returns 0 when unbound, which cannot be told apart from the service removing nothing.
     */
    public static int removePendingTasks(int mode)
    {
    	if(isServiceAvailable() ){
    		try {
    			return service.removePendingTasks(mode);
    		} catch (Exception ex) {
    		}
    	}
    	return 0;
    }
    
    
    public static void cancelDownload(String key){
    	if(isServiceAvailable()){
    		try {
    			service.cancelDownload(key);
    		} catch (Exception ex) {
            }
    	}
    }
    
    
    public static void pauseDownload(String key){
    	if(isServiceAvailable()){
    		try {
				service.pauseDownload(key);
			} catch (Exception ex) {
			}
    	}
    }
    
    public static void decrementPendingCount(){
    	if(isServiceAvailable() ){
    		try {
    			service.decrementPendingCount();
    		} catch (Exception ex) {
            }
    	}
    }
    
    public static void startWirelessTransfer(String host,int port){
    	if(isServiceAvailable() ){
    		try {
    			service.startWirelessTransfer(host,port);
    		} catch (Exception ex) {
            }
    	}
    }
    
    public static void updateTransferNotification(int progress , boolean finish ){
    	if(isServiceAvailable() ){
    		try {
    			service.updateTransferNotification( progress,  finish );
    		} catch (Exception ex) {
            }
    	}
    }
    
    public static void cacheSongUrls(KGSong[] songs){
        if(isServiceAvailable() ){
            try {
                service.cacheSongUrls(songs);
            } catch (Exception ex) {
            }
        }
    }
    
	/**
	 * Maps quality to an int: QUALITY_LOW gives 0, QUALITY_HIGHEST gives 2, QUALITY_SUPER gives 3,
	 * and any other value, including null, gives 1. For example, QUALITY_SUPER sends 3. The ==
	 * comparisons never dereference quality, so null does not throw.
	 */
	public static boolean downloadSong(final KGSong song,
			final String downloadDir, final SongQuality quality, int st2,final boolean isPre) {
		if (isServiceAvailable()) {
			try {
				int enumSongQuality = 1;
				if (quality == SongQuality.QUALITY_LOW)
					enumSongQuality = 0;
				else if (quality == SongQuality.QUALITY_HIGHEST)
					enumSongQuality = 2;
				else if (quality == SongQuality.QUALITY_SUPER)
					enumSongQuality = 3;
				return service.downloadSong(song,downloadDir,enumSongQuality,st2,isPre);
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * Uses the same quality mapping as downloadSong. The unbraced if guards the whole try, so an
	 * unbound call falls straight through to false.
	 */
	public static boolean downloadSongs(final KGSong[] songs,
			final String downloadDir, final SongQuality quality) {
		if (isServiceAvailable())
			try {
				int enumSongQuality = 1;
				if (quality == SongQuality.QUALITY_LOW)
					enumSongQuality = 0;
				else if (quality == SongQuality.QUALITY_HIGHEST)
					enumSongQuality = 2;
				else if (quality == SongQuality.QUALITY_SUPER)
					enumSongQuality = 3;
				return service.downloadSongs(songs,downloadDir,enumSongQuality);
			} catch (Exception e) {
			}
		return false;
	}
	
	/**
	 * Forwards to cacheSongUrl with the url as the key.
	 */
	public static void setUrlInfo(String url,NetSongUrlInfo obj){
		if(isServiceAvailable()){
			try{
				service.cacheSongUrl(url,obj);
			}catch(Exception ex){
				
			}
		}
	}
	
	
	public static void logStatisticsEvent(String hash){
		if(isServiceAvailable()){
    		try {
    			service.logStatisticsEvent(hash);
    		} catch (Exception ex) {
            }
    	}
	}
	
	public static void setPlaySuccessNotified(boolean notified){
		if(isServiceAvailable()){
			try{
				service.setPlaySuccessNotified(notified);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Only the enum ordinal crosses the binder, so reordering TrafficType constants changes which
	 * value the service receives. A null type throws inside the try and is swallowed.
	 */
	public static void startTraffic(final TrafficType type){
		if(isServiceAvailable()){
			try{
				service.startTraffic(type.ordinal());
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Uses the same ordinal encoding as startTraffic, so start and stop calls for one type must
	 * pass the same constant.
	 */
	public static void stopTraffic(final TrafficType type,long duration){
		if(isServiceAvailable()){
			try{
				service.stopTraffic(type.ordinal(),duration);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Returns null both when unbound and when the call fails.
	 */
	public static String getMvCachedPath(final String hash,final String filename){
		if(isServiceAvailable()){
			try{
				 return service.getMvCachedPath(hash, filename);
			}catch(Exception ex){}
		}
		return null;
	}
	
	/**
	 * Returns the array exactly as the service gives it, or null when unbound or on failure.
	 */
	public static long[] getMvDownloadProgress(final String hash,final String filename){
		if(isServiceAvailable()){
			try{
				 return service.getMvDownloadProgress(hash,filename);
			}catch(Exception ex){}
		}
		return null;
	}
	
	/**
	 * Returns -1 when unbound or on failure.
	 */
	public static long queryCachedSize(final String hash,final String filename,final int bitrate){
		if(isServiceAvailable()){
			try{
				 return service.queryCachedSize(hash,filename,bitrate);
			}catch(Exception ex){}
		}
		return -1;
	}
	
	public static String downloadMv(final String hash,final String filename,final long size,final String lyricUrl){
		if(isServiceAvailable()){
			try{
				 return service.downloadMv(hash, filename, size, lyricUrl);
			}catch(Exception ex){}
		}
		return null;
	}
	
	/**
	 * The byte count is passed through unchanged. The connection callback calls this with
	 * 524,288,000.
	 */
	public static void cleanMvCache(final long bytes){
		if(isServiceAvailable()){
			try{
				service.cleanMvCache(bytes);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * If the service is unbound, the listener is not removed, and nothing retries the removal
	 * later.
	 */
	public static void unregisterCallback(IDownloadListener listener){
		if(isServiceAvailable()){
			try{
				service.removeCallback(listener);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * If the service is unbound, the listener is silently not added, and it is not added later
	 * when the binding comes back.
	 */
	public static void registerCallback(IDownloadListener listener){
		if(isServiceAvailable()){
			try{
				service.addListener(listener);
			}catch(Exception ex){}
		}
	}
	
	public static void downloadSongByHash(final String hash,final String name,final String extra,final int type){
		if(isServiceAvailable()){
			try{
				service.downloadSongByHash(hash, name, extra, type);
			}catch(Exception ex){}
		}
	}
	
	public static void playMusic(final String hash,final String name,final String extra,final String path,final int type,final int count){
		if(isServiceAvailable()){
			try{
				service.playMusic(hash, name, extra, path, type, count);
			}catch(Exception ex){}
		}
	}
	
	public  static void queuePreloadTask(final String hash,final String name,final String extra,final String path,final int type){
		if(isServiceAvailable()){
			try{
				service.queuePreloadTask(hash, name, extra, path, type);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Unlike most methods here, this one prints the stack trace of a failure instead of discarding
	 * it silently.
	 */
	public static void setChinaIpFlag(final boolean chinaIpFlag){
		if(isServiceAvailable()){
			try{
				service.setChinaIpFlag(chinaIpFlag);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	public static void replacePendingTask(final ParamsWrapper wrapper){
		if(isServiceAvailable()){
			try{
				service.replacePendingTask(wrapper);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Returns null when unbound or on failure. Callers must handle that as well as an empty array.
	 */
	public static String[] getTaskKeys(final int type){
		if(isServiceAvailable()){
			try{
				return service.getTaskKeys(type);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}
	
	public static int getPendingDownloadCount(){
		if(isServiceAvailable()){
			try{
				return service.getPendingDownloadCount();
			}catch(Exception ex){
				ex.printStackTrace();
			} 
		}
		
		return 0;
	}
	
	/**
	 * Forwards to getTaskPaths and returns null when unbound or on failure.
	 */
	public static String[] getDownloadPathsList(final int type){
		if(isServiceAvailable()){
			try{
				return service.getTaskPaths(type);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Forwards to findParams and returns null if the service is unbound or the call fails.
	 */
	public static ParamsWrapper getSongInfo(final String hash){
		if(isServiceAvailable()){
			try{
				return service.findParams(hash);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}
	
	public static boolean isTaskStarted(final String hash){
		if(isServiceAvailable()){
			try{
				 return service.isTaskStarted(hash);
			}catch(Exception ex){}
		}
		return false;
	}
	
	public static DownloadFile findDownloadFile(final String hash){
		if(isServiceAvailable()){
			try{
				 return service.findDownloadFile(hash);
			}catch(Exception ex){}
		}
		return null;
	}
	
	public static DownloadFile getDownloadFile(final String hash){
		if(isServiceAvailable()){
			try{
				 return service.getDownloadFile(hash);
			}catch(Exception ex){}
		}
		return null;
	}
	
	public static void removeEndedTasks(final String hash){
		if(isServiceAvailable()){
			try{
				 service.removeEndedTasks(hash);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Returns 0 when unbound or on failure, the same value as a task with no progress.
	 */
	public static int getDownloadPercent(String hash){
		if(isServiceAvailable()){
			try{
				 return service.getDownloadPercent(hash);
			}catch(Exception ex){}
		}
		return 0;
	}
	
	public static void cancelPlayTask(){
		if(isServiceAvailable()){
			try{
				service.cancelPlayTask();
			}catch(Exception ex){}
		}
	}
	
	public static void retryPlayMusic(){
		if(isServiceAvailable()){
			try{
				service.retryPlayMusic();
			}catch(Exception ex){}
		}
	}
	
	public static boolean isChinaIpFlag(){
		if(isServiceAvailable()){
			try{
				return service.isChinaIpFlag();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return false;
	}
		
	public static void quitService(){
		if(isServiceAvailable()){
			try{
				service.quitService();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	public static boolean isTransferring(){
		if(isServiceAvailable()){
			try{
				return service.isTransferring();
			}catch(Exception ex){}
		}
		
		return false;
	}
	
	/**
	 * True means only that startUsbTransfer returned without throwing; it has no result of its
	 * own.
	 */
	public static boolean startUsbTransfer(){
		if(isServiceAvailable()){
			try{
				service.startUsbTransfer();
				return true;
			}catch(Exception ex){}
		}
		return false;
	}
	
	public static void stopTransfer(){
		if(isServiceAvailable()){
			try{
				service.stopTransfer();
			}catch(Exception ex){}
		}
	}
	
	public static PcMusic[] getPcMusics(){
		if(isServiceAvailable()){
			try{
				return service.getPcMusics();
			}catch(Exception ex){}
		}
		return null;
	}
	
	/**
	 * The transfer getters fall back to 0 or an empty string when unbound or on failure.
	 */
	public static int getTransferProgress(){
		if(isServiceAvailable()){
			try{
				return service.getTransferProgress();
			}catch(Exception ex){}
		}
		return 0;
	}
	
	public static String getTransferMode(){
		if(isServiceAvailable()){
			try{
				return service.getTransferMode();
			}catch(Exception ex){}
		}
		return "";
	}
	
	public static String getTransferServerAddress(){
		if(isServiceAvailable()){
			try{
				return service.getTransferServerAddress();
			}catch(Exception ex){}
		}
		return "";
	}
	
	public static int getTransferSuccessCount(){
		if(isServiceAvailable()){
			try{
				return service.getTransferSuccessCount();
			}catch(Exception ex){}
		}
		return 0;
	}
	
	/**
	 * Copies the list into an array inside the try, so a null list throws there and is swallowed.
	 * For example, 3 songs produce an array of 3 in list order.
	 */
	public static void stopOfflineTasks(final ArrayList<KGSong> songs,final int id,final long position){
		
		if(isServiceAvailable()){
			try{
				KGSong[] array = new KGSong[songs.size()];
				for(int i=0;i!=songs.size();i++){
					array[i] = songs.get(i);
				}
				service.stopOfflineTasks(array,id,position);
			}catch(Exception ex){
				
			}
		}
	}
	
	public static void retryDownloadFile(final DownloadFile file,final boolean autoRetry){
		if(isServiceAvailable()){
			try{
				service.retryDownloadFile(file,autoRetry);
			}catch(Exception ex){}
		}
	}
	
	public static void updateDownloadProgress(final DownloadFile song,final int progress,final int total){
		if(isServiceAvailable()){
			try{
				service.onDownloadProgress(song,progress,total);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Starts BackgroundServiceWarmupTask on a new thread, and that task calls stopPlayDownload.
	 * Availability is checked here on the caller's thread, and the task reads service again when
	 * it runs.
	 */
	public static void cancelPlayDownloadAsync(){
		if(isServiceAvailable()){
			new Thread(new BackgroundServiceWarmupTask()).start();
		}
	}
	
	public static boolean isPlaySuccessNotified(){
		if(isServiceAvailable()){
			try{
				return service.isPlaySuccessNotified();
			}catch(Exception ex){}
		}
		return false;
	}
	
	public static void cancelPendingPlay(){
		if(isServiceAvailable()){
			try{
				service.cancelPendingPlay();
			}catch(Exception ex){}
		}
	}
	
	public static void cancelPreload(){
		if(isServiceAvailable()){
			try{
				service.cancelPreload();
			}catch(Exception ex){}
		}
	}
	
	public static void stopPlayDownload(){
		if(isServiceAvailable()){
			try{
				service.stopPlayDownload();
			}catch(Exception ex){}
		}
	}
	
	public static void startSingerUpdate(){
		if(isServiceAvailable()){
			try{
				service.startSingerUpdate();
			}catch(Exception ex){}
		}
	}
	
	public static boolean isTaskPending(final String hash){
		if(isServiceAvailable()){
			try{
				return service.isTaskPending(hash);
			}catch(Exception ex){}
		}
		return false;
	}
	
	public static void saveSongsToFavorites(final KGSong[] songs){
		if(isServiceAvailable()){
			try{
				service.saveSongsToFavorites(songs);
			}catch(Exception ex){}
		}
	}
	
	/**
	 * The checks run left to right and stop at the first false one. isServiceAvailable comes
	 * first, so a rebind can start even when there is no network or downloading is not allowed.
	 * The result is 0 unless all three checks pass and the call succeeds.
	 */
	public static int startNextPendingTask(IDownloadListener listener, int mode) {
		Context context = KugouApplication.getAppContext();
		
		if(isServiceAvailable() && CommonUtils.isNetworkAvailable(context) && CommonUtils.isDownloadAllowed()){
			try{
				return service.startNextPendingTask(listener,mode);
			}catch(Exception ex){
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns 0 when unbound or on failure.
	 */
	public static long getDownloadElapsedMs() {
		if(isServiceAvailable()){
			try{
				return service.getDownloadElapsedMs();
			}catch(Exception ex){
				
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns null if the service is unbound or the call fails, and prints the stack trace of any
	 * failure.
	 */
	public static String findTaskKeyByHash(final String hash) {
		if(isServiceAvailable()){
			try{
				return service.findTaskKeyByHash(hash);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		return null;
	}
}
