package com.zaltatro.framework.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.share.ShareProgressDialog;
import com.zaltatro.android.share.SinaShareActivity;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.share.core.ShareTextUtils;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.share.link.ShareUploader;
import com.zaltatro.framework.share.link.ShareUrlBuilder;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.data.model.StatDetail;
import com.zaltatro.framework.statistics.tasks.SingShareTask;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Shares a song or an album/list to Sina Weibo. Each share records a statistics entry, asks
 * ShareUploader for a share URL, and builds an ACTION_SEND intent holding the summary text and,
 * when the image file exists, that file. If the Weibo app resolves the intent, the intent goes
 * straight to it. Otherwise SinaShareActivity opens, after SSO authorization when no valid token
 * is stored. The hosting activity must forward onActivityResult here so the SsoHandler can finish
 * a login. The activity field is package-private because SinaAuthListener uses it.
 */
public class SinaShareLauncher {

    private SsoHandler sinaAuth;
    private Weibo authInfo;
    Activity activity;

    public SinaShareLauncher(Activity activity) {
        this.activity = activity;
        this.authInfo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.music.example/");
    }

    public void authorizeAndShare(Intent intent) {
        // A new SsoHandler is created on each call and replaces the previous one, so
        // onActivityResult only reaches the latest authorization.
        this.sinaAuth = new SsoHandler(this.activity, this.authInfo);
        this.sinaAuth.authorize(new SinaAuthListener(this, intent));
    }

