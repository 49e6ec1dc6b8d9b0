/*
 * Keeps one status-bar entry for music downloads that opens DownloadManagerFragment through
 * MediaActivity when tapped. Callers count each finished download with increaseCompletedCount;
 * each updateNotification then reads the pending count from BackgroundServiceManager and shows an
 * ongoing "N downloading" entry, a one-off "N finished" summary once nothing is pending, or
 * cancels the entry. The content intent, the custom RemoteViews and the first Notification are
 * built once in the private constructor, reached through getInstance. Before building them, the
 * constructor probes the platform's notification text style so the custom layout's text can match
 * it. release cancels the entry and drops the instance.
 */
package com.zaltatro.android.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

public class DownloadNotification {
    /**
     * Created by the first getInstance and cleared by release.
     */
    private static DownloadNotification instance;
    /**
     * Every notify and cancel uses this one id, so each update replaces the single entry.
     */
    private int notificationId = 12003;
    /**
     * Finished downloads since the last summary; reset to 0 once the summary is shown.
     */
    private long completedCount = 0;
    /**
     * True after a summary was shown or the entry was cancelled, so the next in-progress update
     * builds a fresh Notification and sets the start ticker again.
     */
    private boolean finished = false;
    /**
     * Text colour taken from the probe, or null when none was found.
     */
    private Integer textColor = null;
    /**
     * In sp after findSampleTextStyle divides by scaledDensity.
     */
    private float textSize = 11.0f;
    private final String sampleText = "SOME_SAMPLE_TEXT";
    private Context context = KugouApplication.getAppContext();
    private NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
    private Notification notification;
    private PendingIntent contentIntent;
    private RemoteViews remoteViews;

