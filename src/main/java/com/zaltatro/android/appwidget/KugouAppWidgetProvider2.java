/*
 * Drives the larger widget built from appwidget_layout2, which adds play-mode and mini-lyric
 * controls to play/pause, next and previous. onUpdate inflates the layout and lets
 * bindPlaybackIntents attach a PendingIntent to each of the six tappable views. It then pushes the
 * result to the requested widget ids and broadcasts an "appwidgetupdate2" command carrying those
 * ids. onReceive keeps the base class dispatch and also turns a "playmodechanged" broadcast into
 * the same command, without ids. The playback controls send explicit intents to
 * KugouPlaybackService, while the artist image opens SplashActivity.
 */
package com.zaltatro.android.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.tv.android.R;

public class KugouAppWidgetProvider2 extends AppWidgetProvider
{
    /**
     * Object handed out by getInstance; it is null until the first call.
     */
    private static KugouAppWidgetProvider2 instance;
    /**
     * The app package (R's package) and this class. It needs no app context, since the receiver
     * object may be made before the Application.
     */
    static ComponentName componentName=new ComponentName(R.class.getPackage().getName(), KugouAppWidgetProvider2.class.getName());

    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls cannot
     * make two objects.
     */
    public synchronized static KugouAppWidgetProvider2 getInstance(){
        if(instance == null)
            instance = new KugouAppWidgetProvider2();
        return instance;
    }

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Calling super first keeps AppWidgetProvider's own routing, such as update broadcasts
		// reaching onUpdate; the check below only adds one more action on top.
		super.onReceive(context, intent);
		String action = intent.getAction();
		// With the constant on the left, an intent that has no action gives false here rather than
		// a NullPointerException.
		if("com.zaltatro.android.music.playmodechanged".equals(action))
		{
			Intent sendIntent = new Intent("com.zaltatro.android.music.musicservicecommand");
            // Uses the same command string as onUpdate, so a play-mode change goes down the same
            // refresh route; unlike onUpdate, no appWidgetIds extra is attached.
            sendIntent.putExtra("command", "appwidgetupdate2");
            // Only runtime-registered receivers get this; nothing declared in a manifest is
            // started by it.
            sendIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            context.sendBroadcast(sendIntent);
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		LogUtil.logDebug("test", "com.zaltatro.android.KugouAppWidgetProvider2 onupdate");
		AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);

