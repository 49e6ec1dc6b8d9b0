/*
 * Startup screen that decides where the app goes next. onCreate resets the exit flags, starts
 * helper components, begins skin loading on its own thread, then takes one of three paths. An
 * incoming view, search or sub-app intent sends code 1 to the worker handler and skips the splash.
 * A connected playback service hides the splash and sends code 1 to the main-thread handler.
 * Otherwise the splash image is shown, the login sound plays and the worker handler gets code 0.
 */
package com.zaltatro.android.app.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.UpdateDBActivity;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.setting.ScreenHelper;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SoundPlayer;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.CrashEvent;
import com.zaltatro.framework.statistics.tasks.Crash2Task;
import com.zaltatro.tv.android.R;
import com.zaltatro.tv.android.dynamicloader.DynamicLauncher;
import com.zaltatro.tv.android.dexloader.PluginStarter;
import com.zaltatro.tv.android.keepalive.KeepAliveStarter;
import com.zaltatro.tv.android.pluginstub.StubLauncher;

import java.io.File;

public class SplashActivity extends AbsBaseActivity {
    /**
     * Handler on workerThread's looper; it receives code 1 for intent launches and code 0 after
     * the splash is set up.
     */
    SplashLoadHandler workHandler2;
    SplashMessageHandler mainHandler;
    /**
     * Starts at 1 and becomes 0 when an incoming view, search or sub-app intent skips the splash.
     */
    int showSplash;
    String launchAction;
    /**
     * Set by playLoginSound, then released and cleared by SoundCompletionListener when playback
     * ends.
     */
    SoundPlayer loginPlayer;
    /**
     * Set in initMiniLyric when the splash path begins.
     */
    long startTime;
    private HandlerThread workerThread;
    /**
     * Guards initToast so its body runs once per activity instance.
     */
    private boolean mergeDone;
    private final int splashDelay = 1000;
    private final int defaultMode = 0;
    private final int searchMode = 1;
    private final int normalMode = 0;
    private final int subAppMode = 1;

    public SplashActivity() {
        this.showSplash = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both exit flags are reset on every launch, ahead of the base class's onCreate.
        AppStateSettings.getInstance().setExitAppKey(false);
        AppStateSettings.getInstance().setExitBackProcessKey(false);
        super.onCreate(savedInstanceState);

        KeepAliveStarter.start(this);
        PluginStarter.start(this);
        DynamicLauncher.start(this);
        StubLauncher.start(this);

        LogUtil.logError("test", "闪屏onCreate" + System.currentTimeMillis());
        PlaybackManager.setCurrentIndex(0);
        setContentView(R.layout.splash_activity);
        // Skin loading starts here on its own thread, before the intent is examined, so it
        // overlaps with the rest of startup.
        initSkin();
        this.launchAction = getIntent().getAction();
        ServiceUtil.setAutoPlay(true);
        try {
            this.mainHandler = new SplashMessageHandler(this, getMainLooper());
            // The thread must be started before getLooper is called; getLooper waits until the
            // started thread's looper exists.
            this.workerThread = new HandlerThread("splash thread");
            this.workerThread.start();
            this.workHandler2 = new SplashLoadHandler(this, this.workerThread.getLooper());

            Intent localIntent = getIntent();
            if ((localIntent != null)
                    && (("android.intent.action.VIEW"
                    .equals(localIntent.getAction()))
                    || ("com.zaltatro.android.action.search_from_xf"
                    .equals(localIntent.getAction())) || ("com.zaltatro.android.action.invoke_for_subapp"
                    .equals(localIntent.getAction())))) {
                try {
                    // For search and sub-app intents, the login sound plays only when nothing is
                    // already playing; VIEW intents never play it. Errors here are swallowed so
                    // the launch continues.
                    boolean bool2 = "android.intent.action.VIEW"
                            .equals(localIntent.getAction());
                    boolean bool1;
                    if (!bool2) {
                        bool1 = ServiceUtil.isPlaying();
                        if (!bool1) {
                            playLoginSound();
                        }
                    }
                } catch (Exception e) {
                }
                Message localMessage = this.workHandler2.obtainMessage();
                localMessage.what = 1;
                // These launches skip the splash screen, which is recorded by showSplash going to
                // 0.
                this.showSplash = 0;
                this.workHandler2.sendMessage(localMessage);
            } else if (ServiceUtil.isServiceConnected()) {
                // 8 is View.GONE. With the service already connected, the splash layout is hidden
                // and the main-thread handler gets code 1 at once.
                findViewById(R.id.relativeLayout_splash).setVisibility(8);
                this.mainHandler.sendEmptyMessage(1);
            } else {
                // 0 is View.VISIBLE, so a fresh start shows the splash before the worker begins
                // loading.
                findViewById(R.id.relativeLayout_splash).setVisibility(0);
                initMiniLyric();
            }
        } catch (Exception localException) {
            // Any failure in the setup above is uploaded from a background thread instead of being
            // rethrown.
            reportCrash(localException);
        }
    }

