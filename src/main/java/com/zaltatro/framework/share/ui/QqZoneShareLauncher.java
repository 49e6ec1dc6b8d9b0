package com.zaltatro.framework.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.share.QQZoneShareActivity;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.data.model.StatDetail;
import com.zaltatro.framework.statistics.tasks.SingShareTask;

/**
 * Opens QQZoneShareActivity to share either a song or an album/list, then queues a SingShareTask
 * statistics record through StatisticsHelper.start. The record is queued as soon as the screen is
 * started, before the user actually shares. isQqZoneAuthorized reports whether a stored QQ Zone
 * token still passes QqZoneToken.isValid.
 */
public class QqZoneShareLauncher {

    public static void shareSongToQqZone(Activity activity, String fileName, String artistName,
            String hash, long timeLength) {
        Intent intent = new Intent(activity, QQZoneShareActivity.class);
        intent.putExtra("file_name", fileName);
        intent.putExtra("artist_name", artistName);
        intent.putExtra("hash_value", hash);
        intent.putExtra("time_length", timeLength);
        // flag marks a song share; the bills path sets is_sharebills instead.
        intent.putExtra("flag", true);
        activity.startActivity(intent);
        // Song shares are logged as type 1 with the hash as detail, and bills shares as type 2
        // with the album id as para. Both use state 5, where the Sina launcher records 3.
        StatDetail detail = new StatDetail();
        detail.setDetail(hash);
        detail.setType(1);
        detail.setState(5);
        detail.setLabel(fileName);
        StatisticsHelper.start(new SingShareTask(activity, detail));
    }

    public static void shareBillsToQqZone(Activity activity, int albumId, String billsType, String billsName,
                                          String picUrl, int ctype, int userid, int listId) {
        Intent intent = new Intent(activity, QQZoneShareActivity.class);
        intent.putExtra("is_sharebills", true);
        intent.putExtra("bills_id", albumId);
        intent.putExtra("billsType", billsType);
        intent.putExtra("display_name", billsName);
        intent.putExtra("image_url", picUrl);
        intent.putExtra("ctype", ctype);
        intent.putExtra("suid", userid);
        intent.putExtra("slid", listId);
        activity.startActivity(intent);
        StatDetail detail = new StatDetail();
        detail.setPara(albumId);
        detail.setType(2);
        detail.setState(5);
        detail.setLabel(billsName);
        StatisticsHelper.start(new SingShareTask(activity, detail));
    }

    public static boolean isQqZoneAuthorized(Context context) {
        return ShareTokenStore.loadQqZoneToken(context).isValid();
    }
}
