/*
 * Sets up each process's startup controller. It keeps static handles to the application context,
 * the main thread and the controller, and offers static methods for toasts and for exiting.
 * onCreate stores the context and thread, chooses AppStartup or PlaybackManager by isMainProcess,
 * and starts the controller if exitState says it is not running. It then starts and binds the
 * background and playback services. startController and cancelExit share exitState: 1 after a
 * start, 0 after a stop. Static methods that use appContext depend on onCreate having run in the
 * calling process.
 */
package com.zaltatro.android.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.android.app.startup.AppComponentBase;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.KGExitAppService;
import com.zaltatro.framework.service.KugouBackgroundService;
import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

public class KugouApplication extends MultiProcessApplication{
    
    static Context appContext;
    
    static Toast toast;
    public static boolean settingFlag =false;
    private static Handler messageHandler=new ToastHandler();
    
    /**
     * 0 means the controller is not running and 1 means startController ran it;
     * isControllerStarted reads any non-zero value as started.
     */
    private static Integer exitState=0;
    private static Thread mainThread;
    
    private static AppComponentBase processController;
    
    @Override
    public void onCreate() {
        super.onCreate();
        appContext=this.getApplicationContext();
        settingFlag = AppStateSettings.getInstance().isNewInstall();
        
        mainThread=Thread.currentThread();
        
        SkinManager.setContext(getApplicationContext());

        // isMainProcess() is true when the process name differs from the package name (see
        // MultiProcessApplication). AppStartup therefore runs in the service process and
        // PlaybackManager in the app's own process.
        if(isMainProcess()){
            LogUtil.logError("exit", "后台进程onCreate");
            processController=new AppStartup(this);
            
        }else{
            LogUtil.logError("exit", "前台进程onCreate");
            processController=new PlaybackManager(this);
        }
        
        // In a fresh process exitState starts at 0, so this normally starts the controller; the
        // check skips a second start.
        if(!isControllerStarted()){
            startController();
        }
        
        bindServices();
    }
    
    
    public static boolean isControllerStarted() {
        return exitState!=0;
    }
    
    
    public static void startController() {
        synchronized (exitState) {
            // With no controller, the call does nothing and exitState stays 0, so
            // isControllerStarted keeps returning false.
            if(processController!=null){
                exitState=1;
                processController.start2();
            }
        }
    }
    
    public static void cancelExit(){
       synchronized (exitState) {
           // The state resets to 0 only when a controller existed and was stopped, so a later
           // startController can run it again. Any toast is cancelled even without a controller.
           if(processController!=null){
               processController.stop();
               exitState=0;
           }
           if(toast!=null)
               toast.cancel();
       }
    }
    
    public static void bindServices(){
        LogUtil.logInfo("exit", "application bindToService");
        BackgroundServiceManager.startAndBind(appContext);
        ServiceUtil.bindToService(appContext);
    }
    
    public static void postInfo(String msg){
        // The text travels as the message object with what code 0; postError uses 1 and
        // postDelayedInfo uses 2.
        messageHandler.obtainMessage(0, msg).sendToTarget();
    }
    public static void postError(String msg){
        messageHandler.obtainMessage(1, msg).sendToTarget();
    }
    public static void postDelayedInfo(String msg){
        Message message=messageHandler.obtainMessage(2, msg);
        // Any pending delayed info is removed first, so only the last of several quick calls is
        // delivered. Posting A and then B 300 ms later delivers only B, 1000 ms after B was
        // posted.
        messageHandler.removeMessages(2);
        messageHandler.sendMessageDelayed(message, 1000);
    }
    
    
    public static Context getAppContext(){
         return appContext;
    }
    public static Thread getMainThread() {
        return mainThread;
    }

    public static AppComponentBase getProcessController() {
        return processController;
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
    
    public static String getAppPackageName(){
        return appContext.getPackageName();
    }
    
    public static void exitApp(){
        // Both exit broadcasts go out first. Then the exit flags are set (back-process exit off,
        // app exit on), playback pauses and shake detection stops. Finally KGExitAppService is
        // started with an explicit intent carrying the app-exit action.
        appContext.sendBroadcast(new Intent("com.zaltatro.android.lockscreen_exit"));
        appContext.sendBroadcast(new Intent("com.zaltatro.android.app_exit"));
        LogUtil.logInfo("exit", "exitApp");
        AppStateSettings.getInstance().setExitBackProcessKey(false);
        AppStateSettings.getInstance().setExitAppKey(true);
        ServiceUtil.pausePlayback();
        ServiceUtil.unregisterShakeDetector();
        Intent exitAppIntent=new Intent(KGExitAppService.exitAppAction);
        exitAppIntent.setClass(appContext, KGExitAppService.class);
        appContext.startService(exitAppIntent);
    }
    
    /**
     * 退出后台进程
     */
    public static void exitBackProcess(){
        LogUtil.logInfo("exit", "exitBackProcess");
        // Only starts KGExitAppService with the back-process action. Unlike exitApp, it sets no
        // flags and pauses nothing here.
        Intent exitAppIntent=new Intent(KGExitAppService.exitBackProcessAction);
        exitAppIntent.setClass(appContext, KGExitAppService.class);
        appContext.startService(exitAppIntent);
    }
    
    /**
     * 为消息推送退出后台进程，并停止后台服务和播放服务
     */
    public static void exitBackProcessForPush() {
        LogUtil.logInfo("exit", "exitBackProcessForMessagePush");
        // Unlike exitBackProcess, the teardown happens in place: the flag is set first, then the
        // background service is quit, stopped and unbound, and both service classes are stopped
        // directly.
        AppStateSettings.getInstance().setExitBackProcessKey(true);
        ServiceUtil.unregisterShakeDetector();
        BackgroundServiceManager.quitService();
        ServiceUtil.clearSpecialFiles();
        BackgroundServiceManager.stop(appContext);
        ServiceUtil.unbindFromService(appContext);
        appContext.stopService(new Intent(appContext, KugouBackgroundService.class));
        appContext.stopService(new Intent(appContext, KugouPlaybackService.class));
    }
}
