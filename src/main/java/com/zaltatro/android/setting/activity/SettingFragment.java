/*
 * Builds the settings screen from an XML preference resource and drops rows the device can't use.
 * initPreferences then binds summaries, click handlers, a broadcast receiver and a
 * shared-preference listener, which onDestroyView undoes. Setting changes arrive in
 * onSharedPreferenceChanged, which records toggles and string values through PlayerBridge,
 * refreshes row summaries or the desktop-lyric prompt, and then hands every key to
 * SwingSettingHandler. Clicks go through onPreferenceClick, which opens dialogs or fragments,
 * launches the market, or posts throttled update-check messages to UpdateCheckHandler.
 * Desktop-lyric broadcasts hide the floating lyric while this screen shows and show it again when
 * the app leaves the foreground.
 */
package com.zaltatro.android.setting.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.market.sdk.update.UpdateSdk;
import com.partner.store.update.PartnerInstaller;
import com.zaltatro.android.app.about.AboutFragment;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.dialog.LyricTipsDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.framework.common.utils.CacheCleaner;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.setting.SwingSettingHandler;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.preference.KGCheckBoxPreference;
import com.zaltatro.framework.setting.preference.KGListPreference;
import com.zaltatro.framework.setting.preference.KGPreference;
import com.zaltatro.framework.setting.preference.Preference;
import com.zaltatro.framework.setting.preference.PreferenceCategory;
import com.zaltatro.framework.setting.preference.PreferenceManager;
import com.zaltatro.tv.android.R;

import java.util.List;