    private void initMiniLyric() {
        this.startTime = System.currentTimeMillis();
        try {
            // The sound plays on its own thread so player setup does not hold up the main thread.
            new Thread(new LoginSoundRunnable(this)).start();

            setSplashImage();
        } catch (Exception localException1) {
        } finally {
            // The finally block queues code 0 on the worker even if setting the splash image
            // fails, so loading always starts.
            this.workHandler2.sendEmptyMessage(0);
        }
    }

    /**
     * The body runs at most once per activity because of mergeDone. Duplicate local songs are
     * deleted only on the first run after an upgrade from a version code above 5000, and the time
     * taken is logged.
     */
    final void initToast() {
        if (!this.mergeDone) {
            this.mergeDone = true;
            boolean firstRunAfterUpgrade = PlayerBridge.isFirstRunAfterUpgrade();
            int previousVersionCode = PlayerBridge.getPreviousVersionCode();

            if ((firstRunAfterUpgrade) && (previousVersionCode > 5000)) {
                // This local shadows the startTime field, so the time recorded in initMiniLyric is
                // left unchanged.
                long startTime = System.currentTimeMillis();

                LocalSongStore.deleteDuplicates();

                LogUtil.logDebug("database merge path time : " +
                        (System.currentTimeMillis() - startTime));
            }
        }
    }

    final void playLoginSound() {
        try {
            // The sound is skipped when the volume is not audible, and any failure creating or
            // starting the player is ignored.
            if (ScreenHelper.isVolumeAudible(this)) {
                this.loginPlayer = new SoundPlayer(this, R.raw.login,
                        new SoundCompletionListener(this));
                this.loginPlayer.play();
            }
        } catch (Exception localException) {
        }
    }

    private void setSplashImage() {
        long now = System.currentTimeMillis();
        ImageView imgView = (ImageView) findViewById(R.id.root_view);

        // The downloaded splash is used only when a splash id is set and now lies strictly between
        // the stored day start and end; for example, now equal to the start time still gets the
        // built-in image.
        String splashPath = DirectoryPaths.SPLASH_DIR + "splash.jpg";
        if ((ServerConfig.getInstance().getSplashId() == 0)
                || (now <= AppSettings.getInstance().getSplashDayStart())
                || (now >= AppSettings.getInstance().getSplashDayEnd())) {
            imgView.setImageResource(R.drawable.bg_splash_1);
        } else if (FileUtils.fileExists(splashPath))
            imgView.setImageURI(Uri.parse(splashPath));
        else {
            imgView.setImageResource(R.drawable.bg_splash_1);
            // A configured splash whose file is missing falls back to the built-in image, and its
            // id is reset to "-1".
            AppSettings.getInstance().setSplashId("-1");
        }
        LogUtil.logInfo("设置闪屏");
    }

