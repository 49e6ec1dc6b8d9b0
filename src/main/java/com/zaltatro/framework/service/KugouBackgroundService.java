/*
 * A long-lived background service that owns the download, statistics, IP-check, cache index and PC
 * transfer helpers and exposes them to clients through BackgroundServiceBinder. onCreate builds
 * the helpers, loads the cache index, registers as a network observer, starts traffic monitoring
 * and broadcasts that it was created. A switch to Wi-Fi is debounced into message 1 on the
 * worker-looper handler, sent one second later. Callers stage content provider operations per key
 * with addPendingOperations and later apply them for a table name with applyPendingOperations,
 * which returns the new row ids.
 */
package com.zaltatro.framework.service;

import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.zaltatro.android.mediatransfer.pctransfer.PcTransferManager;
import com.zaltatro.framework.common.net.NetworkStateEvent;
import com.zaltatro.framework.common.net.NetworkStateManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.service.handler.IpCheckHelper;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.StatisticsService;
import com.zaltatro.framework.traffic.TrafficMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class KugouBackgroundService extends BaseService implements Observer{
    /* package */SongDownloadManager songDownloadManager;
    /* package */StatisticsService statisticsReporter;
    /* package */DownloadService downloadService;
    /* package */IpCheckHelper ipCheckHelper;
    /* package */CacheIndex cacheIndex;
    /* package */PcTransferManager pcTransferManager;
    /**
     * Created when the field is initialised, before onCreate runs. onBind returns this same binder
     * to every client.
     */
    private IBinder binder = new BackgroundServiceBinder(this);
    private BackgroundHandler handler;
    private final int serviceId = 1;
    /**
     * Maps a key to a list of staged KGContentProviderOperation items. The only two methods that
     * touch it both synchronize on lock.
     */
    private HashMap pendingOperations = new HashMap();
    /**
     * A zero-length array that serves only as the monitor object.
     */
    private byte[] lock = new byte[0];

    @Override
    public void onCreate() {
        LogUtil.logDebug("test", "background service created");
        super.onCreate();
        // super.onCreate must run first, because it starts the worker thread whose Looper this
        // handler uses.
        handler = new BackgroundHandler(this, getWorkerLooper());
        songDownloadManager = SongDownloadManager.getInstance();
        statisticsReporter = new StatisticsService(this);
        downloadService = new DownloadService(this, songDownloadManager);
        ipCheckHelper = new IpCheckHelper(this);
        cacheIndex = new CacheIndex(this);
        cacheIndex.loadIndex();
        pcTransferManager = new PcTransferManager(this);
        NetworkStateManager.getInstance().addObserver(this);
        TrafficMonitor.getInstance().start();
        sendBroadcast(new Intent("com.zaltatro.android.action.background_service_created"));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startSeq) {
        return super.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        LogUtil.logDebug("test", "background service onBind");
        return binder;
    }

    @Override
    public void onDestroy() {
        NetworkStateManager.getInstance().deleteObserver(this);
        super.onDestroy();
        LogUtil.logDebug("test", "background service onDestroy");
    }

    /**
     * onDestroy only removes the network observer, so playback release and the rest of this
     * teardown happen only when this method is called.
     */
    public void quitService() {
        LogUtil.logDebug("test", "background service quit");
        statisticsReporter.shutdown();
        downloadService.release(true);
        songDownloadManager.clearUrlCache();
        // deleteObserver does nothing for an observer that is already removed, so calling it both
        // here and in onDestroy is fine.
        NetworkStateManager.getInstance().deleteObserver(this);
        StatisticsHelper.stop();
        LogUtil.logDebug("test", "background service quit end");
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof NetworkStateManager) {
            NetworkStateEvent event = (NetworkStateEvent) data;
            // Only type 2 events are acted on, and their data is an Integer holding the network
            // type.
            switch (event.getType()) {
                case 2:
                    int type = ((Integer) event.getData());
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        // Any pending message 1 is removed before a new one is posted. A burst of
                        // Wi-Fi events therefore yields a single message, sent one second after
                        // the last event.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(
                                1, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void addPendingOperations(List list, String key) {
        synchronized (lock) {
            // The first list for a key is stored as given. Lists added later under that key are
            // appended into that same caller-supplied list object.
            if (pendingOperations.containsKey(key))
                ((List) pendingOperations.get(key)).addAll(list);
            else
                pendingOperations.put(key, list);
        }
    }

    public long[] applyPendingOperations(String format, String tableName) {
        synchronized (lock) {
            long[] songIds;
            ArrayList contents = new ArrayList();
            // Callers must have staged operations under tableName first, because the loop reads
            // that entry's list directly. The entry is removed before the batch is applied, so a
            // failed batch is not kept for a retry.
            for (KGContentProviderOperation operation : ((List<KGContentProviderOperation>) pendingOperations.get(tableName)))
                contents.add(operation.toContentProviderOperation());
            pendingOperations.remove(tableName);
            try {
                ArrayList operations = BatchOperations.applyInBatches(getApplicationContext(), contents);
                songIds = new long[operations.size()];
                for (int i = 0; i < operations.size(); i++){

                    // Each result becomes the id parsed from its uri, or -1 when the uri is null.
                    // For example, uris ending in 12 and a null uri give [12, -1]. Any exception
                    // during the batch returns an empty array.
                    songIds[i] = ( ( (ContentProviderResult)operations.get(i)).uri == null ? -1L : ContentUris.parseId(((ContentProviderResult)operations.get(i)).uri));
                }
            } catch (Exception e ) {
                e.printStackTrace();
                songIds = new long[0];
            }
            return songIds;
        }
    }
}
