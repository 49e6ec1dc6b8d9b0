/*
 * Runs the main screen's playing bar and ties it to a playback service that it reaches through
 * ServiceUtil. onCreate binds the service before the superclass runs, registers two broadcast
 * receivers, wires the bar's views and starts worker handlers. Launch intents go through
 * handleLaunchIntent, which only sets pendingLaunchIntent until the service is connected.
 * uiHandler message 6 drives progress, posted by scheduleSeekUpdate with the delay that
 * updateProgressBar returns, while updatePlayingBarInfo redraws the song, network, quality and
 * buffering markers. Update checks, statistics, shared-link playback and playlist creation from
 * intent extras also start here.
 */
package com.zaltatro.android.app;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.android.app.config.ConfigUpdater;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.dialog.UserSurveyDialog;
import com.zaltatro.android.app.guide.GuideOverlay;
import com.zaltatro.android.app.guide.GuidePagerController;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.timetip.TimeTipPopup;
import com.zaltatro.android.common.constant.KGIntent;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.entity.UserStatInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.EditModeFooter;
import com.zaltatro.android.common.widget.KGSeekBar;
import com.zaltatro.android.common.widget.RepeatingImageButton;
import com.zaltatro.android.common.widget.keyboard;
import com.zaltatro.android.download.DownloadNotification;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.mymusic.playlist.MyCloudPlayListFragment;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.android.netmusic.search.SearchMainFragment;
import com.zaltatro.android.setting.ScreenHelper;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.android.wxapi.WeChatShare;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.player.nativeload.NativeLoader;
import com.zaltatro.framework.scan.MimeTypeResolver;
import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.share.core.ShareBundleFactory;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.report.ExitFragmentStatEvent;
import com.zaltatro.framework.statistics.report.StartupReport;
import com.zaltatro.framework.statistics.tasks.AppStartTask;
import com.zaltatro.framework.statistics.tasks.Day30ActiveTask;
import com.zaltatro.framework.statistics.tasks.Day7ActiveTask;
import com.zaltatro.framework.statistics.tasks.Day90ActiveTask;
import com.zaltatro.framework.statistics.tasks.LifecycleTask;
import com.zaltatro.framework.statistics.tasks.NewInstallTask;
import com.zaltatro.framework.statistics.tasks.PlayRecordTask;
import com.zaltatro.framework.statistics.tasks.PushTask;
import com.zaltatro.framework.statistics.tasks.SingShareTask;
import com.zaltatro.framework.statistics.data.model.StatDetail;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.tv.android.R;
import com.market.sdk.update.UpdateSdk;
import com.partner.store.update.PartnerInstaller;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaActivity extends ViewPagerFrameworkActivity {

    /**
     * Public and static, so code outside this instance can reach it. initPlayerCard reassigns it
     * from the layout each time an instance is created.
     */
    public static View musicNoteView;
    public static View insertMusicNoteView;
    /**
     * Read again from the dimension resource at the start of every onCreate, so it holds the
     * latest instance's value.
     */
    private static int playingBarHeight = 0;
    static boolean showLighting = false;

    /**
     * Last positive duration the service reported. updateProgressBar divides by this rather than
     * the live duration, so a momentary zero or negative duration keeps the previous bar scale
     * instead of blanking it.
     */
    long lastDuration;

    private TimeTipPopup timeTipPopup;
    private GuideOverlay guideOverlay;
    private View menuAnchor;
    private MediaMenuDialog menuDialog;
    private GuidePagerController guidePager;

    /**
     * Dismissed in onResume only when dismissProgressOnResume is set and the dialog is still
     * showing.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by checkVersionUpdate from the server config. updateContent receives the APK update
     * URL, not descriptive text.
     */
    CharSequence updateTitle;
    String updateContent;

    View playingBar;

    /**
     * playbackHandler and dialogHandler share the superclass's getWorkLooper(), mediaHandler runs
     * on workerThread, and scanHandler runs on the thread started in onCreate. All of them are
     * created in onCreate or initServices, so they are null before that.
     */
    private CrashReportHandler playbackHandler;
    private PlaybackHandler mediaHandler;
    MediaMessageHandler scanHandler;

    private keyboard keyboardPanel;
    private EditModeFooter editModeFooter;

    View clickableBg;
    ImageView lightingPotImage;
    ImageView lightingHandImage;
    View lightingFlashView;
    ImageView albumArtView;
    RepeatingImageButton nextButton;
    ImageButton toggleButton;
    ImageView qualityView;
    ImageView netTypeView;
    ImageView fmIconView;
    TextView fmTextView;
    TextView singerNameView;
    TextView songNameView;
    View bufferingIcon;

    KGSeekBar seekBar;
    /**
     * Negative means no override. When zero or more, updateProgressBar shows this position instead
     * of asking the service.
     */
    long pendingPosition = -1L;
    boolean isTracking = false;
    boolean isDragging = false;
    /**
     * Starts true and follows onStart and onStop. scheduleSeekUpdate posts updates for a stopped
     * activity only while network playback runs normally.
     */
    private boolean isStopped = true;
    boolean isLocalFileLaunch = false;
    /**
     * Stays null until initServices runs, which is why checkVersionUpdate checks it before
     * sending.
     */
    UpdateCheckHandler dialogHandler = null;
    /**
     * When set, onResume launches the partner app if it is installed and then clears the flag. If
     * the app is not yet installed, the flag stays set for the next resume.
     */
    boolean needInstallPartner = false;
    boolean dismissProgressOnResume = false;
    long lastSeekTime = 0L;
    long seekStartTime = 0L;
    // When true the update checks pretend that an update is available (for testing only).
    static boolean isInitialized = false;

    /**
     * Built at field initialisation, so it exists before onCreate posts message 8 to it and before
     * any receiver or listener uses it.
     */
    Handler uiHandler = new MediaUiHandler(this);
    /**
     * Created and started in initServices. onDestroy quits it after removing mediaHandler's
     * pending messages.
     */
    private HandlerThread workerThread = null;

    /**
     * Registered in onCreate for application-level actions and unregistered in onDestroy.
     */
    private BroadcastReceiver appActionReceiver = new MediaActivityReceiver(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);

    // 服务未连接时记下，待连接后再处理启动意图
    boolean pendingLaunchIntent = false;

    /**
     * Registered in onCreate for the service's playback broadcasts and unregistered in onDestroy.
     */
    private BroadcastReceiver playbackReceiver = new MediaStateReceiver(this);

    /**
     * A zero-length array used only as the monitor in setAlbumBitmap.
     */
    private byte[] bitmapLock = new byte[0];
    /**
     * Both bitmaps are kept so that setAlbumBitmap can recycle them once a different album image
     * replaces them.
     */
    private Bitmap albumBitmap = null;
    private Bitmap scaledAlbumBitmap = null;

    /**
     * Incremented under loadLock by startLoadingThread. Each ResetIndexRunnable receives the value
     * current when it was started.
     */
    int loadCounter = 0;
    private byte[] loadLock = new byte[0];

    /**
     * Bound in onCreate with flags 0, which does not create the service, so the connection is made
     * only once the service exists. onDestroy unbinds it.
     */
    private ServiceConnection playbackConnection = new MediaServiceConnection(this);

    /**
     * isMenuShowing follows tryGoBack and hideMenuPanel. isTipShowing stops removeLayout from
     * showing editModeFooter a second time and stops hideTipPanel from hiding a footer that is not
     * shown.
     */
    private boolean isMenuShowing = false;
    private boolean isTipShowing = false;

    public String pendingAction = null;
    UpdateSdk updateSdk = null;
    // partner channel named by the last update check: empty, "91" or "360"
    String playUrl = null;

    /**
     * playFromUri reads paths from the media store only for URIs with this scheme and this
     * authority.
     */
    private static final String CONTENT_SCHEME = "content";
    private static final String MEDIA_AUTHORITY = "media";

    static {
        // Runs once when the class is initialised, so the native library is loaded before any
        // instance is created.
        NativeLoader.loadLibrary(null);
    }

    /**
     * The order of steps matters here. The service is bound before the superclass runs. The views
     * are looked up before any method that touches the bar. Receivers are registered before
     * initServices handles the launch intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        playingBarHeight = getResources().getDimensionPixelSize(
                R.dimen.playing_bar_height_without_shadow);

        AppStateSettings.getInstance().setAppState(2);//前台
        // The launch action picks PlaybackManager.repeatMode: 2 for the voice search action, 3 for
        // the sub-app action, and 1 for anything else. A null intent leaves the previous value in
        // place.
        if (getIntent() != null) {
            String action = getIntent().getAction();
            if ("com.zaltatro.android.action.search_from_xf".equals(action)) {
                PlaybackManager.repeatMode = 2;
            } else if ("com.zaltatro.android.action.invoke_for_subapp".equals(action)) {
                PlaybackManager.repeatMode = 3;
            } else {
                PlaybackManager.repeatMode = 1;
            }
        }

        PlaybackManager.setCurrentIndex(1);

        // 先绑定服务，再执行super.onCreate
        Intent serviceIntent = new Intent(this, KugouPlaybackService.class);
        bindService(serviceIntent, playbackConnection, 0);

        // initPlayerCard finds its views by id, so it runs after the superclass has set up the
        // activity.
        super.onCreate(savedInstanceState);

        initPlayerCard();

        // Application-level events such as exit, config completion, connectivity and storage
        // changes. appActionReceiver handles them.
        IntentFilter iact = new IntentFilter();
        iact.addAction("com.zaltatro.android.app_exit");
        iact.addAction("com.zaltatro.android.get_config_complete");
        iact.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        iact.addAction("com.zaltatro.android.update_queue");
        iact.addAction("com.zaltatro.android.song.change.name.success");
        iact.addAction("com.zaltatro.android.show_forbidden_tips");
        iact.addAction("com.zaltatro.android.action.audio_list_changed");
        iact.addAction("com.zaltatro.android.action_sdcard_enough_space");
        iact.addAction(KGIntent.SLEEP_MODE_DIALOG_ACTION);
        iact.addAction("com.zaltatro.android.no_network_toast.action");
        iact.addAction("com.zaltatro.android.action.wifi.transfer.goto.local");
        registerReceiver(appActionReceiver, iact);

        // Playback events broadcast by the service, plus the seek-bar action that
        // sendSeekBroadcast sends from this activity. playbackReceiver handles them.
        IntentFilter actionFilter = new IntentFilter();

        actionFilter.addAction("com.zaltatro.android.music.startbuffer");
        actionFilter.addAction("com.zaltatro.android.music.playbackcomplete");
        actionFilter.addAction("com.zaltatro.android.music.playstatechanged");
        actionFilter.addAction("com.zaltatro.android.music.metachanged");
        actionFilter.addAction("com.zaltatro.android.music.playbackend");
        actionFilter.addAction("com.zaltatro.android.music.avatarchanged");
        actionFilter.addAction("com.zaltatro.android.music.queuechanged");
        actionFilter.addAction("com.zaltatro.android.play_buffering");
        actionFilter.addAction("com.zaltatro.android.buffering_resume_play");
        actionFilter.addAction("com.zaltatro.android.reload_queue");
        actionFilter.addAction("com.zaltatro.android.action.background_service_connected");
        actionFilter.addAction("com.zaltatro.android.action.playback_service_initialized");
        actionFilter.addAction("com.zaltatro.android.action.construct_user_info");
        actionFilter.addAction("com.zaltatro.android.action.playback_service_created");
        actionFilter.addAction("com.zaltatro.android.action.background_service_created");
        actionFilter.addAction("com.zaltatro.android.action.show_offline_dialog");
        actionFilter.addAction("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED");
        actionFilter.addAction("com.zaltatro.android.turn_on_loading_radio_mode");
        actionFilter.addAction("com.zaltatro.android.turn_off_loading_radio_mode");
        registerReceiver(playbackReceiver, actionFilter);

        initMenu();

        initServices();

        // Both refreshes need the views from initPlayerCard. When the service is not connected,
        // they leave the bar alone or show the play icon.
        updatePlayingBarInfo(true);

        updatePlayButton();

        BackgroundServiceManager.addStatistic(new StartupReport(this, getIntent().getAction(),
                getIntent().getBooleanExtra("isWiget", false)));

        // Message 8 goes to uiHandler two seconds after creation.
        uiHandler.sendEmptyMessageDelayed(8, 2000L);

        WeChatShare.isInstalled(this);

        AppStateSettings.getInstance().setAppLastLaunchTime(System.currentTimeMillis());

        AppStateSettings.getInstance().setPlayerRunning(true);

        // Restores the view that finishActivity recorded: 2 opens on the player card, and any
        // other value opens on the list side. Both are applied without animation.
        if (AppStateSettings.getInstance().getAppShowingWhichView() == 2) {
            showPlayerCard(false);
        } else {
            hidePlayerCard(false);
        }

        // The guide shows only once. The flag is saved as true before the guide is shown, so a
        // crash during the guide does not show it again.
        if (!AppStateSettings.getInstance().isShowGuide()) {// 显示引导页
            guidePager = new GuidePagerController(this);
            AppStateSettings.getInstance().setShowGuide(true);
            guidePager.show();
        }

        // A background thread for message 17, posted three seconds after creation. Any earlier
        // message 17 is removed first, so only one is pending. onDestroy quits this looper.
        HandlerThread mHandlerThread = new HandlerThread("AutoScanning",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        scanHandler = new MediaMessageHandler(this, mHandlerThread.getLooper());
        if (scanHandler != null) {
            scanHandler.removeMessages(17);
            scanHandler.sendEmptyMessageDelayed(17, 3000L);
        }
    }

    /**
     * The menu dialog is built once here. Each of its three buttons gets a listener that holds
     * this activity.
     */
    private void initMenu() {
        menuAnchor = findViewById(R.id.menu_anchor);
        menuDialog = new MediaMenuDialog(this);
        menuDialog.setHomeClickListener(new HomeClickListener(this));
        menuDialog.setMoreClickListener(new SettingClickListener(this));
        menuDialog.setExitClickListener(new ExitClickListener(this));
    }

    /**
     * Logs a menu-click statistic and then shows the menu at the bottom, full width. Dividers are
     * hidden only when the current fragment is a NavigationFragment and the player page is not
     * selected.
     */
    private void showMenu() {
        ClickEvent event = new ClickEvent(context,
                StatisticsEvent.MENU_CLICK);
        BackgroundServiceManager.addStatistic(event);// 添加菜单弹出统计

        ViewPagerFrameworkFragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof NavigationFragment
                && !isPlayerPageSelected()) {
            menuDialog.setDividersVisible(false);
        } else {
            menuDialog.setDividersVisible(true);
        }

        menuDialog.showAt(menuAnchor, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

    }

    final void dismissMenu() {
        menuDialog.dismiss();
    }

    /**
     * Creates the overlays and handlers, records process ids, handles the launch intent on first
     * start, and refreshes the button if the service already has a song.
     */
    private void initServices() {
        guideOverlay = GuideOverlay.getInstance();
        guideOverlay.setActivity(this);
        keyboardPanel = keyboard.create(this);
        editModeFooter = EditModeFooter.create(this);
        // Both handlers use the superclass's work looper, so their messages run off the UI thread
        // and in posting order.
        playbackHandler = new CrashReportHandler(this, getWorkLooper());
        dialogHandler = new UpdateCheckHandler(this, getWorkLooper());
        workerThread = new HandlerThread("MediaActivity",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        mediaHandler = new PlaybackHandler(this, workerThread.getLooper());

        // 先取出上次记录的进程id，再记录当前进程id
        PlaybackManager.mode = AppStateSettings.getInstance().getKugouPid();

        int pid = android.os.Process.myPid();
        AppStateSettings.getInstance().setKugouPid(pid);
        // Posted only after the previous pid has been moved into PlaybackManager.mode and the
        // current pid saved, so the handler can read both.
        playbackHandler.sendMessage(playbackHandler.obtainMessage());

        if (!CommonUtils.isSdCardMounted()) {
            showToastRes(R.string.no_sdcard);
        }

        // Display height in pixels, taken from the default display when the activity starts.
        PlaybackManager.scrollOffset = getWindowManager().getDefaultDisplay().getHeight();

        // true marks the first start, which lets handleLaunchIntent clear an empty queue.
        // onNewIntent passes false.
        handleLaunchIntent(true);

        // Runs only when the service is already connected and has an album name, a positive song
        // id or active playback. It then redraws the toggle and broadcasts the avatar-change
        // command.
        if (ServiceUtil.isServiceConnected()
                && (ServiceUtil.getCurrentAlbumName() != null || ServiceUtil.getCurrentSongId() > 0 || ServiceUtil
                        .isPlaying())) {
            updatePlayButton();
            sendBroadcast(new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar"));
        }

        ServiceUtil.registerShakeDetector();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.logDebug("test", "onRestart-->");
    }

    /**
     * isStopped is cleared before scheduling because scheduleSeekUpdate checks it.
     * updateProgressBar refreshes the bar at once and returns the delay until the next update.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ConfigUpdater.startUpdate(getApplicationContext());
        isStopped = false;

        scheduleSeekUpdate(updateProgressBar());

    }

    /**
     * setIntent must come first, because handleLaunchIntent reads getIntent(). false keeps the
     * queue-clearing step that only the first launch performs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.logError("=========" + intent.getStringExtra("test"));
        super.onNewIntent(intent);
        setIntent(intent);

        handleLaunchIntent(false);

    }

    /**
     * Records which view was showing, 2 for the player page and 1 otherwise, so onCreate can
     * restore it. finish() sits in finally, so it runs even when the release or the settings write
     * throws, and such exceptions are swallowed.
     */
    final void finishActivity() {

        try {
            DownloadNotification.getInstance().release();

            if (isPlayerPageSelected()) {
                AppStateSettings.getInstance().setAppShowingWhichView(2);
            } else {
                AppStateSettings.getInstance().setAppShowingWhichView(1);
            }

        } catch (Exception e) {
        } finally {
            LogUtil.logError("test", "finish MediaActivity");
            finish();
        }

    }

    /**
     * Shows the play icon when the service is disconnected or not playing, and the pause icon only
     * while it plays.
     */
    final void updatePlayButton() {
        if (!ServiceUtil.isServiceConnected()) {
            toggleButton.setImageDrawable(getSkinDrawable(R.drawable.ic_playing_bar_play));
            return;
        }

        if (ServiceUtil.isPlaying()) {
            toggleButton.setImageDrawable(getSkinDrawable(R.drawable.ic_playing_bar_pause));
        } else {
            toggleButton.setImageDrawable(getSkinDrawable(R.drawable.ic_playing_bar_play));
        }
    }

    /**
     * Consumes every trackball event so none reach the views.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    /**
     * Compares the server's latest version with this package's versionCode, which stays 1 if the
     * lookup fails. When the server is newer and force is 0 outside the gray release, it sends 14
     * to dialogHandler and returns. Otherwise uiHandler gets 1 for force 0 in the gray release, 3
     * for force 1, and 2 for any other force value. For example, latest 120, current 110 and force
     * 1 give message 3.
     */
    final void checkVersionUpdate() {
        String apkUrl;
        Message m = uiHandler.obtainMessage();

        updateTitle = ServerConfig.getInstance().getUpdateContent();

        apkUrl = ServerConfig.getInstance().getApkUpdateUrl();
        updateContent = apkUrl;

        int curVer = 1;
        if (ScreenHelper.isScreenOnAllowed(this)) {
            try {
                curVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (ServerConfig.getInstance().getSoftLatestVer() > curVer) {
                if (ServerConfig.getInstance().getUpdateForce() == 0) {
                    if (!ServerConfig.getInstance().isGray()) {
                        if (dialogHandler != null) {
                            dialogHandler.sendEmptyMessage(14);
                        }
                        return;
                    }
                    m.what = 1;
                } else if (ServerConfig.getInstance().getUpdateForce() == 1) {
                    m.what = 3;
                } else {
                    m.what = 2;
                }
            }

            // Also sent when the server is not newer, with what left at its obtainMessage default
            // of 0. When isScreenOnAllowed is false, nothing is sent.
            uiHandler.sendMessage(m);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mediaHandler gets message 5 on every resume, on its own thread.
        mediaHandler.sendEmptyMessage(5);
        if (needInstallPartner && PartnerInstaller.isInstalled(context)) {
            PartnerInstaller.launch(context, getPackageName(), true);
            needInstallPartner = false;
        }

        if (dismissProgressOnResume && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            dismissProgressOnResume = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With isStopped set, scheduleSeekUpdate keeps posting only while network playback runs and
     * was not stopped abnormally.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * 在Activity异常退出的时候调用该方法保存数据，当Activity被系统杀死后，在重建的时候系统会讲onSaveInstanceState保存的Bundle对象，
     * 参数同时传递到onCreate和onRestoreInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves four PlayerBridge values under these keys. onRestoreInstanceState reads the same
        // keys back, and "userid" carries the list size.
        super.onSaveInstanceState(outState);
        outState.putInt("userid", PlayerBridge.getListSize());
        outState.putString("username", PlayerBridge.getAccount());
        outState.putString("nickname", PlayerBridge.getNickname());
        outState.putString("userimageurl", PlayerBridge.getAvatarUrl());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key gives 0 for the int and null for the strings. The values go into a
        // SongDetailInfo as sort order, title (nickname), artist (username) and cover URL before
        // being handed to PlayerBridge.syncUserInfo.
        int user_id = savedInstanceState.getInt("userid");
        String user_name = savedInstanceState.getString("username");
        String nick_name = savedInstanceState.getString("nickname");
        String userimageurl = savedInstanceState.getString("userimageurl");
        SongDetailInfo detail = new SongDetailInfo();
        detail.setSortOrder(user_id);
        detail.setTitle(nick_name);
        detail.setArtist(user_name);
        detail.setCoverUrl(userimageurl);
        PlayerBridge.syncUserInfo(detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CommonUtils.setExitType(-1);

        unregisterReceiver(appActionReceiver);
        unregisterReceiver(playbackReceiver);
        // unbindService throws IllegalArgumentException when the connection is not bound, and that
        // is ignored here.
        try {
            unbindService(playbackConnection);
        } catch (Exception ex) {
        }

        // Pending messages are removed before the loopers quit, so no queued work runs against a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        playbackHandler.removeCallbacksAndMessages(null);
        mediaHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
        scanHandler.getLooper().quit();
        LogUtil.logDebug("test", "media onDestroy--->");
    }

    /**
     * The action is also in playbackReceiver's filter, so this activity receives its own broadcast
     * along with any other receivers.
     */
    final void sendSeekBroadcast() {
        Intent intent = new Intent("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED");
        sendBroadcast(intent);
    }

    /**
     * Picks a target by launch action: voice search, the cloud playlist, a push message, a shared
     * link, or playing the intent's data URI. After any branch, it refreshes the bar and progress
     * and restarts lyric updates.
     */
    void handleLaunchIntent(boolean isFirst) {
        // Nothing runs until the service is connected. pendingLaunchIntent records the deferred
        // call.
        if (!ServiceUtil.isServiceConnected()) {
            pendingLaunchIntent = true;
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if ("com.zaltatro.android.action.search_from_xf".equals(action)) {// xf语音启动搜索
                openSearchFragment(intent);
                if (isFirst) {
                    try {
                        // On first launch only, clearPlaylist is called when the queue is already
                        // empty. Errors are only printed.
                        if (ServiceUtil.isQueueEmpty()) {
                            ServiceUtil.clearPlaylist();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("com.zaltatro.android.action.invoke_for_subapp".equals(action)) {// 跳转到云播放列表
                // Message 10 goes to uiHandler one second from now, before the cloud playlist
                // fragment opens.
                scheduleLoadingCheck();
                showFragment(null, MyCloudPlayListFragment.class, null, false, false);
                if (isFirst) {
                    try {
                        if (ServiceUtil.isQueueEmpty()) {
                            ServiceUtil.clearPlaylist();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("com.zaltatro.android.action.invoke_for_message_push".equals(action)) {// 消息推送跳转到指定内容

                // ctype 2 opens the album detail and ctype 1 opens the cloud music list. A missing
                // ctype, any other value or a missing bundle opens nothing, but the push-open
                // statistic is still recorded.
                int contentType = intent.getIntExtra("ctype", Integer.MIN_VALUE);
                Bundle bundle = intent.getBundleExtra("pushargs");
                if (bundle != null) {
                    if (contentType == 2) {
                        showFragment(null, AlbumDetailFragment.class, bundle, false, false);
                    } else if (contentType == 1) {
                        showFragment(null, MyCloudMusicListFragment.class, bundle, false, false);
                    }
                }

                int contentId = AppStateSettings.getInstance().getLastMessagePushContentId();
                StatisticsHelper.start(new PushTask(getActivityContext(), "open", contentId));

            } else if (Intent.ACTION_VIEW.equals(action)
                    && intent.getData().toString().startsWith("kugou://start.weixin")) {

                try {
                    String url = intent.getData().toString();
                    // The whole link is decoded once here. Text values are decoded again below, so
                    // a value encoded twice comes out as plain text.
                    url = URLDecoder.decode(url, "UTF-8");

                    // 是否是跳转到歌单
                    if (url.indexOf("isbill=true") != -1) {

                        if (url.indexOf("kugou://start.weixin?") != -1) {
                            url = url.replace("kugou://start.weixin?", "");
                            // Pairs are matched by substring, and split("=")[1] keeps only the
                            // text between the first and second '='. For example, "ctype=2" gives
                            // 2. A pair with nothing after '=' throws, the outer catch handles it,
                            // and the link is ignored.
                            String[] kv = url.split("&");
                            // Integer.MIN_VALUE marks a number that the link did not supply, and
                            // empty strings mark missing text.
                            int cid = Integer.MIN_VALUE;
                            int ctype = Integer.MIN_VALUE;
                            int singerid = Integer.MIN_VALUE;
                            String cname = "";
                            String singer = "";
                            String description = "";
                            String imageurl = "";
                            int suid = Integer.MIN_VALUE;
                            int slid = Integer.MIN_VALUE;

                            for (String s : kv) {
                                if (s.contains("cid=")) {
                                    cid = NumberUtil.parseIntSafe(s.split("=")[1]);
                                } else if (s.contains("ctype=")) {
                                    ctype = NumberUtil.parseIntSafe(s.split("=")[1]);
                                } else if (s.contains("cname=")) {
                                    cname = s.split("=")[1];
                                    cname = URLDecoder.decode(cname);
                                } else if (s.contains("singer=")) {
                                    singer = s.split("=")[1];
                                    singer = URLDecoder.decode(singer);
                                } else if (s.contains("description=")) {
                                    description = s.split("=")[1];
                                    description = URLDecoder.decode(description);
                                } else if (s.contains("imgurl=")) {
                                    imageurl = s.split("=")[1];
                                    imageurl = URLDecoder.decode(imageurl);
                                } else if (s.contains("suid=")) {
                                    suid = NumberUtil.parseIntSafe(s.split("=")[1]);
                                } else if (s.contains("slid=")) {
                                    slid = NumberUtil.parseIntSafe(s.split("=")[1]);
                                } else if (s.contains("singerid=")) {
                                    singerid = NumberUtil.parseIntSafe(s.split("=")[1]);
                                }
                            }

                            LogUtil.logInfo("test1", "获取的imageurl:" + imageurl);
                            Bundle bundle = new Bundle();
                            // ctype 2 builds an album bundle, 1 a special bundle, and an absent
                            // ctype a playlist bundle. Each is flagged to start playing. Any other
                            // ctype opens nothing.
                            if (ctype == 2) {
                                bundle = ShareBundleFactory.buildAlbumBundle(context, cid,
                                        cname, description, imageurl, singerid, singer);
                                bundle.putBoolean("isauto_play", true);

                                showFragment(null, AlbumDetailFragment.class, bundle, false, false);
                            } else if (ctype == 1) {
                                bundle = ShareBundleFactory
                                        .buildSpecialBundle(cid, cname, imageurl, suid, slid);

                                bundle.putBoolean("isauto_play", true);
                                showFragment(null, MyCloudMusicListFragment.class, bundle, false, false);
                            } else if (ctype == Integer.MIN_VALUE) {
                                bundle = ShareBundleFactory
                                        .buildPlaylistBundle(cname, imageurl, suid, slid);

                                bundle.putBoolean("isauto_play", true);
                                showFragment(null, MyCloudMusicListFragment.class, bundle, false, false);
                            }

                        }

                    } else {
                        // Without isbill=true, the link holds one song. The filename runs from the
                        // first '=' to the next '&', and the hash runs from the following '=' to
                        // the next '&' or the end. For example, a query "a=Song&b=H1&c=x" gives
                        // the filename Song and the hash H1. A missing '&' after the filename
                        // throws and is caught below.
                        String temp = url.substring(url.indexOf("=") + 1, url.length());
                        String filename = temp.substring(0, temp.indexOf("&"));

                        temp = temp.substring(temp.indexOf("=") + 1, temp.length());
                        String hash = temp.substring(0, temp.indexOf("&") == -1 ? temp.length() : temp
                                .indexOf("&"));
                        KGSong[] songs = new KGSong[1];
                        KGSong song = new KGSong("微信分享歌曲");
                        song.setHashValue(hash);
                        song.setDisplayName(filename);
                        song.setType(1);
                        songs[0] = song;
                        // The song is played as a one-item list starting at index 0, and then the
                        // player card opens with animation.
                        ServiceUtil.playAll(getApplicationContext(), songs, 0, -3L);
                        showPlayerCard(true);

                        StatDetail detail = new StatDetail();
                        detail.setDetail(hash);
                        detail.setType(1);
                        detail.setState(2);
                        detail.setLabel(filename);
                        StatisticsHelper.start(new SingShareTask(getApplicationContext(), detail));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Any other action, including a plain launch: an empty queue is cleared on first
                // launch, and a non-empty data URI is played.
                try {
                    if (isFirst && ServiceUtil.isQueueEmpty()) {
                        ServiceUtil.clearPlaylist();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Uri uri = intent.getData();
                if (uri != null && uri.toString().length() > 0) {
                    playFromUri(intent);
                }
            }
        }

        updatePlayingBarInfo(true);
        scheduleSeekUpdate(updateProgressBar());
        ServiceUtil.saveLyricOffset();
        ServiceUtil.startLyricUpdates();
    }

    /**
     * Opens search with the singer and song name from the voice intent, flagged isFromXF and with
     * searchType 1.
     */
    private void openSearchFragment(Intent intent) {
        String singer = intent.getStringExtra("singer");
        String music = intent.getStringExtra("songName");

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromXF", true);
        bundle.putString("singer", singer);
        bundle.putString("songName", music);
        int startTabIsSinger = 1;
        bundle.putInt("searchType", startTabIsSinger);

        showFragment(null, SearchMainFragment.class, bundle, false, false);
    }

    /**
     * Turns the intent's URI into a path or string for ServiceUtil.playByHash. A file URI uses its
     * path, with a leading "/sdcard" swapped for the external storage directory, for example
     * "/sdcard/a.mp3" becomes "<external>/a.mp3". Any other scheme uses the full URI string.
     */
    private void playFromUri(Intent intent) {
        try {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String query;
            if ("file".equals(scheme)) {
                query = uri.getPath();
                if (query.startsWith("/sdcard")) {
                    query = query.replaceFirst("/sdcard", Environment
                            .getExternalStorageDirectory().toString());
                }
            } else {
                query = uri.toString();
            }
            if (CONTENT_SCHEME.equals(scheme)
                    && MEDIA_AUTHORITY.equals(uri.getAuthority())) {
                if (query.startsWith("content://media/")) {
                    Uri originalUri = SongContract.CONTENT_URI;
                    // 媒体库uri转为本地文件路径
                    UserStatInfo info = MediaQuery.querySongById(this,
                            ContentUris.parseId(Uri.parse(query)));
                    if (!MimeTypeResolver.isSupported(info.getCode())) {
                        showToastRes(R.string.info_play_failure_unsupported);
                        return;
                    }
                    query = info.getCode();
                    isLocalFileLaunch = true;
                }
            } else {
                // Set for every URI that is not a media-store content URI, including file and
                // network URIs.
                isLocalFileLaunch = true;
            }

            // 开启播放
            ServiceUtil.stopPlayback();
            ServiceUtil.playByHash(query);

            // Replaces the intent so that a later handleLaunchIntent call does not play the same
            // data again.
            setIntent(new Intent());

        } catch (Exception ex) {
            LogUtil.logDebug("MediaActivity", "couldn't start playback: " + ex);
        }
    }

    /**
     * Posts uiHandler message 6 when the activity is started and connected, or when network
     * playback runs normally. Earlier message 6 posts are removed first, so only one update is
     * ever pending.
     */
    void scheduleSeekUpdate(long delay) {
        if ((!isStopped && ServiceUtil.isServiceConnected())
                || (ServiceUtil.isNetPlaying() && !ServiceUtil.isAbnormalStopped())) {
            final Message msg = uiHandler.obtainMessage(6);
            uiHandler.removeMessages(6);
            uiHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Updates the text of the popup when it is showing. Otherwise it opens the popup below
     * clickableBg, offset by that view's height, showing the formatted progress.
     */
    void updateTipPopup(long progress) {
        if (timeTipPopup != null) {
            if (timeTipPopup.isTipShowing()) {
                timeTipPopup.setTipText(TimeUtil.formatDuration(this, progress));
            } else {
                timeTipPopup.showAt(this, clickableBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        clickableBg.getHeight(),
                        TimeUtil.formatDuration(this, progress));
            }
        }
    }

    /**
     * Unlike updateProgressBar, this ignores pendingPosition and lastDuration and leaves the
     * enabled state and buffer progress unchanged.
     */
    final void updateSeekBarProgress() {
        if (ServiceUtil.isServiceConnected() && ServiceUtil.isPlayerReady()) {
            long position = ServiceUtil.getCurrentPosition();
            long duration = ServiceUtil.getDuration();
            if (duration > 0) {
                // For example, a position of 30000 and a duration of 120000 give 250. The duration
                // > 0 check keeps the division defined.
                int up_progress = (int) (position * 1000 / duration);
                seekBar.setProgress(up_progress);
            } else {
                seekBar.setProgress(0);

            }

        }
    }

    /**
     * Redraws the seek bar on the same 0..1000 scale set in initPlayerCard and returns the delay
     * in ms for the next call. Progress and buffer values change only when the player is ready and
     * a duration is known.
     */
    final long updateProgressBar() {
        long position = 0L;
        long duration = 0L;

        long remaining = 500;

        if (ServiceUtil.isServiceConnected() && ServiceUtil.isPlayerReady()) {
            position = pendingPosition < 0 ? ServiceUtil.getCurrentPosition() : pendingPosition;
            // remaining is the wait until the next whole second of the shown value. For example, a
            // value of 12345 ms gives 1000 - 345 = 655 ms. The 500 ms default holds when the
            // service is not connected or the player is not ready. The assignment to duration
            // here is overwritten on the next line.
            duration = remaining = 1000 - (position % 1000);
            duration = ServiceUtil.getDuration();
            // Only positive durations replace lastDuration, so the bar keeps its scale while the
            // service briefly reports no duration.
            if (duration > 0 && lastDuration != duration) {
                lastDuration = duration;
            }

            if (position >= 0 && lastDuration > 0) {
                String progressDuration = TimeUtil.formatDuration(this,
                        Math.round(position / 1000.0));
                String totalDuration = TimeUtil.formatDuration(this, lastDuration / 1000);
                // The progress is rounded and the total truncated to whole seconds. When both give
                // the same text, the bar is left as it is. For example, a position of 119600 ms
                // and a duration of 120500 ms both show as 120 seconds.
                if (!progressDuration.equals(totalDuration)) {
                    if (!seekBar.isEnabled()) {
                        seekBar.setEnabled(true);
                    }

                    // For example, a position of 60000 ms with a lastDuration of 120000 ms gives
                    // 500, the midpoint.
                    int seekValue = (int) (position * 1000L / lastDuration);
                    seekBar.setProgress(seekValue);

                    if (ServiceUtil.isLoading()) {// 流加载状态，更新加载的进度
                        try {
                            // The buffer fraction uses the same 0..1000 scale. A zero total size
                            // throws ArithmeticException, which sets the buffer to 0. When not
                            // loading, the buffer shows full.
                            int bufferValue = (int) (ServiceUtil.getDownloadedSize() * 1000L / ServiceUtil
                                    .getTotalSize());
                            seekBar.setSecondaryProgress(bufferValue);
                        } catch (ArithmeticException ex) {
                            seekBar.setSecondaryProgress(0);
                        }
                    } else {
                        seekBar.setSecondaryProgress(1000);
                    }

                }
            } else {
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
            }
        } else {
            // When not connected or not ready, the bar is only disabled, and its shown progress
            // stays as it was.
            seekBar.setEnabled(false);
        }

        return remaining;
    }

    /**
     * Shows keyboardPanel at the bottom of menuAnchor, full width, and records that it is showing.
     */
    public void tryGoBack() {
        keyboardPanel.show(menuAnchor, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        isMenuShowing = true;
    }

    public void hideMenuPanel() {
        keyboardPanel.dismiss();
        isMenuShowing = false;
    }

    /**
     * Shows the edit-mode footer in the given mode only when it is not already shown. A later call
     * while it is showing does not change its mode.
     */
    public void removeLayout(int mode) {
        if (!isTipShowing) {
            editModeFooter.setMode(mode);
            editModeFooter.show(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        }
        isTipShowing = true;
    }

    public void hideTipPanel() {
        if (isTipShowing) {
            editModeFooter.hide();
        }
        isTipShowing = false;
    }

    /**
     * Returns the bar to its idle state: default cover, disabled empty seek bar, the toggle icon
     * for the current service state, and default texts.
     */
    final void resetPlayingBar() {
        resetAlbumArt();
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        updatePlayButton();
        resetPlayingBarDisplay();
    }

    /**
     * Starts the upload of one play record and the active-day, start, install and lifecycle
     * statistic tasks, each through StatisticsHelper.
     */
    final void sendStatistics() {
        PlayRecordInfo info = new PlayRecordInfo();
        info.setStatus(0);
        info.setFlag(1);
        info.setType(14);
        StatisticsHelper.start(new StatisticsUploadTask(this, info));

        StatisticsHelper.start(new Day7ActiveTask(this));
        StatisticsHelper.start(new Day30ActiveTask(this));
        StatisticsHelper.start(new Day90ActiveTask(this));
        StatisticsHelper.start(new PlayRecordTask(this, 2, false));
        StatisticsHelper.start(new AppStartTask(this));
        StatisticsHelper.start(new NewInstallTask(this));
        StatisticsHelper.start(new LifecycleTask(this, 1));
    }

    final void resetAlbumArt() {
        albumArtView.setImageResource(R.drawable.playing_bar_default_avatar);
    }

    /**
     * 将当前播放歌曲的专辑图缩放后显示在播放条上，并回收之前的图片
     *
     * @param bmp ：当前播放歌曲的专辑图
     */
    void setAlbumBitmap(Bitmap bmp) {
        // Scales the image to the square playing_bar_album_size and shows it. Only then does it
        // recycle the previous bitmaps, so the view never holds a recycled one. A bitmap that is
        // the same object as the new one is not recycled. The lock keeps calls from different
        // threads from recycling each other's images.
        synchronized (bitmapLock) {
            Bitmap scaledBmp = BitmapUtils.scale(bmp,
                    getResources().getDimensionPixelSize(R.dimen.playing_bar_album_size),
                    getResources().getDimensionPixelSize(R.dimen.playing_bar_album_size));
            albumArtView.setImageBitmap(scaledBmp);

            if (albumBitmap != null && albumBitmap != bmp) {
                albumBitmap.recycle();
                albumBitmap = null;
            }
            if (scaledAlbumBitmap != null && scaledAlbumBitmap != bmp) {
                scaledAlbumBitmap.recycle();
                scaledAlbumBitmap = null;
            }

            scaledAlbumBitmap = scaledBmp;
            albumBitmap = bmp;
        }
    }

    /**
     * Splits one title into singer and song. An empty title blanks both views, and the placeholder
     * singer name compared here shows as blank. Non-empty parts are shown with a trailing space.
     */
    public void showSongInfo(String str) {

        if (!TextUtils.isEmpty(str)) {

            String singer = SongTitleParser.getInstance(this)
                    .splitSingerAndSong(str)[0];
            String song = SongTitleParser.getInstance(this)
                    .splitSingerAndSong(str)[1];

            if (!TextUtils.isEmpty(singer) && !"未知歌手".equals(singer)) {
                singerNameView.setText(singer + " ");
            } else {
                singerNameView.setText(null);
            }

            if (!TextUtils.isEmpty(song)) {
                songNameView.setText(song + " ");
            } else {
                songNameView.setText(null);
            }
        } else {
            songNameView.setText(null);
            singerNameView.setText(null);
        }

    }

    /**
     * Hides every status marker and shows the app name and slogan. It clears the play-success
     * flag, matching the hidden buffering icon, and registers the shake detector again.
     */
    public void resetPlayingBarDisplay() {
        qualityView.setVisibility(View.GONE);
        netTypeView.setVisibility(View.GONE);
        fmIconView.setVisibility(View.GONE);
        fmTextView.setVisibility(View.GONE);
        bufferingIcon.setVisibility(View.GONE);
        songNameView.setText(R.string.app_name);
        singerNameView.setText(R.string.spread_good_music);
        resetAlbumArt();
        BackgroundServiceManager.setPlaySuccessNotified(false);
        ServiceUtil.registerShakeDetector();
    }

    public void updateNetTypeIcon() {
        // Only for a non-radio track played from the network with a known position. Unknown
        // network types clear the icon.
        if (ServiceUtil.isServiceConnected() && ServiceUtil.isNetPlaying()
                && ServiceUtil.getCurrentPosition() >= 0L && !ServiceUtil.isRadioPlaying()) {
            // A streamable track shows an icon for wifi, 2G or 3G. Any other network type clears
            // the image with resource 0, and a non-streamable track shows the local icon.
            // Visibility is not changed here.
            if (ServiceUtil.isCurrentStreamable()) {
                String netType = CommonUtils.getNetworkType(getApplicationContext());
                if ("wifi".equals(netType)) {
                    netTypeView.setImageResource(R.drawable.ic_playing_bar_state_wifi);
                } else if ("2G".equals(netType)) {
                    netTypeView.setImageResource(R.drawable.ic_playing_bar_state_2g);
                } else if ("3G".equals(netType)) {
                    netTypeView.setImageResource(R.drawable.ic_playing_bar_state_3g);
                } else {
                    netTypeView.setImageResource(0);
                }
            } else {
                netTypeView.setImageResource(R.drawable.ic_playing_bar_state_local);
            }
        }
    }

    public void updatePlayingBarInfo(boolean updateSongInfo) {
        // Refreshes only when connected and either playing from the network with a position ≥ 0
        // or not with a duration > 0; otherwise the bar is left as it is.
        if (ServiceUtil.isServiceConnected() && (ServiceUtil.isNetPlaying()
                && ServiceUtil.getCurrentPosition() >= 0L
                || !ServiceUtil.isNetPlaying() && ServiceUtil.getDuration() > 0L)) {
            // In radio mode, the quality and network markers are hidden and the channel key is
            // shown, or no text when there is no channel.
            if (ServiceUtil.isRadioPlaying()) {
                // 电台模式显示频道名
                qualityView.setVisibility(View.GONE);
                netTypeView.setVisibility(View.GONE);
                fmIconView.setVisibility(View.VISIBLE);
                fmTextView.setVisibility(View.VISIBLE);
                Channel channel = ServiceUtil.getChannel();
                if (channel != null) {
                    fmTextView.setText(channel.getKey());
                } else {
                    fmTextView.setText(null);
                }
            } else {
                fmIconView.setVisibility(View.GONE);
                fmTextView.setVisibility(View.GONE);
                fmTextView.setText(null);
                // Same network-icon choice as updateNetTypeIcon, except that here the view is also
                // made visible.
                if (ServiceUtil.isCurrentStreamable()) {
                    String netType = CommonUtils.getNetworkType(getApplicationContext());
                    if ("wifi".equals(netType)) {
                        netTypeView.setImageResource(R.drawable.ic_playing_bar_state_wifi);
                    } else if ("2G".equals(netType)) {
                        netTypeView.setImageResource(R.drawable.ic_playing_bar_state_2g);
                    } else if ("3G".equals(netType)) {
                        netTypeView.setImageResource(R.drawable.ic_playing_bar_state_3g);
                    } else {
                        netTypeView.setImageResource(0);
                    }
                } else {
                    netTypeView.setImageResource(R.drawable.ic_playing_bar_state_local);
                }
                netTypeView.setVisibility(View.VISIBLE);
                // 音质标记
                if (ServiceUtil.getQuality() == SongQuality.QUALITY_HIGHEST.getValue()) {
                    qualityView.setImageResource(R.drawable.ic_audio_item_hq_mark);
                    qualityView.setVisibility(View.VISIBLE);
                } else if (ServiceUtil.getQuality() == SongQuality.QUALITY_SUPER.getValue()) {
                    qualityView.setImageResource(R.drawable.ic_audio_item_sq_mark);
                    qualityView.setVisibility(View.VISIBLE);
                } else {
                    qualityView.setVisibility(View.GONE);
                }
            }
            if (updateSongInfo) {
                showSongInfo(ServiceUtil.getCurrentSongName());
            }
            // The buffering icon follows the service's loading state on every refresh.
            if (ServiceUtil.isLoading()) {
                showBufferingIcon();
            } else {
                hideBufferingIcon();
            }
        }
    }

    /**
     * The buffering icon's visibility and BackgroundServiceManager's play-success flag are set
     * together: visible goes with true and hidden with false.
     */
    public void hideBufferingIcon() {
        bufferingIcon.setVisibility(View.GONE);
        BackgroundServiceManager.setPlaySuccessNotified(false);
    }

    public void showBufferingIcon() {
        bufferingIcon.setVisibility(View.VISIBLE);
        BackgroundServiceManager.setPlaySuccessNotified(true);
    }

    /**
     * Shows the default texts with the buffering icon, hiding the quality, network and radio
     * markers.
     */
    public void showDefaultBuffering() {
        qualityView.setVisibility(View.GONE);
        netTypeView.setVisibility(View.GONE);
        fmIconView.setVisibility(View.GONE);
        fmTextView.setVisibility(View.GONE);
        songNameView.setText(R.string.app_name);
        singerNameView.setText(R.string.spread_good_music);
        bufferingIcon.setVisibility(View.VISIBLE);
        BackgroundServiceManager.setPlaySuccessNotified(true);
    }

    /**
     * Like showDefaultBuffering, but the song line shows the quick-play loading tip and the singer
     * line is empty.
     */
    public void showQuickPlayLoading() {
        qualityView.setVisibility(View.GONE);
        netTypeView.setVisibility(View.GONE);
        fmIconView.setVisibility(View.GONE);
        fmTextView.setVisibility(View.GONE);
        songNameView.setText(getString(R.string.quick_play_laoding_tips) + " ");
        singerNameView.setText("");
        bufferingIcon.setVisibility(View.VISIBLE);
        BackgroundServiceManager.setPlaySuccessNotified(true);
    }

    /**
     * Each call starts a new thread whose ResetIndexRunnable carries the counter value from that
     * call. For example, three calls give ids 1, 2 and 3.
     */
    final void startLoadingThread() {

        synchronized (loadLock) {
            loadCounter++;
        }

        int taskId = loadCounter;
        ResetIndexRunnable delayer = new ResetIndexRunnable(this, taskId);
        new Thread(delayer).start();
    }

    /**
     * 暂时禁用控件，400毫秒后恢复，防止重复点击
     *
     * @param view
     */
    void disableViewBriefly(View view) {
        // Null views are ignored. Re-enabling is posted on the view's own queue through
        // EnableViewRunnable.
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(new EnableViewRunnable(this, view), 400);
        }
    }

    /**
     * Checks are made in order. While radio loads, a toast is shown. An empty queue sets
     * auto-play. State 4 resumes and active playback pauses. Otherwise the whole list plays from
     * index 0, unless radio is playing or network playback runs from playlist 7. The bar and
     * button are then refreshed, except on the early returns.
     */
    final void togglePlayback() {
        if (!ServiceUtil.isServiceConnected()) {
            return;
        }
        if (ServiceUtil.isLoadingRadio()) {
            showToastRes(R.string.show_tips_on_loading_mode);
        } else if (ServiceUtil.isQueueEmpty()) {
            ServiceUtil.setAutoPlay(true);
        } else if (ServiceUtil.getPlayState() == 4) {
            // paused (play state 4): go on playing
            ServiceUtil.resumePlayback();
        } else if (ServiceUtil.isPlaying()) {
            ServiceUtil.pausePlayback();
        } else {
            if (ServiceUtil.isNetPlaying() && ServiceUtil.getPlaylistId() == 7) {
                return;
            }
            if (!ServiceUtil.isRadioPlaying()) {
                ServiceUtil.playAll(getApplicationContext(),
                        ServiceUtil.getAllSongs(), 0, 0L);
            }
        }

        updateProgressBar();
        updatePlayButton();
    }

    /**
     * The lighting animation runs only when neither guide is visible, the current fragment allows
     * page switching, and the playing-bar background has never been clicked. Any other case stops
     * it.
     */
    final void updateLightingAnim() {

        // 是否显示灯泡动画效果
        if ((!guideOverlay.isShowing() && getCurrentFragment() != null
                && getCurrentFragment().canSwitchPage() && (guidePager == null || !guidePager
                .isVisible()))
                && !AppStateSettings.getInstance().isPlayingBarBgClicked()) {
            startLightingAnim();
        } else {
            stopLightingAnim();
        }

    }

    /**
     * -1 disables the survey and any positive value shows it. Other values are incremented and
     * saved, so 0 becomes 1 and the dialog shows on the next call, while -2 becomes -1 and the
     * survey stays off.
     */
    final void showRateDialogIfNeeded() {
        int votedUserSurvey = AppStateSettings.getInstance().getVotedUserSurvey();
        if (votedUserSurvey != -1) {
            if (votedUserSurvey > 0) {
                new UserSurveyDialog(this).show();
            } else {
                AppStateSettings settings = AppStateSettings.getInstance();
                votedUserSurvey++;
                settings.setVotedUserSurvey(votedUserSurvey);
            }
        }

    }

    /**
     * 等待云加载完成
     */
    private void scheduleLoadingCheck() {
        // Message 10 is posted to uiHandler after one second.
        uiHandler.sendEmptyMessageDelayed(10, 1000L);
    }

    /**
     * 创建歌单并播放
     *
     * @param intent
     */
    void createPlaylistFromIntent(Intent intent) {
        // Reads the title, the JSON song list and the flags from the intent extras. Nothing
        // happens without a title, data or at least one parsed song. A negative position is
        // negated and then wrapped: for example, -7 with three songs starts at index 7 % 3 = 1.
        // The playlist is created before playback starts.
        if (intent == null) {
            return;
        }
        String playlistName = intent.getStringExtra("title");
        boolean isCreatePlaylist = intent.getBooleanExtra("isCreatePlaylist", false);
        boolean isPlay = intent.getBooleanExtra("isPlay", false);
        int position = intent.getIntExtra("position", 0);
        String data = intent.getStringExtra("data");
        if (position < 0) {
            position = -position;
        }
        if (TextUtils.isEmpty(playlistName) || TextUtils.isEmpty(data)) {
            return;
        }
        ArrayList<KGSong> kgsongs = parseSongsFromJson(data);
        if (kgsongs == null || kgsongs.size() == 0) {
            return;
        }
        if (isCreatePlaylist) {
            createLocalPlaylist(playlistName, kgsongs);
        }

        if (isPlay) {
            KGSong[] songs = new KGSong[kgsongs.size()];
            kgsongs.toArray(songs);
            ServiceUtil.playAll(this, songs, position % kgsongs.size(), 0L);
        }
    }

    /**
     * Returns the songs that have a "hash" field. Other fields are optional, and the extension
     * defaults to "mp3". An empty string, a non-object element or any parse error returns null for
     * the whole list.
     */
    private ArrayList<KGSong> parseSongsFromJson(String jsonString) {
        boolean isEmpty = TextUtils.isEmpty(jsonString);
        try {
            if (!isEmpty) {
                JSONArray song_arr = new JSONArray(jsonString);
                ArrayList<KGSong> kgsongs = new ArrayList<KGSong>();
                KGSong song = null;
                JSONObject curObj = null;
                int total = song_arr.length();

                for (int i = 0; i < total; i++) {
                    song = new KGSong("未知来源");
                    curObj = (JSONObject) song_arr.get(i);
                    if (!curObj.has("hash")) {
                        continue;
                    }
                    song.setHashValue(curObj.getString("hash"));

                    if (curObj.has("filename")) {
                        song.setDisplayName(curObj.getString("filename"));
                    }
                    if (curObj.has("mp3size")) {
                        song.setSize(curObj.getLong("mp3size"));
                    }
                    if (curObj.has("bitrate")) {
                        song.setBitrate(curObj.getInt("bitrate"));
                    }
                    if (curObj.has("m4asize")) {
                        song.setM4aSize(curObj.getInt("m4asize"));
                    }
                    if (curObj.has("extname")) {
                        song.setExtName(curObj.getString("extname"));
                    } else {
                        song.setExtName("mp3");
                    }
                    if (curObj.has("timelength")) {
                        song.setDuration(curObj.getLong("timelength"));
                    }
                    if (curObj.has("type")) {
                        song.setType(curObj.getInt("type"));
                    }

                    kgsongs.add(song);
                }
                return kgsongs;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reports its result as uiHandler message 11 with the text in obj. An empty or duplicate name
     * reports failure. Otherwise it inserts the playlist with weight getNextWeight() + 1 and saves
     * each song to get its id. It then adds the ids using the re-read record's getBitrateType
     * value, and reports the added count or a failure.
     */
    private void createLocalPlaylist(String playlistName, ArrayList<KGSong> songs) {
        // 创建一个本地歌单
        Message msg = uiHandler.obtainMessage();
        msg.what = 11;
        if (TextUtils.isEmpty(playlistName)) {
            msg.obj = getString(R.string.tip_create_new_playlist_failure_null);
            msg.sendToTarget();
        } else if (PlaylistDao.existsByName(playlistName, 1)) {
            msg.obj = getString(R.string.tip_create_new_playlist_failure_Repeat);
            msg.sendToTarget();
        } else {
            int weight = PlaylistDao.getNextWeight();
            weight += 1;
            SongInfo playlistInfo = new SongInfo();
            playlistInfo.setSongName(playlistName);
            playlistInfo.setHeight(1);
            playlistInfo.setSize(weight);
            playlistInfo.setLyricType(0);
            Uri localPlayList = PlaylistDao.insertPlaylist(playlistInfo);
            if (localPlayList != null) {
                int id = (int) ContentUris.parseId(localPlayList);
                playlistInfo = new SongInfo();
                playlistInfo = PlaylistDao.findById((long) id);
                int size = songs.size();
                for (int i = 0; i < size; i++) {// 逐首保存歌曲并记下id
                    // Each song is saved first so that it gets a database id. The id is written
                    // back into the song for the id array built below.
                    long songId = LocalSongStore.saveSong(songs.get(i));
                    songs.get(i).setId(songId);
                }
                long[] mAddedIds = new long[size];// 筛选出要添加的歌曲的id
                for (int i = 0; i < size; i++) {
                    mAddedIds[i] = songs.get(i).getId();
                }

                int addCount = PlaylistSongStore.addSongsByIds(mAddedIds,
                        playlistInfo.getBitrateType());
                // Only a positive add count broadcasts the favourites-success action. Zero reports
                // a failure message.
                if (addCount > 0) {
                    sendBroadcast(new Intent("com.zaltatro.android.add_local_fav_success"));
                    msg.obj = "成功添加歌曲" + addCount + "首到" + playlistName;
                    msg.sendToTarget();
                } else {
                    msg.obj = "添加歌曲到" + playlistName + "失败";
                    msg.sendToTarget();
                }
            } else {
                msg.obj = "本地收藏创建失败";
                msg.sendToTarget();
            }

        }
    }

    /**
     * Looks up every playing-bar view, attaches the click listeners, and sets the seek bar to a
     * 0..1000 scale with a full buffer. The bar cannot be tapped or clicked to seek.
     */
    void initPlayerCard() {
        playingBar = findViewById(R.id.playing_bar);
        clickableBg = playingBar.findViewById(R.id.playing_bar_clickable_bg);
        // 灯泡动画
        lightingFlashView = playingBar
                .findViewById(R.id.playing_bar_clickable_bg_flash);
        lightingPotImage = (ImageView) playingBar.findViewById(R.id.playing_bar_round_lighting_pot);// 灯泡
        lightingHandImage = (ImageView) playingBar
                .findViewById(R.id.playing_bar_round_lighting_hand);// 灯泡下的开关
        albumArtView = (ImageView) playingBar.findViewById(R.id.playing_bar_albumart);// 封面
        nextButton = (RepeatingImageButton) playingBar.findViewById(R.id.playing_bar_next);// 切换
        toggleButton = (ImageButton) playingBar.findViewById(R.id.playing_bar_toggle);// 播放切换按钮
        fmIconView = (ImageView) playingBar.findViewById(R.id.playing_bar_fm_icon);// 网络电台

        fmTextView = (TextView) playingBar.findViewById(R.id.playing_bar_fm_text);
        qualityView = (ImageView) playingBar.findViewById(R.id.playing_bar_quality);// 音质
        netTypeView = (ImageView) playingBar.findViewById(R.id.playing_bar_net_type);
        // 歌曲名
        songNameView = (TextView) playingBar.findViewById(R.id.playing_bar_song_name);
        // 歌手名
        singerNameView = (TextView) playingBar.findViewById(R.id.playing_bar_singer_name);
        seekBar = (KGSeekBar) playingBar.findViewById(R.id.playing_bar_seeker);
        seekBar.setPreventTapping(true);
        SkinUtils.applyPlayingBarStyle(this, seekBar);
        // 缓冲
        bufferingIcon = playingBar.findViewById(R.id.playing_bar_buffering_icon);

        // 音符动画
        musicNoteView = findViewById(R.id.music_note);
        insertMusicNoteView = findViewById(R.id.insert_music_note);

        clickableBg.setOnClickListener(new FullscreenClickListener(this));
        nextButton.setOnClickListener(new MediaPlayNextClickListener(this));
        toggleButton.setOnClickListener(new MediaPlayPauseClickListener(this));

        resetPlayingBarDisplay();

        seekBar.setMax(1000);
        seekBar.setClickable(false);
        seekBar.setSecondaryProgress(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        timeTipPopup = new TimeTipPopup(this);
    }

    /**
     * Back closes the guide overlay when it is showing. Otherwise the superclass gets the key
     * first. Only when it leaves MENU unhandled does MENU open the menu, and it is consumed
     * without opening while either guide is visible.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && guideOverlay.isShowing()) {
            guideOverlay.dismiss();
        } else {
            result = super.onKeyDown(keyCode, event);

            if (!result) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        if ((guidePager != null && guidePager.isVisible())
                                || guideOverlay.isShowing()) {
                            //判断是否正在显示引导页和引导页的overlay
                            result = true;
                            break;
                        }

                        showMenu();
                        result = true;
                        break;

                    default:
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long-pressing MENU is consumed, so only the short press in onKeyDown acts on it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onSlidedLeft() {
        super.onSlidedLeft();
        // Reports page exit code 4 for a left slide and 5 for a right slide.
        ExitFragmentStatEvent.reportExitFragment(4);
    }

    @Override
    public void onSlidedRight() {
        super.onSlidedRight();
        ExitFragmentStatEvent.reportExitFragment(5);
    }

    @Override
    protected void onRefreshView() {
        super.onRefreshView();
        // The skin can change on refresh, so the seek bar's playing-bar style is applied again.
        SkinUtils.applyPlayingBarStyle(this, seekBar);
    }

    @Override
    public void onNotificationBarClicked(Bundle results) {
        super.onNotificationBarClicked(results);
        String identifier = results.getString("key_identifier");
        // Only the click whose identifier equals this label adds the download-notification
        // statistic.
        if ("通知栏".equals(identifier)) {
            BackgroundServiceManager.addStatistic(new ClickEvent(getApplicationContext(),
                    StatisticsEvent.CLICK_DOWNLOAD_NOTIFICATION));
        }

    }

    /**
     * 开始灯泡动画
     */
    private void startLightingAnim() {

        try {

            // Runs only when PlaybackManager.settingFlag is 2. The flash and pot views share one
            // Animation instance, and the hand gets its own. Exceptions are swallowed, leaving
            // whatever was already shown.
            if (PlaybackManager.settingFlag == 2) {
                Animation mAnim = AnimationUtils.loadAnimation(MediaActivity.this,
                        R.anim.playingbar_lighting_anim);
                lightingFlashView.setVisibility(View.VISIBLE);
                lightingFlashView.setBackgroundResource(R.color.playing_bar_lighting_color);
                lightingFlashView.startAnimation(mAnim);
                lightingPotImage.setVisibility(View.VISIBLE);
                lightingPotImage.startAnimation(mAnim);
                lightingHandImage.setVisibility(View.VISIBLE);// 打开灯泡手柄
                Animation handAnimation = AnimationUtils.loadAnimation(MediaActivity.this,
                        R.anim.playingbar_hand_anim);
                lightingHandImage.startAnimation(handAnimation);

            }

        } catch (Exception e) {
        }

    }

    /**
     * Each view is null-checked so this can run before initPlayerCard has assigned them. Views are
     * hidden and their animations cleared, and the flash background is reset to transparent.
     */
    final void stopLightingAnim() {

        if (lightingFlashView != null) {
            lightingFlashView.setVisibility(View.GONE);
            lightingFlashView.setBackgroundResource(R.color.transparent);
            lightingFlashView.clearAnimation();
        }
        if (lightingPotImage != null) {
            lightingPotImage.setVisibility(View.GONE);
            lightingPotImage.clearAnimation();
        }

        if (lightingHandImage != null) {
            lightingHandImage.setVisibility(View.GONE);// 关闭灯泡手柄
            lightingHandImage.clearAnimation();
        }

    }
}
