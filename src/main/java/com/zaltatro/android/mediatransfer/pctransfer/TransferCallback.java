/*
 * Implements the socket server's callbacks for a transfer, keeping all progress in the
 * PcTransferManager it was built with. A song-list message adds to the byte total and the music
 * list. Each data chunk adds to transferred bytes, updates the matching record and refreshes the
 * notification at a limited rate. Each finished file marks its record, registers a success in the
 * local song store or deletes a failed file, and ends the transfer when every listed file is done.
 * The remaining callbacks build outgoing protocol messages and turn connection events into app
 * broadcasts, with transferDone linking the end-of-session callbacks to onReset.
 */
package com.zaltatro.android.mediatransfer.pctransfer;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.pctransfer.socket.PcSocketServer;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.MusicItem;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.ProtocolMessage;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.netutil.NetUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

import java.io.File;
import java.util.ArrayList;

class TransferCallback extends PcSocketServer
{
    
    final PcTransferManager manager;
    TransferCallback(PcTransferManager transferManager)
    {
        manager = transferManager;
    }
    
    @Override
    public void onReset()
    {
        // A reset during a running transfer, or before a session has ended, changes nothing;
        // clearing transferDone afterwards makes a repeat reset a no-op.
        if(!manager.isTransferring() && manager.transferDone)
        {
            if(manager.musicList != null)
                manager.musicList.clear();
            manager.resetState();
            manager.transferDone = false;
        }
    }
    @Override
    public void handleMessage(ProtocolMessage msg)
    {
        manager.setTransferring(true);
        // The message must carry an Integer totalsize; if it is missing, the unboxing throws a
        // NullPointerException before any state changes.
        int totalSize = ((Integer)msg.getParam("totalsize")).intValue();
        // Totals accumulate across messages, so lists of 4 MB and then 3 MB give 7 MB, and
        // progress is measured against both.
        manager.totalBytes += totalSize;
        ArrayList musicList = (ArrayList)msg.getParam("musics");
        
        
        
        if(manager.musicList != null)
        {
            if(musicList != null)
                manager.musicList.addAll(musicList);
        }
        else
        {
            // Rebuilds the list if it was set to null, so later lookups and the completion check
            // have a list to use.
            manager.musicList = new ArrayList();
            if(musicList != null)
                manager.musicList.addAll(musicList);
        }
        // One statistic per message, counting its songs; connect types other than the two matched
        // record nothing.
        if(musicList != null)
            if("USB".equals(manager.transferServer.getConnectType()))
            {
                BackgroundServiceManager.addStatistic(new SonglistStatEvent(
                        KugouApplication.getAppContext(), StatisticsEvent.CLICK_USB_SONGLIST,
                        musicList.size()));
            }
            else if("无线".equals(manager.transferServer.getConnectType()))
            {
                BackgroundServiceManager.addStatistic(new SonglistStatEvent(
                        KugouApplication.getAppContext(), StatisticsEvent.CLICK_WIRELESS_SONGLIST,
                        musicList.size()));
            }
        
    }
    