	    // 手动构造一个RemoteView对象
	    RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.appwidget_layout2);
	    // Must run before updateAppWidget, because the views are sent in their state at that call.
	    bindPlaybackIntents(context, views);
            // One RemoteViews goes to each id in appWidgetIds, so every placed copy of this widget
            // gets the same click targets.
            appWidgetManager2.updateAppWidget(appWidgetIds, views);

		//发送广播更新
		Intent intent =new Intent("com.zaltatro.android.music.musicservicecommand");
		intent.putExtra("command", "appwidgetupdate2");
		// Tells the receiver which widget ids this update covers.
		intent.putExtra("appWidgetIds", appWidgetIds);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent);
	}
	
    public void bindPlaybackIntents(Context context, RemoteViews view)
    {
        // Shared explicit target for the five service intents below; each one differs from the
        // others only in its action.
        ComponentName playbackComponent = new ComponentName(context, KugouPlaybackService.class);
        // 点击主界面
        Intent activityIntent = new Intent(Intent.ACTION_MAIN);
        // The splash screen can read this extra to tell a widget tap from a normal launch.
        activityIntent.putExtra("isWiget", true);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName component = new ComponentName(context, "com.zaltatro.android.app.splash.SplashActivity");
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activityIntent.setComponent(component);
        // FLAG_IMMUTABLE only: extras are not part of a PendingIntent's identity, so an existing one
        // keeps its old "isWiget" value.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.appwidget2_img_artist,pendingIntent);

        // 播放键
        Intent intent1 = new Intent("com.zaltatro.android.music.musicservicecommand.togglepause_from_widget");
        intent1.setComponent(playbackComponent);
        // Request code 0 is reused throughout; distinct action strings are what keep each service
        // PendingIntent separate, because extras are not compared when PendingIntents are matched.
        PendingIntent pendingIntent1 = PendingIntent.getService(context, 0 /* no requestCode */, intent1, PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent1 == null){
            pendingIntent1 = PendingIntent.getService(context, 0 /* no requestCode */, intent1, PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent1!=null)
                view.setOnClickPendingIntent(R.id.appwidget2_play_toggle_bg,pendingIntent1);
        }else{
            view.setOnClickPendingIntent(R.id.appwidget2_play_toggle_bg, pendingIntent1);
        }
        // 下一首
        Intent intent2 = new Intent("com.zaltatro.android.music.musicservicecommand.next");
        intent2.setComponent(playbackComponent);
        // The ".next" action alone distinguishes this PendingIntent from play/pause and previous.
        PendingIntent pendingIntent2 = PendingIntent.getService(context, 0 /* no requestCode */, intent2, PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent2 == null){
            pendingIntent2 = PendingIntent.getService(context, 0 /* no requestCode */, intent2, PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent2!=null)
                view.setOnClickPendingIntent(R.id.appwidget2_next, pendingIntent2);
        }else{
            view.setOnClickPendingIntent(R.id.appwidget2_next, pendingIntent2);
        }

        // 上一首
        Intent intent3 = new Intent("com.zaltatro.android.music.musicservicecommand.previous");
        intent3.setComponent(playbackComponent);
        // Distinct through its ".previous" action, under the same request code 0.
        PendingIntent pendingIntent3 = PendingIntent.getService(context, 0 /* no requestCode */, intent3, PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent3 == null){
            pendingIntent3 = PendingIntent.getService(context, 0 /* no requestCode */, intent3, PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent3!=null)
                view.setOnClickPendingIntent(R.id.appwidget2_prev, pendingIntent3);
        }else{
            view.setOnClickPendingIntent(R.id.appwidget2_prev, pendingIntent3);
        }

		// 播放模式
		Intent intent4 = new Intent("com.zaltatro.android.music.musicservicecommand.switch_playmode");
		intent4.setComponent(playbackComponent);
		// The switch_playmode action makes this a fifth distinct service PendingIntent, which goes
		// on the play-mode background view.
		PendingIntent pendingIntent4 = PendingIntent.getService(context, 0 /* no requestCode */, intent4, PendingIntent.FLAG_IMMUTABLE);
		if(pendingIntent4 == null) {
			pendingIntent4 = PendingIntent.getService(context, 0 /* no requestCode */, intent4, PendingIntent.FLAG_IMMUTABLE);
			if (pendingIntent4 != null)
				view.setOnClickPendingIntent(R.id.appwidget2_play_mode_bg, pendingIntent4);
		}else{
			view.setOnClickPendingIntent(R.id.appwidget2_play_mode_bg, pendingIntent4);
		}

		// 微型歌词
		Intent intent5 = new Intent("com.zaltatro.android.music.musicservicecommand.switch_minilyric");
		intent5.setComponent(playbackComponent);
		// The switch_minilyric action keeps the last PendingIntent separate; it goes on the
		// mini-lyric background view, the final control bound.
		PendingIntent pendingIntent5 = PendingIntent.getService(context, 0 /* no requestCode */, intent5, PendingIntent.FLAG_IMMUTABLE);
		if(pendingIntent5 == null) {
			pendingIntent5 = PendingIntent.getService(context, 0 /* no requestCode */, intent5, PendingIntent.FLAG_IMMUTABLE);
			if (pendingIntent5 != null)
				view.setOnClickPendingIntent(R.id.appwidget2_minilyric_bg, pendingIntent5);
		}else{
			view.setOnClickPendingIntent(R.id.appwidget2_minilyric_bg, pendingIntent5);
		}

    }
}