    private DownloadNotification() {
        initTextStyle();
        this.completedCount = 0L;
        Intent intent = new Intent(this.context, MediaActivity.class);
        // These extras tell MediaActivity which fragment to open and with which arguments.
        intent.putExtra("key_fragment_class_full_name", DownloadManagerFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("key_identifier", "通知栏");
        intent.putExtra("key_fragment_args", bundle);
        // 268435456 is PendingIntent.FLAG_CANCEL_CURRENT, so any earlier pending intent for this
        // request code is replaced. From Android 12 a pending intent must also say whether it is
        // mutable; this one is not.
        this.contentIntent = PendingIntent.getActivity(this.context, 0, intent, 268435456 | PendingIntent.FLAG_IMMUTABLE);
        this.remoteViews = new RemoteViews(KugouApplication.getAppContext().getPackageName(), R.layout.download_notification_mian);
        // The probe finds no sample text on newer systems (textColor stays null): the layout's
        // own colours stay then.
        if (this.textColor != null) {
            this.remoteViews.setTextColor(R.id.download_notication_title, this.textColor.intValue());
            this.remoteViews.setTextColor(R.id.download_notication_text, this.textColor.intValue());
        }
        this.notification = new Notification(R.drawable.downloading_bar_ic, "", System.currentTimeMillis());
        this.notification.contentView = this.remoteViews;
        this.notification.icon = R.drawable.download_notification_small_tips;
        this.notification.contentIntent = this.contentIntent;
        // 32 is Notification.FLAG_NO_CLEAR, so the in-progress entry cannot be swiped away.
        this.notification.flags |= 32;
    }

    public static DownloadNotification getInstance() {
        if (instance == null) {
            instance = new DownloadNotification();
        }
        return instance;
    }

    /**
     * The value from BackgroundServiceManager.getPendingDownloadCount() is used as the number of songs still
     * downloading. A zero count with completions pending shows the summary; a zero count without
     * completions cancels the entry.
     */
    public void updateNotification() {
        int downloadingCount = BackgroundServiceManager.getPendingDownloadCount();
        LogUtil.logError("test", "downloadingCount==" + downloadingCount + "," + this.completedCount);
        // Example: 3 completions and 0 pending shows "3首歌曲下载完毕,点击查看", sets completedCount to 0 and
        // finished to true; a later call with 0 pending then falls to the else branch and cancels.
        if (downloadingCount == 0 && this.completedCount > 0) {
            String str = String.valueOf(this.completedCount) + "首歌曲下载完毕,点击查看";
            // A new object starts with no flags, so the no-clear flag of the ongoing entry does
            // not carry over to the summary.
            this.notification = new Notification(R.drawable.downloading_bar_ic, "", System.currentTimeMillis());
            this.notification.contentView = this.remoteViews;
            this.remoteViews.setTextViewText(R.id.download_notication_title, this.context.getString(R.string.app_name));
            this.remoteViews.setTextViewText(R.id.download_notication_text, str);
            this.notification.icon = R.drawable.download_notification_small_tips;
            // 16 is Notification.FLAG_AUTO_CANCEL: tapping the summary removes it.
            this.notification.flags |= 16;
            this.notification.tickerText = str;
            this.notification.contentIntent = this.contentIntent;
            this.notificationManager.notify(this.notificationId, this.notification);
            this.completedCount = 0L;
            this.finished = true;
        } else {
            if (this.finished) {
                this.notification = new Notification(R.drawable.downloading_bar_ic, "", System.currentTimeMillis());
                this.notification.contentView = this.remoteViews;
                this.notification.icon = R.drawable.download_notification_small_tips;
            }
            this.notification.flags |= 32;
            this.notification.contentIntent = this.contentIntent;
            // The start ticker is set on the first in-progress update and after a summary, whose
            // own ticker would otherwise stay.
            if (TextUtils.isEmpty(this.notification.tickerText) || this.finished) {
                this.notification.tickerText = "歌曲开始下载,点击查看";
            }
            String str = String.valueOf(downloadingCount) + "首歌曲正在下载中,点击查看";
            this.remoteViews.setTextViewText(R.id.download_notication_title, this.context.getString(R.string.app_name));
            this.remoteViews.setTextViewText(R.id.download_notication_text, str);
            this.finished = false;
            // With nothing pending and no completions, the text is still set but the entry is
            // removed; finished makes the next update start from a fresh Notification.
            if (downloadingCount == 0) {
                this.notificationManager.cancel(this.notificationId);
                this.finished = true;
            } else {
                this.notificationManager.notify(this.notificationId, this.notification);
            }
        }
    }

    // Searches the layout for the sample text and takes its color and size (in sp).
    private boolean findSampleTextStyle(ViewGroup viewGroup) {
        // Returns true only when the marker is a direct child of this group; a deeper match still
        // sets the fields, but its result is not passed up.
        boolean z = false;
        int i = 0;
        while (i < viewGroup.getChildCount()) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if ("SOME_SAMPLE_TEXT".equals(textView.getText().toString())) {
                    this.textColor = Integer.valueOf(textView.getTextColors().getDefaultColor());
                    // getTextSize is in pixels; dividing by scaledDensity below gives sp, e.g. 33
                    // px at a scaledDensity of 3.0 gives 11.
                    this.textSize = ((TextView) childAt).getTextSize();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((WindowManager) KugouApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                    this.textSize /= displayMetrics.scaledDensity;
                    return true;
                }
            }
            // Nested layouts are searched depth first; the loop goes on after a nested search.
            if (childAt instanceof ViewGroup) {
                findSampleTextStyle((ViewGroup) viewGroup.getChildAt(i));
            }
            i++;
        }
        return z;
    }

    // Inflates a default system notification to read the platform's notification text style.
    private void initTextStyle() {
        if (this.textColor == null) {
            try {
                Notification sample = new Notification();
                // Builds the platform's default content view with the marker as its title,
                // inflates it into a throwaway LinearLayout and searches the inflated views; any
                // exception leaves textColor null.
                sample.contentView = new Notification.Builder(this.context).setContentTitle("SOME_SAMPLE_TEXT")
                        .setContentText("Utest").createContentView();
                LinearLayout linearLayout = new LinearLayout(KugouApplication.getAppContext());
                findSampleTextStyle((ViewGroup) sample.contentView.apply(KugouApplication.getAppContext(), linearLayout));
                // The inflated probe views are only read, then dropped.
                linearLayout.removeAllViews();
            } catch (Exception e) {
                this.textColor = null;
            }
        }
    }

    /**
     * Completions show only in the summary that a later updateNotification builds once no download
     * is pending.
     */
    public void increaseCompletedCount() {
        this.completedCount++;
    }

    /**
     * After this, the next getInstance probes the text style again and rebuilds the intent, views
     * and notification.
     */
    public void release() {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(this.notificationId);
        }
        instance = null;
    }
}