    public boolean isSinaLoggedIn() {
        Oauth2AccessToken token = ShareTokenStore.loadSinaToken(this.activity);
        return token.isSessionValid();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any authorizeAndShare call are ignored.
        if (this.sinaAuth != null) {
            this.sinaAuth.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void shareBills(Activity dialogActivity, ShareProgressDialog dialog, int albumId,
            String billsType, String billsName, String picUrl, String filePath, int ctype,
            int userid, int listId) {
        // Bills shares are logged as type 2 with the album id as para and state 3.
        StatDetail detail = new StatDetail();
        detail.setPara(albumId);
        detail.setType(2);
        detail.setState(3);
        detail.setLabel(billsName);
        StatisticsHelper.start(new SingShareTask(this.activity, detail));
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(268435456);
        // The image stream is attached only when the file at filePath exists.
        if (file.exists()) {
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            intent.setType("image/*");
        } else {
            intent.setType("text/*");
        }
        StringBuilder builder = new StringBuilder();
        ShareUploader uploader = new ShareUploader();
        String shareUrl;
        if (ShareLauncher.isPlaylistType(billsType)) {
            shareUrl = uploader.uploadShareUrl(ShareUrlBuilder.buildUserShareUrl("sina", billsType, billsName, userid, listId));
        } else {
            shareUrl = uploader.uploadShareUrl(ShareUrlBuilder.buildShareUrl("sina", albumId, billsType, billsName, ctype));
        }
        // The dialog closes once the upload returns. A null share URL still produces a summary,
        // with an empty link.
        dialog.dismiss();
        if (shareUrl != null) {
            builder.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareList(), billsName, shareUrl));
        } else {
            builder.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareList(), billsName, ""));
        }
        intent.putExtra("android.intent.extra.TEXT", builder.toString());
        intent.setType("image/*");
        PackageManager manager = this.activity.getPackageManager();
        List<ResolveInfo> resolveinfoList = manager.queryIntentActivities(intent, 65536);

        if (resolveinfoList != null) {
            Iterator<ResolveInfo> iterator = resolveinfoList.iterator();

            while (iterator.hasNext()) {
                ResolveInfo item = iterator.next();
                String packageName = item.activityInfo.packageName;
                // The first resolved activity from the Weibo app package receives the intent
                // explicitly. The progress screen is finished and the method returns, skipping the
                // in-app fallback.
                if ("com.sina.weibo".equals(packageName)) {
                    dialogActivity.finish();
                    String className = item.activityInfo.name;
                    intent.setClassName(packageName, className);
                    this.activity.startActivity(intent);
                    return;
                }
            }
        }

        // Fallback when the Weibo app is absent: the in-app Sina screen gets the same bills
        // details as extras.
        Intent shareLoginIntent = new Intent(this.activity, SinaShareActivity.class);
        shareLoginIntent.putExtra("is_sharebills", true);
        shareLoginIntent.putExtra("bills_id", albumId);
        shareLoginIntent.putExtra("billsType", billsType);
        shareLoginIntent.putExtra("display_name", billsName);
        shareLoginIntent.putExtra("image_path", filePath);
        shareLoginIntent.putExtra("ctype", ctype);
        shareLoginIntent.putExtra("suid", userid);
        shareLoginIntent.putExtra("slid", listId);
        // Without a valid stored token, authorization is posted to the dialog activity's UI thread
        // with this intent. SinaAuthListener starts the intent after a successful login and
        // finishes the launcher's activity, so the dialog activity is not finished here.
        if (!this.isSinaLoggedIn()) {
            dialogActivity.runOnUiThread(new SinaShareBillsRunnable(this, shareLoginIntent));
        } else {
            dialogActivity.finish();
            this.activity.startActivity(shareLoginIntent);
        }
    }

    public void shareSong(Activity dialogActivity,ShareProgressDialog dialog,String fileName,
                              String artistName, String hash, long timeLength, String filePath) {
        // Song shares are logged as type 1 with the hash as detail and state 3.
        StatDetail detail = new StatDetail();
        detail.setDetail(hash);
        detail.setType(1);
        detail.setState(3);
        detail.setLabel(fileName);
        StatisticsHelper.start(new SingShareTask(this.activity, detail));
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(268435456);
        if (file.exists()) {
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            intent.setType("image/*");
        } else {
            intent.setType("text/*");
        }
        StringBuilder builder = new StringBuilder();
        ShareUploader myfile = new ShareUploader();
        // The file name has its spaces removed and passes through UrlCodec.escapeUnicode before
        // upload. For example, "My Song" becomes "MySong" before escaping, and it is sent with the
        // hash and length.
        String shareUrl = myfile.uploadShareFile(UrlCodec.escapeUnicode(fileName.replaceAll(" ", "")), hash, timeLength);
        dialog.dismiss();
        if (shareUrl != null) {
            builder.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareSingle(), fileName, shareUrl));
        } else {
            builder.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareSingle(), fileName, ""));
        }

        intent.putExtra("android.intent.extra.TEXT", builder.toString());
        intent.setType("image/*");
        PackageManager manager = this.activity.getPackageManager();
        List<ResolveInfo> resolveinfoList = manager.queryIntentActivities(intent, 65536);
        if (resolveinfoList != null) {
            Iterator<ResolveInfo> iterator = resolveinfoList.iterator();

            while (iterator.hasNext()) {
                ResolveInfo item = iterator.next();
                String packageName = item.activityInfo.packageName;
                // The first resolved activity from the Weibo app package receives the intent
                // explicitly. The progress screen is finished and the method returns, skipping the
                // in-app fallback.
                if ("com.sina.weibo".equals(packageName)) {
                    dialogActivity.finish();
                    String className = item.activityInfo.name;
                    intent.setClassName(packageName, className);
                    this.activity.startActivity(intent);
                    return;
                }
            }
        }

        // Fallback intent for the in-app Sina screen. It carries the song details, and flag marks
        // it as a song share.
        Intent shareLoginIntent = new Intent(this.activity, SinaShareActivity.class);
        shareLoginIntent.putExtra("file_name", fileName);
        shareLoginIntent.putExtra("artist_name", artistName);
        shareLoginIntent.putExtra("hash_value", hash);
        shareLoginIntent.putExtra("time_length", timeLength);
        shareLoginIntent.putExtra("file_path", filePath);
        shareLoginIntent.putExtra("flag", true);
        // Without a valid stored token, authorization is posted to the dialog activity's UI thread
        // with this intent. SinaAuthListener starts the intent after login; with a valid token the
        // dialog activity is finished and the screen opens at once.
        if (!this.isSinaLoggedIn()) {
            dialogActivity.runOnUiThread(new SinaShareIntentRunnable(this, shareLoginIntent));
        } else {
            dialogActivity.finish();
            this.activity.startActivity(shareLoginIntent);
        }
    }
}
