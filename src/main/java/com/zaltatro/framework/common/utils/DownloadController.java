/*
 * Decides how a batch of songs is downloaded at a requested quality. downloadSongs ranks the
 * quality with qualityToLevel and compares it with a maximum level read from PlayerBridge. When
 * the request exceeds that maximum, it refreshes the statuses of songs at -1 through a HashQuery,
 * then hands the array to dispatch. dispatch splits songs by status 1 and reports through
 * DownloadCallback, querying the server with SongQuery on the auto-login path. One shared instance
 * comes from getInstance.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.download.query.HashQuery;
import com.zaltatro.framework.download.query.QueryResult;
import com.zaltatro.framework.download.query.SongQuery;

import java.util.ArrayList;

public class DownloadController
{
    /**
     * Created lazily under the class lock in getInstance; the object keeps no other state.
     */
    private static DownloadController instance = null;

    private DownloadController()
    {
    }

    public static synchronized DownloadController getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadController();
        }
        return instance;
    }

    /**
     * 音质对应的level，数字越大品质越高
     */
    public static int qualityToLevel(SongQuality quality)
    {
        //0为错误
        int level = 0;
        // LOW and NORMAL share level 1, so they rank equal; null or any other value stays at 0,
        // below every listed quality.
        if (quality == SongQuality.QUALITY_LOW)
        {
            level = 1;
        }
        else if (quality == SongQuality.QUALITY_NORMAL)
        {
            level = 1;
        }
        else if (quality == SongQuality.QUALITY_HIGH)
        {
            level = 2;
        }
        else if (quality == SongQuality.QUALITY_HIGHEST)
        {
            level = 3;
        }
        else if (quality == SongQuality.QUALITY_SUPER)
        {
            level = 4;
        }
        
        return level;
    }

    public void downloadSongs(KGSong[] songList, SongQuality quallity, DownloadCallback cb)
    {
        // With HIGH requested the level is 2; if maxQuality parses to 1, the later comparisons see
        // 2 > 1 and the notice path is taken.
        int quallityInt = qualityToLevel(quallity);
        String maxQuality = PlayerBridge.getDeviceName();
        int maxDownloadQualityInt = 0; // 1=普通，2=高品，3＝超高品
        try
        {
            // getDeviceName() is read as the numeric level cap; null or non-numeric text leaves
            // the cap at 0, so any listed quality (level 1 or more) counts as above it.
            maxDownloadQualityInt = Integer.parseInt(maxQuality);
        }
        catch (Exception e)
        {

        }
        LogUtil.logDebug("downcontrol", "quality=" + quallityInt + " maxDownloadQualityInt=" + maxDownloadQualityInt);
        Context context = KugouApplication.getAppContext();

        //非试听模式且网络可用时，在后台线程同步渠道信息
        if (!PlayerBridge.isTrialMode() && CommonUtils.isNetworkAvailable(context))
        {
            new ChannelLoadThread(this, context).start();
        }
        
        //未登录用户，如果要下载超高音质，无法下载
        if(quallityInt >= qualityToLevel(SongQuality.QUALITY_HIGHEST) && PlayerBridge.getListSize() == 0)
        {
            cb.onError("登录后才能下载此音质");
            return;
        }

        // Collects songs whose status is -1; only these are sent to HashQuery.
        ArrayList<KGSong> sl = new ArrayList<KGSong>();
        for (int i = 0; i < songList.length; i++)
        {
            if (songList[i].getStatus() == -1)
            {
                sl.add(songList[i]);
            }
        }

        if (sl.size() > 0 && quallityInt > maxDownloadQualityInt)
        {
            HashQuery hq = new HashQuery(sl);
            ArrayList<KGSong> list = hq.execute();
            // Statuses returned by HashQuery are copied back by hash onto every song in the
            // original array, not only the queried ones. Songs with an empty hash keep their
            // status, and if several results share a hash the last one wins.
            for (int i = 0; i < songList.length; i++)
            {
                KGSong song = songList[i];
                KGSong tSong = null;
                for (int j = 0; j < list.size(); j++)
                {
                    tSong = list.get(j);
                    if (!TextUtils.isEmpty(song.getHashValue()) && song.getHashValue().equals(tSong.getHashValue()))
                    {
                        song.setStatus(tSong.getStatus());
                    }
                }
            }

            // Both paths dispatch with the same arguments; the refresh above only changes which
            // statuses dispatch sees.
            dispatch((quallityInt > maxDownloadQualityInt), songList, quallity, cb);
            return;
        }
        dispatch((quallityInt > maxDownloadQualityInt), songList, quallity, cb);
    }

    // 分流程序，这里区分是对话框下载还是普通下载
    public void dispatch(boolean showNotice, final KGSong[] songList, final SongQuality quallity, DownloadCallback cb)
    {
        // ab gathers songs with status 1, db every other status, both in input order.
        final ArrayList<KGSong> ab = new ArrayList<KGSong>();
        final ArrayList<KGSong> db = new ArrayList<KGSong>();

        for (int i = 0; i < songList.length; i++)
        {
            if (songList[i].getStatus() == 1)
            {
                ab.add(songList[i]);
            }
            else
            {
                db.add(songList[i]);
            }
        }

        // With no status-1 song, every song is reported ready whatever showNotice is.
        if (ab.size() > 0)
        {
            if (showNotice)
            {
                // In the notice path, with both groups non-empty, db goes out as the downloadable
                // list and ab as the undownloadable one; if every song has status 1, onError gets
                // an empty message.
                if (cb != null && db.size() > 0)
                {
                    KGSong[] abKGSongs = new KGSong[ab.size()];
                    ab.toArray(abKGSongs);
                    KGSong[] dbKGSongs = new KGSong[db.size()];
                    db.toArray(dbKGSongs);

                    cb.onMixedDownload(dbKGSongs, abKGSongs, quallity);
                    return;
                }
                cb.onError("");
            }
            else
            {
                // Without auto-login the songs are treated as ready; with it, SongQuery checks the
                // status-1 songs at the quality's value cast to short, and the returned status
                // picks the callback.
                if (PlayerBridge.isAutoLogin())
                {
                    KGSong[] abKGSongs = new KGSong[ab.size()];
                    ab.toArray(abKGSongs);
                    KGSong[] dbKGSongs = new KGSong[db.size()];
                    db.toArray(dbKGSongs);

                    Context context = KugouApplication.getAppContext();
                    SongQuery sq = new SongQuery(context, abKGSongs, (short) quallity.getValue());
                    QueryResult dcd = sq.execute();
                    LogUtil.logDebug("downcontrol", "dcd=" + dcd);
                    // A null result is reported as an error with empty text.
                    if (dcd != null)
                    {
                        int code = dcd.status;
                        String tip = dcd.restCount;
                        String message = dcd.tip;

                        // Status 144 or 152-157 continues the download. A null result or any other
                        // status ends in onError.
                        if (code == 144)
                        {
                            if (cb != null)
                            {
                                cb.onDownloadReady(songList, quallity);
                            }
                        }
                        else if (code >= 152)
                        {
                            if (code <= 157)
                            {
                                if (cb != null)
                                {
                                    cb.onMixedDownload(dbKGSongs, abKGSongs, quallity);
                                }
                            }
                            else if (cb != null)
                            {
                                cb.onError(message == null ? "" : message);
                            }
                        }
                        else if (cb != null)
                        {
                            cb.onError(message == null ? "" : message);
                        }
                    }
                    else if (cb != null)
                    {
                        cb.onError("");
                    }
                }
                else if (cb != null)
                {
                    cb.onDownloadReady(songList, quallity);
                }
            }
        }
        else if (cb != null)
        {
            cb.onDownloadReady(songList, quallity);
        }
    }
}
