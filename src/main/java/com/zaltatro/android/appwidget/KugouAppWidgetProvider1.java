/*
 * Builds the widget that uses appwidget_layout1 and wires up its taps. When the widget host asks
 * for an update, onUpdate inflates the layout into a RemoteViews and has bindPlaybackIntents
 * attach a PendingIntent to each control. It then pushes that RemoteViews to the requested widget
 * ids and broadcasts an "appwidgetupdate1" command carrying those ids. The artist image opens
 * SplashActivity, and play/pause, next and previous each send an explicit intent with its own
 * action to KugouPlaybackService. The getInstance singleton sits outside that update path.
 */
package com.zaltatro.android.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.tv.android.R;

public class KugouAppWidgetProvider1 extends AppWidgetProvider {
	/**
	 * Object handed out by getInstance; it stays null until the first call.
	 */
	private static KugouAppWidgetProvider1 instance;
	/**
	 * The app package (R's package) and this class. It needs no app context, since the receiver
	 * object may be made before the Application.
	 */
	static final ComponentName componentName = new ComponentName(R.class.getPackage().getName(), KugouAppWidgetProvider1.class.getName());

    /**
     * Lazily creates the one shared instance; the class-level lock makes two threads racing on the
     * first call get the same object.
     */
    public synchronized static KugouAppWidgetProvider1 getInstance(){
        if(instance == null)
            instance = new KugouAppWidgetProvider1();
        return instance;
    }
    
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);

	    // 手动构造一个RemoteView对象
	     RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.appwidget_layout1);
	     // Binding has to happen before updateAppWidget, because the views are sent as they stand
	     // at that call; click targets set afterwards would not reach the placed widgets.
	     bindPlaybackIntents(context, views);
			 // Applies the same views to each id in the array, so two placed copies of this widget
			 // get identical click targets.
			 appWidgetManager2.updateAppWidget(appWidgetIds, views);
	
		 //发送广播更新
	     Intent intent = new Intent("com.zaltatro.android.music.musicservicecommand");
	     intent.putExtra("command", "appwidgetupdate1");
	     // Passes along the ids of the widgets this update covers, since the broadcast itself does
	     // not say which widgets were refreshed.
	     intent.putExtra("appWidgetIds", appWidgetIds);
         // Only receivers registered at runtime get this broadcast; receivers declared in a
         // manifest are not started for it, so it has an effect only while some running code has
         // registered for this action.
         intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
         context.sendBroadcast(intent);
	}
	
    public void bindPlaybackIntents(Context context, RemoteViews view)
    {
        // One explicit target shared by the service intents below, so each tap goes straight to
        // KugouPlaybackService whatever its action string is.
        ComponentName playbackComponent = new ComponentName(context, KugouPlaybackService.class);
        // 点击主界面
        Intent activityIntent = new Intent(Intent.ACTION_MAIN);
        activityIntent.putExtra("isWiget", true);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher action and category together with NEW_TASK and RESET_TASK_IF_NEEDED make a
        // tap behave like the launcher icon: it brings an existing task forward or starts a new
        // one. NEW_TASK is also required when starting an activity from outside an activity.
        ComponentName component = new ComponentName(context, "com.zaltatro.android.app.splash.SplashActivity");
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activityIntent.setComponent(component);
        // FLAG_IMMUTABLE only: extras are not part of a PendingIntent's identity, so an existing one
        // keeps its old "isWiget" value. Changing that value would need FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.appwidget1_img_artist,pendingIntent);

        // 播放键
        Intent intent = new Intent("com.zaltatro.android.music.musicservicecommand.togglepause_from_widget");
        intent.setComponent(playbackComponent);
        // Request code 0 is shared by all of the service PendingIntents. They still stay distinct
        // because their actions differ, and the action counts toward a PendingIntent's identity
        // while extras do not.
        PendingIntent pendingIntent2 = PendingIntent.getService(context, 0
                /* no requestCode */, intent, PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent2 == null){
            pendingIntent2 = PendingIntent.getService(context, 0
                    /* no requestCode */, intent, PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent2!=null)
                view.setOnClickPendingIntent(R.id.appwidget1_play_toggle_bg,pendingIntent2);
        }else{
            view.setOnClickPendingIntent(R.id.appwidget1_play_toggle_bg,pendingIntent2);
        }
        // 下一首
        Intent intent2 = new Intent("com.zaltatro.android.music.musicservicecommand.next");
        intent2.setComponent(playbackComponent);
        // Same request code as play/pause; only the ".next" action keeps this PendingIntent apart
        // from the others.
        PendingIntent pendingIntent4 = PendingIntent.getService(context, 0
                /* no requestCode */, intent2, PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent4 == null){
            pendingIntent4 = PendingIntent.getService(context, 0
                    /* no requestCode */, intent2, PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent4!=null)
                view.setOnClickPendingIntent(R.id.appwidget1_next, pendingIntent4);
        }else{
            view.setOnClickPendingIntent(R.id.appwidget1_next, pendingIntent4);
        }

        // 上一首
        Intent intent3 = new Intent("com.zaltatro.android.music.musicservicecommand.previous");
        intent3.setComponent(playbackComponent);
        // The ".previous" action is what separates this PendingIntent from the next and play/pause
        // ones.
        PendingIntent pendingIntent3 = PendingIntent.getService(context, 0
                /* no requestCode */, intent3, PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent3 == null){
            pendingIntent3 = PendingIntent.getService(context, 0
                    /* no requestCode */, intent3, PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent3!=null)
                view.setOnClickPendingIntent(R.id.appwidget1_prev, pendingIntent3);
        }else{
            view.setOnClickPendingIntent(R.id.appwidget1_prev, pendingIntent3);
        }

    }
}