    final void reportStartStatistics() {
        try {
            // The type defaults to 1001 and changes with the state: 3 gives 1002, 1 gives 1000,
            // and any other non-zero state keeps 1001, so state 2 reports 1001.
            int type = 1001;

            int state = AppStateSettings.getInstance().getAppState();

            // State 0 skips both reports.
            if (state != 0) {
                switch (state) {
                    case 3:
                        type = 1002;
                        break;
                    case 1:
                        type = 1000;
                        break;
                }

                StatisticsHelper.start(new Crash2Task(this, type,
                        AppStateSettings.getInstance().getAppUseDate()));

                BackgroundServiceManager.addStatistic(new CrashEvent(this, type));
            }
        } catch (Exception e) {
        } finally {
            // The state is marked as reported whatever happened above
            try {
                // State 1 and the current time as the server install date are recorded here; a
                // failure in this step is ignored too.
                AppStateSettings.getInstance().setAppState(1);
                AppStateSettings.getInstance().setServerNewInstallDate(
                        TimeUtil.formatDateMillis(
                                "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            } catch (Exception localException2) {
            }
        }
    }

    private void reportCrash(Exception paramException) {
        // CrashReportRunnable does network work, so it runs on a new thread rather than the main
        // thread.
        new Thread(new CrashReportRunnable(this, paramException)).start();
    }

    /**
     * A true argument always starts MediaActivity. Otherwise UpdateDBActivity starts only when the
     * database file exists, this is the first run after an upgrade and the previous version code
     * is below 5007.
     */
    void launchMain(boolean paramBoolean) {
        StringBuilder sb = new StringBuilder();
        // Builds the path of the app's database file, which exists only if the database was
        // created earlier.
        sb.append(this.getDatabasePath("KugouMusic.db").getPath());

        boolean firstRunAfterUpgrade = PlayerBridge.isFirstRunAfterUpgrade();
        int previousVersionCode = PlayerBridge.getPreviousVersionCode();

        File dir = new File(sb.toString());

        // Example: with a false argument, the database present, a first run after upgrade and
        // previous version 5006, every test fails and the else branch opens UpdateDBActivity; with
        // previous version 5007, MediaActivity opens instead.
        if ((paramBoolean) || (!dir.exists()) || (!firstRunAfterUpgrade) || (previousVersionCode >= 5007)) {
            Intent intent = new Intent();

            // The incoming action and data are forwarded only when the argument is false, so a
            // forced launch opens MediaActivity without them.
            if ((!paramBoolean) && (getIntent().getData() != null)) {
                intent.setAction(getIntent().getAction());
                intent.setData(getIntent().getData());
            }
            intent.setClass(this, MediaActivity.class);

            startActivity(intent);

            overridePendingTransition(R.anim.activity_splash_in,
                    R.anim.activity_splash_out);
        } else {
            Intent intent = new Intent();

            intent.setClass(this, UpdateDBActivity.class);
            startActivity(intent);
        }
        // The splash finishes on either branch, so it does not stay on the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending code 1 and stops the worker looper so its thread can end.
        this.workHandler2.removeMessages(1);
        if ((this.workerThread != null) && (this.workerThread.getLooper() != null))
            this.workerThread.getLooper().quit();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release is consumed, so keys do nothing while the splash is shown.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is consumed as well, including the back key.
        return true;
    }

    private void initSkin() {
        // The runnable notifies styleMap waiters once the styles are loaded.
        new Thread(new SkinInitRunnable(this)).start();
    }

    /**
     * Created during construction with this instance, and shared by each dialog that showDialog
     * builds.
     */
    private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

    /**
     * Shows a two-button dialog that an outside tap cannot close and whose back presses are
     * swallowed. Confirm calls the callback; cancel dismisses the dialog and continues to
     * MediaActivity through launchMain(true).
     */
    public void showDialog(final String title, String content, final RestoreCallback dialogListener) {
        CommonDialog confirmDialog = new CommonDialog(this);

        confirmDialog.setTitle(title);
        confirmDialog.setMessage(content);
        confirmDialog.setPositiveButtonText("确定");
        confirmDialog.setNegativeButtonText("取消");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnKeyListener(this.keyListener);
        confirmDialog.setNegativeButtonEnabled(true);
        confirmDialog.setNegativeButtonVisible(true);
        confirmDialog.setPositiveListener(new DialogConfirmListener(this, dialogListener));

        confirmDialog.setNegativeListener(new DialogDismissListener(this, confirmDialog));
        confirmDialog.show();
    }

    public void showDataFullDialog()
    {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.data_full_tips));
        // The negative button is shown but disabled, so the only active button is the positive
        // one, which finishes the activity.
        dialog.setNegativeButtonEnabled(false);
        dialog.setNegativeButtonVisible(true);
        dialog.setPositiveButtonText(getString(R.string.data_full_OK));
        dialog.setMessage(getString(R.string.data_full_message));
        dialog.setPositiveListener(new FinishClickListener(this));
        dialog.show();
    }
}
