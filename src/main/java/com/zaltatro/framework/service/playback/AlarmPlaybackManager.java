/*
 * Static facade that starts and binds AlarmPlaybackService and forwards playback commands and
 * track queries to the remote AlarmPlaybackApi it exposes. startAndBind must come first: until
 * AlarmServiceConnection stores the interface in service and sets connected under lock, every
 * forwarding method does nothing and returns its default. Each forwarding method goes through
 * isServiceReady, which can start a new bind but still reports false for that call. Remote
 * failures are caught, and the fallback value (-1, an empty string or false) is returned instead.
 */
package com.zaltatro.framework.service.playback;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.service.AlarmPlaybackApi;
import com.zaltatro.framework.service.AlarmPlaybackService;

public class AlarmPlaybackManager {

    /**
     * Set true by AlarmServiceConnection once a binding succeeds. No method in this class clears
     * it, so after the first connection, isServiceReady keeps asking for a rebind for as long as
     * started is true.
     */
    static boolean connected;
    /**
     * Written by AlarmServiceConnection and cleared on disconnect or by stopAndUnbind. When it is
     * non-null, calls can be forwarded.
     */
    static AlarmPlaybackApi service = null;
    /**
     * Non-null from the bind attempt in startAndBind until stopAndUnbind. This stops a second bind
     * from starting while one is still pending.
     */
    private static AlarmServiceConnection connection = null;
    /**
     * Guards connected, which is written on the connection callback and read in isServiceReady.
     */
    static Object lock = new Object();
    
    /**
     * True between startAndBind and stopAndUnbind. It gates automatic rebinding and is the
     * fallback answer of isStartedAndNetPlay.
     */
    private static boolean started = false;
    

    /**
     * Sets started even when already bound. The bind path runs only if both service and connection
     * are null, so a repeat call during a pending bind returns true without binding again.
     * startService comes first because bindService is given flags 0, without BIND_AUTO_CREATE, and
     * so does not create the service itself.
     */
    public static boolean startAndBind(Context context) {
    	started = true;
        if (service == null&& connection == null) {
			connection = new AlarmServiceConnection();
			context.startService(new Intent(context, AlarmPlaybackService.class));
			return context.bindService(
					(new Intent()).setClass(context,
							AlarmPlaybackService.class), connection, 0);
        } 
        return true;
    }

    /**
     * Unbind errors, such as a connection the system no longer holds, are ignored so that service
     * and connection are still cleared. stopService runs even when nothing was bound.
     */
    public static void stopAndUnbind(Context context) {
    	started = false;
    	if(connection != null){
	        try{
	        	context.unbindService(connection);
	        }catch(Exception ex){}
	        service = null;
	        connection = null;
    	}
    	context.stopService(new Intent(context,AlarmPlaybackService.class));
    }
	
	// Rebinds if the service had been connected and is still wanted; reports false until the service is bound again
	static boolean isServiceReady() {
		if (service != null) {
			return true;
		}

		boolean connect = false;
		synchronized (lock) {
			connect = started && connected;
		}
		if (connect) {
			// startAndBind takes the bind path only when connection is also null; while a
			// connection object is still held, it just returns true.
			startAndBind(KugouApplication.getAppContext());
		}
		// The current request is dropped rather than queued; only later calls see the rebound
		// service.
		return false;
	}
    
    /**
     * Like every forwarding method below, this is a no-op while unbound, and it swallows
     * exceptions from the remote call.
     */
    public static void startPlayback()
    {
    	if(isServiceReady())
    	{
    		 try {
    			 service.play();
             } catch (Exception e) {
             }
    	}
    }
    
    public static void pausePlayback()
    {
    	if(isServiceReady())
    	{
    		 try {
    			 service.pause();
             } catch (Exception e) {
             }
    	}
    }
    
    public static boolean isPlaying()
    {
    	if(isServiceReady())
    	{
    		 try {
                 return service.isPlaying();
             } catch (Exception e) {
             }
    	}
    	return false;
    }
    
    /**
     * Returns -1 when unbound or when the call fails, which is distinct from a real position of 0.
     */
    public static long getPosition(){
    	if(isServiceReady()){
    		try {
                 return service.getPosition();
            } catch (Exception e) {
            }
    	}
    	return -1;
    }
    
    public static void nextSong(){
    	if(isServiceReady()){
    		try{
    			service.next();
    		}catch(Exception ex){}
    	}
    }
    
    public static void previousSong()
    {
    	if(isServiceReady()){
    		try{
    			service.previous();
    		}catch(Exception ex){}
    	}
    }
    
    /**
     * Unlike isServiceReady, this never triggers a rebind.
     */
    public static boolean isServiceBound(){
    	return service!=null;
    }

	/**
	 * Runs PlaylistPlayTask on a new thread at maximum priority, so the song-store read and the
	 * remote calls happen off the caller's thread.
	 */
	public static void playPlaylistAsync(Context context) {
		Thread t = new Thread(new PlaylistPlayTask(context));
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}

	/**
	 * Returns -1 as the unbound or failure marker, the same as getPosition.
	 */
	public static long getDuration()
	{
		if(isServiceReady()){
			try{
				return service.getDuration();
			}catch(Exception ex){
			}
		}
		
		return -1;
	}
	
	/**
	 * The three name getters return an empty string when unbound or when the call fails, never
	 * null.
	 */
	public static String getCurrentTitle()
	{
		if(isServiceReady())
		{
			try{
				return service.getTrackName();
			}catch(Exception ex){
			}
		}
		return "";
	}
	
	public static String getCurrentArtist()
	{
		if(isServiceReady())
		{
			try{
				return service.getArtistName();
			}catch(Exception ex){
			}
		}
		return "";
	}
	
	public static String getCurrentDisplayName()
	{
		if(isServiceReady()){
			try{
				return service.getSongName();
			}catch(Exception ex){
			}
		}
		return "";
	}
	
    /**
     * When not ready, or when the remote call throws, the result is started alone, so it can be
     * true with no service bound. When the call succeeds, both started and the remote flag must be
     * true.
     */
    public static boolean isStartedAndNetPlay(){
    	if(isServiceReady()){
    		try {
				return started && service.isNetPlay();
			} catch (Exception e) {}
    	}
    	
    	return started;
    }
    
    public static void resetPlayer(){
    	if(isServiceReady()){
    		try {
    			service.clearPlaylist();
			} catch (Exception e) {}
    	}
    }
}