    @Override
    public void onFileReceived(String filePath, boolean success, MusicItem musicItem)
    {
        // Failures count too, so the completion check below fires once every listed file has ended
        // either way.
        manager.finishedCount++;
        LogUtil.logDebug("SocketServer", (new StringBuilder(String.valueOf(musicItem.name))).append(" finish ").append(success).toString());
        PcMusic pcMusic = manager.findPcMusic(musicItem);
        if(pcMusic != null)
        {
            // The record is shown as fully transferred even on failure; status 1 marks success and
            // 2 failure.
            pcMusic.transferredSize= pcMusic.fileSize;
            pcMusic.status= success ? 1 : 2;
        }
        if(success)
        {
            manager.successCount++;
            
            if("USB".equals(manager.transferServer.getConnectType()))
            {
                BackgroundServiceManager.addStatistic(new SonglistStatEvent(
                        KugouApplication.getAppContext(), StatisticsEvent.CLICK_USB_SONG));
            }
            else if("无线".equals(manager.transferServer.getConnectType()))
            {
                BackgroundServiceManager.addStatistic(new SonglistStatEvent(
                        KugouApplication.getAppContext(), StatisticsEvent.CLICK_WIRELESS_SONG));
            }
            
            
            LogUtil.logDebug("liming", "success "+musicItem.name);
            // A path already in the store is restored; otherwise the file is added as a song.
            if(LocalSongStore.hasPath(filePath))
                LocalSongStore.restoreDeletedByPath(filePath);
            else
            {
                ServiceUtil.insertLocalSong(filePath, false);
            }
            // Both broadcasts go out after the store has been updated, so receivers can already
            // see the new song.
            manager.context.sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
            
            manager.context.sendBroadcast(new Intent("com.zaltatro.android.mediatransfer.transfer_success"));
        }
        else
        {
            // A failed file is removed from disk so no partial file is left behind.
            File file = new File(filePath);
            if(file.exists())
                file.delete();
        }
        
        // With a list of five files, the fifth finished file ends the transfer and shows 100% as
        // an auto-cancel notification; with no list, every finished file does so.
        if((manager.musicList != null && manager.finishedCount == manager.musicList.size()) || manager.musicList == null){            
            manager.setTransferring(false);
            manager.updateProgressNotification(100, true);
        }
        
    }
    
    
    @Override
    public ProtocolMessage buildDefaultMessage()
    {
        // Command 1 carries the local IP, the server's port, the Wi-Fi MAC address and the device
        // model.
        ProtocolMessage protocolMessage = new ProtocolMessage();
        protocolMessage.setCommandId(1);
        protocolMessage.putParam("ipAddr", NetUtils.getLocalIpAddress());
        protocolMessage.putParam("port", Integer.valueOf(manager.transferServer.getLocalPort()));
        WifiInfo connectionInfo = ((WifiManager)manager.context.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo();
        protocolMessage.putParam("phoneid", connectionInfo.getMacAddress());
        protocolMessage.putParam("phonename", Build.MODEL);
        return protocolMessage;
    }
    
    @Override
    public void onDisconnect()
    {
        Log.d("liming", "onTransferFinish");
        // stopTransfer already resets the counters and empties the list; transferDone is set last,
        // so a later onReset also clears the flag.
        manager.stopTransfer();        
        manager.resetState();
        manager.transferDone = true;
    }
    
    @Override
    public void onServerError()
    {
        Log.d("liming", "onTransferException");
        // Unlike onDisconnect, the counters and list are kept until onReset clears them.
        manager.cancelNotification();
        manager.transferDone = true;
        manager.context.sendBroadcast(new Intent("com.zaltatro.android.mediatransfer.pc_info_update"));
    }
    
    
    /**
     * Throttle state for the progress notification, shared by every file in the session.
     */
    private long lastNotifyTime = 0;
    private int lastProgress = 0;
    @Override
    public void onProgress(int i, int dataLength, MusicItem music, PcMusic fileInfo)
    {
        // The session total grows even for chunks without a matching record, so the percentage
        // still advances.
        manager.transferredBytes += dataLength;
        if(fileInfo != null)
        {
            fileInfo.transferredSize += dataLength;
            long currentTime = System.currentTimeMillis();
            
            // Refresh the notification at most once per second, and only when the percentage changed
            if((currentTime - lastNotifyTime) > 1000L)
            {
                int currentProgress = manager.getProgressPercent();
                // The timestamp is stored only when the percentage changes, so after an unchanged
                // second every chunk checks again; for example, 40% at 0 ms and 41% at 1,200 ms
                // updates, while 41% at 2,500 ms does not.
                if(currentProgress != lastProgress)
                {
                    manager.updateProgressNotification(currentProgress, false);
                    lastProgress = currentProgress;
                    lastNotifyTime = currentTime;
                }
            }
            
        }
    }
    

    @Override
    public PcMusic createPcMusic(String filePath, MusicItem musicItem)
    {
        // No new record is created: the one listed earlier is returned, or null for an unlisted
        // song.
        manager.setTransferring(true);
        return manager.findPcMusic(musicItem);
    }
    
    
    @Override
    public ProtocolMessage buildDeviceInfoMessage()
    {
        ProtocolMessage protocolMessage = new ProtocolMessage();
        // Command 9 carries every song in the local store.
        protocolMessage.setCommandId(9);
        
        protocolMessage.putParam("musics",LocalSongStore.getAllSongs());
        return protocolMessage;
    }
    
    
    @Override
    public ProtocolMessage buildStateMessage()
    {
        ProtocolMessage protocolMessage = new ProtocolMessage();
        protocolMessage.setCommandId(12);
        protocolMessage.putParam("phonename", Build.MODEL);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            android.os.StatFs statfs = new StatFs(Environment
                    .getExternalStorageDirectory().getPath());
            int i = statfs.getBlockSize();
            // Sizes are in KB, multiplied in long arithmetic; a 4096-byte block size with
            // 1,000,000 blocks gives 4,096,000,000 / 1024 = 4,000,000 KB.
            long totalsize = i
                    * (long) (statfs.getBlockCount())
                    / 1024L;
            long restsize = i
                    * (long) (statfs.getAvailableBlocks())
                    / 1024L;

            protocolMessage.putParam("totalsize", totalsize);
            protocolMessage.putParam("restsize", restsize);
        } else
        {
            // With no mounted external storage, both sizes are reported as 0.
            protocolMessage.putParam("totalsize", 0);
            protocolMessage.putParam("restsize", 0);
        }
        
        return protocolMessage;
    }
    
    @Override
    public KGSong findSong(String filePath)
    {
        return LocalSongStore.findSongByPath(filePath);
    }
    
    @Override
    public boolean isSongAvailable(long songId)
    {
        // Takes the song out of the play queue if found, deletes it from the store, clears its
        // new-download mark and broadcasts either way; true only when exactly one row was deleted.
        KGSong song = LocalSongStore.findSongById(songId, "未知来源");
        if (song != null)
        {
            ServiceUtil.removeSongById(song.getId(), song.getRank());
        }
        boolean isDeleted = LocalSongStore.deleteSongById(songId) == 1;
        PlayerBridge.removeNewDownload(songId);
        manager.context.sendBroadcast(new Intent(
                "com.zaltatro.android.remove_audio"));
        manager.context.sendBroadcast(new Intent(
                "com.zaltatro.android.delete_audio_over"));
        return isDeleted;
    }
        
    /**
     * This callback and those below each send one app broadcast and change no transfer state.
     */
    @Override
    public void onUsbConnected()
    {        
        manager.context.sendBroadcast(new Intent("com.zaltatro.android.mediatransfer.pctransfer_usb_open"));
    }
    
    @Override
    public void onStateChanged()
    {
        manager.context.sendBroadcast(new Intent("com.zaltatro.android.mediatransfer.wifi_connect_success"));
    }
    
    @Override
    public void onShutdown()
    {
        LogUtil.logDebug("liming", "wifi连接失败，发送广播");
        manager.context.sendBroadcast(new Intent("com.zaltatro.android.mediatransfer.wifi_connect_fail"));
        
    }
    
    @Override
    public void onNetworkReset()
    {
        manager.context.sendBroadcast(new Intent("com.zaltatro.android.mediatransfer.pc_info_update"));
    }
}