public class SettingFragment extends DelegateFragment implements OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Receives every changed key at the end of onSharedPreferenceChanged, after this class has
     * done its own handling.
     */
    private SwingSettingHandler settingsListener;
    private KGListPreference downloadTypePref, netPlayTypePref;
    KGCheckBoxPreference desktopLyricPref;
    private KGCheckBoxPreference autoHelloPref, allowHeadsetPref,
            autoDownloadAvatarPref, autoDownloadSongPref, lockScreenPref, offlineModePref;
    KGPreference clearCachePref;
    Preference downloadedFolderPref;
    private Preference commentPreference;
    private KGPreference checkUpdatePref, aboutPref;
    private KGListPreference swingAccuracyPref, offlinePlayQualityPref, offlinePlayNetTypePref;

    private Toast toast;
    private LyricTipsDialog desktopLyricDialog;
    /**
     * updateDialog is created on the first update-check click and reused on later clicks.
     * waitDialog is only dismissed here, in onResume, when pendingDismiss is set.
     */
    ProgressDialog waitDialog, updateDialog;

    private String logTag = "SettingFragment";

    private boolean desktopLyricToggled = false;
    /**
     * Message codes for messageHandler7. An update-check click posts stepSix (6).
     */
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    private final int stepFour = 4;
    private final int stepFive = 5;
    private final int stepSix = 6;
    private final int stepSeven = 7;
    private final int stepEight = 8;
    private final int stepNine = 9;
    private final int stepTen = 10;
    private final int stepEleven = 11;
    /**
     * Byte count shown in the clear-cache confirmation. No method in this class assigns it after
     * its initial 0.
     */
    long cacheSize = 0;

    /**
     * Each pending flag is acted on, then cleared, in onResume. Once updateInProgress is true,
     * further update clicks only show the dialog and post nothing until something sets it back to
     * false.
     */
    boolean pendingHeadsetCheck = false, pendingDismiss = false, updateInProgress = false;
    /**
     * Guards updateInProgress and lastUpdateCheck together, so the check and the set in
     * onPreferenceClick happen as one step.
     */
    Object updateLock = new Object();
    /**
     * Time in milliseconds of the last update check that was posted, used for the 600 ms throttle.
     */
    private long lastUpdateCheck = 0;

    /**
     * Listeners such as UpdateDownloadClickListener reach back to this fragment through this
     * handler's fragment field.
     */
    Handler handler = new SettingMessageHandler(this);

    UpdateSdk downloader = null;
    UpdateCheckHandler messageHandler7;
    /**
     * downloadUrl is read by UpdateDownloadClickListener at click time and passed as the
     * download's resUrl.
     */
    String downloadUrl, mirrorUrl, fallbackUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.setting_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The preferences are inflated first so that the findPreference calls below can locate
        // their rows.
        addPreferencesFromResource(R.xml.preferences);
        lockScreenPref = (KGCheckBoxPreference) findPreference("LOCK_SCREEN_KEY");
        if (!CommonUtils.isLockScreenSupported((Context) getBaseActivity())) {
            PreferenceCategory category_2 = (PreferenceCategory) findPreference("CATEGORY_KEY_2");
            // lockScreenPref still refers to the row after it is removed from the category, and it
            // is never shown.
            category_2.removePreference(lockScreenPref);
        }

        // 不支持检查更新时，去掉检查更新功能
        if (!CommonUtils.isUpdateCheckEnabled(getBaseActivity())) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(getString(R.string.st_category_other_key));
            Preference checkUpdatePreference = findPreference(getString(R.string.st_check_update_key));
            preferenceCategory.removePreference(checkUpdatePreference);
        }
        // Unsupported rows are removed before super.onActivityCreated runs.
        super.onActivityCreated(savedInstanceState);
        // Created last. initPreferences posts to this handler, so that method has to run after
        // this line.
        messageHandler7 = new UpdateCheckHandler(this, getHandlerLooper());
    }

    @Override
    public void initPreferences() {
        // Needs messageHandler7, which only exists once onActivityCreated has finished.
        super.initPreferences();
        settingsListener = new SwingSettingHandler(getBaseActivity());
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseActivity());
        // Balanced by the unregister call in onDestroyView.
        prefs.registerOnSharedPreferenceChangeListener(this);

        desktopLyricPref = (KGCheckBoxPreference) findPreference("DESKTOP_LYR");
        offlineModePref = (KGCheckBoxPreference) findPreference("OFFLINE_MODE");
        autoDownloadSongPref = (KGCheckBoxPreference) findPreference("AUTO_DOWNLOAD_SONG");

        autoDownloadSongPref.setOnPreferenceClickListener(this);

        swingAccuracyPref = (KGListPreference) findPreference("SWING_ACCURACY");
        if (swingAccuracyPref != null) {
            // Appending "" turns the stored accuracy into the string form that the list's entry
            // values use.
            String accuracyValue = AppSettings.getInstance().getSwingAccuracy() + "";
            swingAccuracyPref.setValue(accuracyValue);
            swingAccuracyPref.setSummary(getSwingAccuracySummary(swingAccuracyPref.getValue()));
        }

        allowHeadsetPref = (KGCheckBoxPreference) findPreference("ALLOW_HEADSET");
        autoDownloadAvatarPref = (KGCheckBoxPreference) findPreference("AUTO_DOWNLOAD_AVATAR");

        downloadTypePref = (KGListPreference) findPreference("DOWNLOAD_TYPE_KEY");
        netPlayTypePref = (KGListPreference) findPreference("NETPLAY_TYPE_KEY");
        // The key contains a space, and it matches the same literal checked in
        // onSharedPreferenceChanged.
        autoHelloPref = (KGCheckBoxPreference) findPreference("AUTO HELLO KUGOU_KEY");
        clearCachePref = (KGPreference) findPreference(getString(R.string.st_clear_cache_file_key));
        clearCachePref.setOnPreferenceClickListener(this);

        Intent intent = new Intent("com.bel.android.dspmanager.SPEAKER");
        // The DSP row is added only when the OS version string starts with "2.3" and some activity
        // resolves the intent. It is appended to the first category, and tapping it launches that
        // intent.
        if (CommonUtils.getOsVersion().startsWith("2.3") && CommonUtils.isIntentAvailable(getBaseActivity(), intent)) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) getPreferenceScreen()
                    .getPreference(0);
            Preference dspManagePref = new Preference(getBaseActivity());
            dspManagePref.setTitle(R.string.st_voice_setting_title);
            dspManagePref.setSummary(R.string.st_voice_setting_summary);
            dspManagePref.setIntent(intent);
            preferenceCategory.addPreference(dspManagePref);
        }

        downloadedFolderPref = findPreference("DOWNLOADED_FOLDER");
        if (downloadedFolderPref != null) {
            downloadedFolderPref.setSummary(AppSettings.getInstance().getDownloadedFolder());
        }
        downloadedFolderPref.setOnPreferenceClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.setting_downloaded_changed");
        filter.addAction("com.zaltatro.android.music.minilyricchanged");
        filter.addAction("com.zaltatro.android.skin_changed");
        filter.addAction("com.zaltatro.android.app_exit");
        // Listens for download-folder, mini-lyric, skin and app-exit broadcasts. onDestroyView
        // unregisters it.
        registerReceiverWithFilter(settingsReceiver, filter);

        commentPreference = findPreference(getString(R.string.st_give_kugou_good_comment_key));
        commentPreference.setOnPreferenceClickListener(this);
        // 离线播放音质设置
        offlinePlayQualityPref = (KGListPreference) findPreference(getString(R.string.st_offlineplay_quality_key));
        if (offlinePlayQualityPref != null) {
            String qualityValue = AppSettings.getInstance().getOfflinePlayQuality() + "";
            offlinePlayQualityPref.setValue(qualityValue);
        }
        // 网络类型设置
        offlinePlayNetTypePref = (KGListPreference) findPreference(getString(R.string.st_offlineplay_net_type_key));
        // The foot text warns that offline playback on all networks may incur data charges.
        offlinePlayNetTypePref.setFootText("所有网络下离线可能会产生流量费用");
        if (offlinePlayNetTypePref != null) {
            String netTypeValue = AppSettings.getInstance().getOfflinePlayNetType() + "";
            offlinePlayNetTypePref.setValue(netTypeValue);
        }

        aboutPref = (KGPreference) findPreference(getString(R.string.st_about_key));
        aboutPref.setOnPreferenceClickListener(this);
        checkUpdatePref = (KGPreference) findPreference(getString(R.string.st_check_update_key));

        if (checkUpdatePref != null) {
            checkUpdatePref.setOnPreferenceClickListener(this);
            checkUpdatePref.setSubSummary("当前版本：" + CommonUtils.getVersionName(getBaseActivity()));
            // versionCode stays 1 if the package lookup fails. For example, if the server reports
            // 120 as latest and 118 is installed, the new-version icon is shown.
            int versionCode = 1;
            try {
                versionCode = getAppPackageManager().getPackageInfo(
                        getBaseActivity().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (ServerConfig.getInstance().getSoftLatestVer() > versionCode) {
                checkUpdatePref.showIcon(R.drawable.icon_new);
            }
        }
        // Posts message code 2 to messageHandler7 once all rows are bound.
        messageHandler7.sendEmptyMessage(2);
    }

    @Override
    public void onResume() {
        // The floating lyric is hidden while this screen is in front. onStop and the HOME key show
        // it again.
        super.onResume();
        if (AppSettings.getInstance().isDesktopLyric()) {
            sendBroadcastIntent(new Intent("com.zaltatro.android.music.hideminilyric"));
        }
        PlayerBridge.setAppInBackground(false);

        // A pending partner launch fires only once PartnerInstaller reports the app as installed.
        // If it is not installed, the flag stays set for the next resume.
        if (pendingHeadsetCheck && PartnerInstaller.isInstalled(getBaseActivity())) {
            PartnerInstaller.launch(getBaseActivity(), getBaseActivity()
                    .getPackageName(), true);
            pendingHeadsetCheck = false;
        }
        if (pendingDismiss && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            pendingDismiss = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.applyScreenOnSetting(getBaseActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            ActivityManager activityManager = (ActivityManager) getBaseActivity().getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns the top task. If its top activity belongs to another
            // package, this app has left the foreground.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (!getBaseActivity().getPackageName().equals(runningTaskInfo.get(0).topActivity.getPackageName())) {
                if (AppSettings.getInstance().isDesktopLyric()) {
                    sendBroadcastIntent(new Intent("com.zaltatro.android.music.showminilyric"));
                }
                PlayerBridge.setAppInBackground(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 退出设置界面就隐藏浮动歌词
        if (AppSettings.getInstance().isDesktopLyric()) {
            sendBroadcastIntent(new Intent("com.zaltatro.android.music.hideminilyric"));
        }
        // Undoes both registrations made in initPreferences.
        unregisterReceiverSafely(settingsReceiver);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseActivity());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Boolean toggles are reported as prefix-key and "true" or "false". For example, a prefix
        // of p with OFFLINE_MODE on gives "p-OFFLINE_MODE" and "true".
        if ("DESKTOP_LYR".equals(key) || "AUTO_DOWNLOAD_SONG".equals(key)
                || "ALLOW_HEADSET".equals(key) || "AUTO_DOWNLOAD_AVATAR".equals(key)
                || "AUTO HELLO KUGOU_KEY".equals(key) || "LOCK_SCREEN_KEY".equals(key)
                || "AUTO_RECEIVE_MSG_PUSH".equals(key) || "OFFLINE_MODE".equals(key)) {
            boolean on = sharedPreferences.getBoolean(key, false);
            PlayerBridge.recordSetting(AppSettings.getInstance().getKeyPrefix() + "-" + key, String.valueOf(on));
            LogUtil.logDebug("test", "key------" + key + "," + on);
            if ("OFFLINE_MODE".equals(key)) {
                PlayerBridge.refreshNetworkState();
            }
        } else if ("SWING_ACCURACY".equals(key) || "DOWNLOADED_FOLDER".equals(key)
                || "OFFLINEPLAY_NET_TYPE".equals(key) || "OFFLINEPLAY_QUALITY".equals(key)) {
            String value = sharedPreferences.getString(key, "");
            PlayerBridge.recordSetting(AppSettings.getInstance().getKeyPrefix() + "-" + key, value);
            LogUtil.logDebug("test", "key------" + key + "," + value);
        }

        // At most one of these summary or lyric branches runs for a key.
        if ("DOWNLOAD_TYPE_KEY".equals(key)) {
            String downloadtype = AppSettings.getInstance().getDownloadType();
            findPreference(key).setSummary(getDownloadTypeSummary(downloadtype));
        } else if ("NETPLAY_TYPE_KEY".equals(key)) {
            String netPlaytype = AppSettings.getInstance().getNetPlayType();
            // 设置网络状态改变后存入配置
            AppSettings.getInstance().setNetPlayType(netPlaytype);
            findPreference(key).setSummary(getNetPlayTypeSummary(netPlaytype));
        } else if ("SCREEN_ON_KEY".equals(key)) {
            CommonUtils.applyScreenOnSetting(getBaseActivity());
            findPreference(key).setSummary(CommonUtils.getScreenOnSummary(getBaseActivity()));
        } else if (getString(R.string.st_download_avatar_key).equals(key)
                || getString(R.string.st_download_lyric_key).equals(key)) {

        } else if ("SWING_ACCURACY".equals(key)) {
            swingAccuracyPref.setSummary(getSwingAccuracySummary(swingAccuracyPref.getValue()));
        } else if ("DESKTOP_LYR".equals(key)) {
            // The tips dialog appears only when the device needs the prompt, the box was just
            // checked and the tips are enabled. Otherwise a play-state broadcast is sent, and
            // desktopLyricToggled is reset.
            if (CommonUtils.shouldPromptDesktopLyric((Context) getBaseActivity())
                    && desktopLyricPref.isChecked()
                    && LyricTipsDialog.isLyricTipsEnabled(getBaseActivity())) {
                if (desktopLyricDialog == null) {
                    desktopLyricDialog = new LyricTipsDialog(getBaseActivity());
                }
                desktopLyricDialog.show();
            } else {
                if (desktopLyricToggled) {
                    notifyPlayStateChangedOnLyricOff();
                } else {
                    notifyPlayStateChanged();
                }
                desktopLyricToggled = false;
            }
        }
        // Every key reaches the handler, including keys that no branch above matched.
        settingsListener.onPreferenceChanged(sharedPreferences, key);
    }

    /**
     * The two resource arrays run in parallel. If accuracy equals value i, entry i is returned;
     * for example, a match at index 1 returns swingEntity[1]. A value with no match gives an empty
     * summary.
     */
    private String getSwingAccuracySummary(String accuracy) {
        String[] swingValue = getResources().getStringArray(
                R.array.swing_accuracy_value);
        String[] swingEntity = getResources().getStringArray(
                R.array.swing_accuracy);
        for (int i = 0; i < swingValue.length; i++) {
            if (accuracy.equals(swingValue[i])) {
                return swingEntity[i];
            }
        }
        return "";
    }

    /**
     * LOW maps to the smooth version and HIGH to high quality. AUTO, null or any other value maps
     * to choosing by network type.
     */
    private String getNetPlayTypeSummary(String type) {
        if ("LOW".equals(type)) {
            return "流畅版";
        } else if ("HIGH".equals(type)) {
            return "高音质";
        } else if ("AUTO".equals(type)) {
            return "根据网络类型自动选择";
        }
        return "根据网络类型自动选择";
    }

    /**
     * Uses the same mapping as getNetPlayTypeSummary, except that the fallback text means "choose
     * manually when downloading".
     */
    private String getDownloadTypeSummary(String type) {
        if ("LOW".equals(type)) {
            return "流畅版";
        } else if ("HIGH".equals(type)) {
            return "高音质";
        } else if ("AUTO".equals(type)) {
            return "下载时手动选择";
        }
        return "下载时手动选择";
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean result = true;
        if (getString(R.string.st_clear_cache_file_key).equals(preference.getKey())) {
            // Files in either the default or the radio cache directory count as cache. With none,
            // a toast reports that there are no cache files.
            boolean hasCache = CacheCleaner.hasCacheFiles(DirectoryPaths.DEFAULT_CACHE_DIR)
                    || CacheCleaner.hasCacheFiles(DirectoryPaths.RADIO_CACHE_DIR);
            if (hasCache) {
                showClearCacheDialog();
            } else {
                Toast.makeText(getBaseActivity(), "没有缓存文件", Toast.LENGTH_SHORT).show();
            }

        } else if ("AUTO_DOWNLOAD_SONG".equals(preference.getKey())) {
            // When auto-download is not allowed, the box that was just ticked is unticked again
            // before the login dialog opens.
            if (!PlayerBridge.canAutoDownloadSong()) {
                KGCheckBoxPreference autoDownloadSongPrenference = (KGCheckBoxPreference) preference;
                autoDownloadSongPrenference.setChecked(false);
                showLoginRequiredDialog();
            }
        } else if (!getString(R.string.st_skin_change_key).equals(preference.getKey())) {
            if (getString(R.string.st_give_kugou_good_comment_key).equals(preference.getKey())) {
                openMarketComment();
            }

            if (getString(R.string.st_check_update_key).equals(preference.getKey())) {

                LogUtil.logInfo("Setting", "" + System.currentTimeMillis());
                if (updateDialog == null) {
                    updateDialog = new ProgressDialog(getBaseActivity());
                    updateDialog.setMessage(getString(R.string.update_wait_info));
                }

                // The progress dialog shows on every click, even when the check itself is
                // throttled below.
                updateDialog.show();
                long current = System.currentTimeMillis();
                synchronized (updateLock) {
                    // A check is posted only if none is in progress and more than 600 ms have
                    // passed. Clicks at 1000 and 1500 ms post only once, because 500 is not above
                    // 600. removeMessages keeps at most one stepSix message queued.
                    if (!updateInProgress && ((current - lastUpdateCheck) > 600)) {
                        updateInProgress = true;
                        lastUpdateCheck = current;
                        messageHandler7.removeMessages(stepSix);
                        messageHandler7.sendEmptyMessage(stepSix);
                    }
                }
            }

            if (getString(R.string.st_about_key).equals(preference.getKey())) {
                startFragment(AboutFragment.class, null);
            }

            if ("DOWNLOADED_FOLDER".equals(preference.getKey())) {
                startFragment(CustomDownloadedPathFragment.class, null);
            }
            result = false;
        }

        return result;
    }

    /**
     * A package-level static entry that starts the cache-clearing thread for the given fragment.
     */
    static void access$2200(SettingFragment fragment) {
        fragment.startBackgroundTask();
    }

    private void startBackgroundTask() {
        // Each call starts a new thread, so the cache work runs off the UI thread.
        new Thread(new ClearCacheTask(this)).start();
    }

    /**
     * Created with the fragment, registered in initPreferences and unregistered in onDestroyView.
     */
    private BroadcastReceiver settingsReceiver = new SettingBroadcastReceiver(this);

    /**
     * Binds the preference rows again, so a new skin or state shows at once.
     */
    void refreshPreferences() {
        // Does nothing before the view exists or the preference screen is built.
        if (getView() != null && getPreferenceScreen() != null) {
            getListView().invalidateViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // HOME shows the floating lyric and is consumed by returning true. Every other key is left
        // to the parent class.
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
            if (AppSettings.getInstance().isDesktopLyric()) {
                sendBroadcastIntent(new Intent("com.zaltatro.android.music.showminilyric"));
            }
            break;
        default:
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Sends the same playstatechanged broadcast whatever the desktop-lyric setting is.
     */
    public void notifyPlayStateChanged() {
        if (AppSettings.getInstance().isDesktopLyric()) {
            sendBroadcastIntent(new Intent("com.zaltatro.android.music.playstatechanged"));
        } else {
            sendBroadcastIntent(new Intent("com.zaltatro.android.music.playstatechanged"));
        }
    }

    public void notifyPlayStateChangedOnLyricOff() {
        if (AppSettings.getInstance().isDesktopLyric()) {
            sendBroadcastIntent(new Intent("com.zaltatro.android.music.playstatechanged"));
        } else {
            sendBroadcastIntent(new Intent("com.zaltatro.android.music.playstatechanged"));
        }
    }

    public void openMarketComment() {
        try {
            // The market details URI names the package com.zaltatro.android. If no market app handles
            // it, the server's download page opens in a browser instead. ActivityNotFoundException
            // is swallowed.
            Uri appUri = Uri.parse("market://details?id=com.zaltatro.android");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, appUri);
            // Starts the market intent only when at least one activity resolves it with
            // MATCH_DEFAULT_ONLY.
            List<ResolveInfo> list = getAppPackageManager()
                    .queryIntentActivities(goMarket, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && list.size() > 0) {
                goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goMarket);
            } else {
                // The toast says that no app market is installed and that the browser will open
                // for the download.
                Toast.makeText(getAppContext(), "您手机没有安装应用市场，正在为你跳转到浏览器下载", Toast.LENGTH_SHORT).show();
                Uri browserUri = Uri.parse(ServerConfig.getInstance().getApkUpdateUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The message and button depend on the quality level. For 65530 and any unlisted level, the
     * login text is used. Level 0 gets the VIP text, and levels 3 or 4 get the diamond-VIP text.
     * Only level 65530 gets a cancelable dialog with a positive button wired to
     * ShowAlertClickListener. For any other level, for example 1, the dialog still shows the login
     * text but has only a non-cancelable OK button, and btText goes unused.
     */
    public void showLoginRequiredDialog() {
        String message = "登录后才能使用边听边存功能";
        String btText = "登录";
        if (PlayerBridge.getQualityLevelStrict() == 65530) {
            message = "登录后才能使用边听边存功能";
            btText = "登录";
        } else if (PlayerBridge.getQualityLevelStrict() == 0) {
            message = "VIP用户才能使用边听边存功能，请在电脑打开vip.example开通VIP服务";
            btText = "确定";
        } else if (PlayerBridge.getQualityLevelStrict() == 3 || PlayerBridge.getQualityLevelStrict() == 4) {
            message = "钻石VIP用户才能使用边听边存功能，请在电脑打开vip.example升级钻石VIP服务";
            btText = "确定";
        }
        CommonDialog dialog = new CommonDialog(getBaseActivity());
        dialog.setTitleText("提示");

        dialog.setMessage(message);
        dialog.setNegativeButtonText("取消");
        dialog.setCancelable(false);

        // 未登录
        if (PlayerBridge.getQualityLevelStrict() == 65530) {
            dialog.setCancelable(true);
            dialog.setPositiveButtonText(btText);
            dialog.setPositiveListener(new ShowAlertClickListener(this));
        } else {
            dialog.setNegativeButtonText("确定");
        }

        dialog.show();
    }

    /**
     * With vip20, the dialog can be cancelled with back but not by an outside touch, and it adds a
     * claim-for-free button handled by RequestInfoClickListener. Without vip20, it has a single
     * non-cancelable OK button.
     */
    public void showVipDialog(boolean vip20, String alertmsg) {
        CommonDialog dialog = new CommonDialog(getBaseActivity());
        dialog.setTitleText("提示");

        dialog.setMessage(alertmsg);
        dialog.setNegativeButtonText("确定");
        dialog.setCancelable(false);

        if (vip20) {
            dialog.setCancelable(true);
            dialog.setPositiveButtonText("免费领取");
            dialog.setMessage(alertmsg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveListener(new RequestInfoClickListener(this));
        }
        dialog.show();
    }

    @Override
    public boolean canSwitchPage() {
        // Always returns false.
        return false;
    }

    @Override
    public void showMessageById(int msgId) {
        // One Toast is reused, so a new message replaces the text of the shown one instead of
        // queuing another. A duration of 0 is Toast.LENGTH_SHORT.
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), "", 0);
        }
        toast.setText(msgId);
        toast.show();
    }

    private void showClearCacheDialog() {
        // Formats cacheSize into the confirmation text. Confirming through the clear-cache button
        // hands control to ClearCacheClickListener.
        String message = getString(R.string.st_clear_cache_file_confirm,
                StringUtil.formatFileSizeAuto(cacheSize));
        CommonDialog dialog = new CommonDialog(getBaseActivity());
        dialog.setPositiveButtonText("清空缓存");
        dialog.setTitle(R.string.st_clear_cache_file_title);
        dialog.setMessage(message);
        dialog.setPositiveListener(new ClearCacheClickListener(this));
        dialog.show();
    }
}
