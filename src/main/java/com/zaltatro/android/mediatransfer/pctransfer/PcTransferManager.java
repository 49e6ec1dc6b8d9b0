/*
 * Holds the shared state of a PC-to-phone music transfer: byte totals, finished and success
 * counts, and the list of incoming PcMusic records. The socket server is a TransferCallback bound
 * to this manager, so its events write straight into these package-private fields. Callers start
 * with startUsbTransfer or startWirelessTransfer, poll getProgressPercent, getAllMusic and
 * getSuccessCount, and end with stopTransfer. That call disconnects, zeroes the counters, empties
 * the list and removes the notification, which is built on the first update and then reused.
 */
package com.zaltatro.android.mediatransfer.pctransfer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.zaltatro.android.mediatransfer.pctransfer.socket.PcSocketServer;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.MusicItem;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PcTransferManager
{
    /**
     * Created in the constructor as a TransferCallback holding this manager, so server events and
     * the manager's state stay paired for the manager's lifetime.
     */
    public PcSocketServer transferServer;
    
	private boolean started;
	private boolean transferring;
	
	/**
	 * totalBytes sums the totalsize of each song-list message, transferredBytes sums received
	 * chunk lengths, and finishedCount counts ended files whether they succeeded or failed.
	 */
	long totalBytes = 0L;
	long transferredBytes = 0L;
	int finishedCount = 0;
	
	/**
	 * Set once a session ends by disconnect or server error; onReset clears list and counters only
	 * while this is set and no transfer is running.
	 */
	boolean transferDone;
	
	private NotificationManager notificationManager;
	private RemoteViews remoteView;
	Context context;
	private Notification notification;
	private PendingIntent pendingIntent;
	int successCount;
	
	/**
	 * PcMusic records appended from every song-list message, matched to incoming files by songId.
	 */
	ArrayList musicList;
	public PcTransferManager(Context context)
	{  	
		started = false;
		transferring = false;
		transferDone = false;
		successCount = 0;
		this.context = context;
		AppStateSettings.getInstance();
		transferServer = new TransferCallback(this);
		musicList = new ArrayList();
	}

	
	public synchronized void setTransferring(boolean transferring)
	{
	    this.transferring = transferring;
	}
		
    /**
     * Leaves musicList and transferDone untouched; callers clear those themselves when needed.
     */
    final void resetState()
    {
        totalBytes = 0;
        transferredBytes = 0;
        finishedCount = 0;
        transferring = false;
        successCount = 0;
    }
    
    /**
     * Linear scan returning the first record whose songId equals the item's; null when the list is
     * null or nothing matches.
     */
    PcMusic findPcMusic(MusicItem musicItem)
    {
        if(musicList != null)
        {
            Iterator iterator = musicList.iterator();
            while(iterator.hasNext())
            {
                PcMusic pcMusic = (PcMusic)iterator.next();
                if(musicItem.songId == pcMusic.songId)
                    return pcMusic;
            }
        }
        return null;
    }
    
    public void startUsbTransfer()
	{	
	    transferServer.startServers();
	    LogUtil.logDebug("pcsongtransfer", "usb start");	    
	}
	
	public void startWirelessTransfer(String host, int port)
	{
	    transferServer.connectWifi(host, port);  
	    LogUtil.logDebug("pcsongtransfer", "Wireless start");
	}
	       
    public String getServerAddress()
    {
        return transferServer.getHostName();
    }
    public boolean isTransferring(){return transferring;}
	
	/**
	 * The server is disconnected before the counters and list are cleared.
	 */
	public void stopTransfer()
	{
	    transferServer.disconnect();
        LogUtil.logDebug("pcsongtransfer", "All thread stop");
        resetState();
        musicList.clear();
        cancelNotification();
	}
    
    public String getTransferMode(){
        return transferServer.getConnectType();
    }

    
    /**
     * The manager, view and notification are each created once and kept, so later calls only
     * change flags and progress.
     */
    public void updateProgressNotification(int progress, boolean finish)
    {
        if (notificationManager == null)
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        if(remoteView == null)
            remoteView = new RemoteViews(context.getPackageName(), R.layout.transfering_notification_layout);
                
        if(notification == null)
            notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker("星河正在同步音乐...")
                    .setContentTitle("星河正在同步音乐...").setContentText("星河正在同步音乐...").build();
                        
        notification.contentIntent = pendingIntent;        
        notification.contentView = remoteView;
        // Flags are replaced rather than combined: an ongoing event while running, and auto-cancel
        // once finished.
        if(!finish)
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        else
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The bar's maximum is 100, so progress is expected as a percentage.
        remoteView.setProgressBar(R.id.pctransfer_progressbar, 100, progress, false);
        remoteView.setTextViewText(R.id.pctransfer_progress_text, progress+"%");
        // Id 0 is the same id cancelNotification removes.
        notificationManager.notify(0, notification);
    }
    
    public void cancelNotification()
	{
	    if(notificationManager != null)
	        notificationManager.cancel(0);
	}
    /**
     * Zero while disconnected or before any total is known, which also avoids dividing by zero;
     * for example 3,500,000 of 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
     */
    public int getProgressPercent()
    {
        int progress = 0;
        if(transferServer.isConnected()){            
            if(totalBytes != 0)
                progress = (int)(transferredBytes*100/ totalBytes);
        }        
        return progress;
    }
    
    public PcMusic[] getAllMusic()
    {
        PcMusic pcMusic[] = new PcMusic[musicList.size()];
        int count = 0;
        // count advances on every element, so a null entry leaves a null slot at its own index.
        for(Iterator iterator = musicList.iterator(); iterator.hasNext();count++)
        {
            PcMusic music = (PcMusic)iterator.next();
            if(music != null)
            {
                pcMusic[count]= music;                
            }
        }
        
        return pcMusic;
    }
    
    public int getSuccessCount()
    {
        return successCount;
    }
    
    
}
