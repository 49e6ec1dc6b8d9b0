/*
 * Drives message pushes from a repeating alarm: scheduleAlarm arms a wake-up broadcast back to
 * this receiver, and a firing may start a PushRequestThread whose response listener calls back
 * into showNotification or showInvokeNotification. Unplugging the charger re-arms the alarm two
 * hours out and ends the background process when neither player nor alarm runs. A push is
 * requested only when the recorded launch is more than seven days old, the player is idle and auto
 * push is on; the alarm is then re-armed. With no recorded launch time the alarm is not re-armed.
 */
package com.zaltatro.android.app.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

/**
 *
 * 消息推送的广播接收者
 */

public class MessagePushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//接收交流电断开, 计划下次唤醒.
		String action = intent.getAction();
		
		if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
			//重新设置下次闹钟
			scheduleAlarm(context,2);
			
			if(!AppStateSettings.getInstance().isPlayerRunning() && !AppStateSettings.getInstance().isAlarmRunning()){
				//停止后台服务，停止自己
				KugouApplication.exitBackProcessForPush();
			}
			
		}
		else if(action.equals("com.zaltatro.android.action_messagepush_alarm_update")){
			//没有记录启动时间时不推送
			if(AppStateSettings.getInstance().getAppLastLaunchTime() != 0){
				
				// 距上次启动超过7天
				if(System.currentTimeMillis() - AppStateSettings.getInstance().getAppLastLaunchTime() > 604800000L){
					//是否自动接收推送信息
					if(!AppStateSettings.getInstance().isPlayerRunning() && AppSettings.getInstance().isAutoReceiveMsgPush()){
						//执行请求
						requestPush(context);
					}
				}
				//重新设置下次闹钟
				scheduleAlarm(context,-1);
				
			}
			
		}
		
		
	}

	//执行请求
	private void requestPush(Context context) {
		// The network request runs on its own thread so onReceive returns without waiting for it.
		PushRequestThread thread = new PushRequestThread(this,context);
		thread.start();
	}
	
	/**
	 * Opens the given uri with ACTION_VIEW when the notification is tapped.
	 */
	final void showNotification(final Context context, int type,
			final Drawable logo, final CharSequence contentTitle,
			final CharSequence contentText, final Uri uri) {
		final NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// This first Notification only supplies the timestamp that setWhen copies into the built
		// one.
		Notification notif = new Notification(R.drawable.icon, contentTitle,
				System.currentTimeMillis());
		notif.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels the PendingIntent of any earlier push
		// notification before making a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		notif = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setTicker(contentTitle).setWhen(notif.when).setAutoCancel(true)
				.setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(contentIntent).build();
		final int NOTIFICATION_ID = 0;
		// The fixed ID 0 makes each link push replace the previous push notification rather than
		// stacking.
		nm.notify(NOTIFICATION_ID, notif);
	}
	
	//专辑或歌单推送
	final void showInvokeNotification(final Context context, int type,
			final Drawable logo, final CharSequence contentTitle,
			final CharSequence contentText, int ctype,Bundle args) {
		final NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notif = new Notification(R.drawable.icon, contentTitle,
				System.currentTimeMillis());
		notif.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();
		// Album or playlist pushes open through this custom action, carrying the content type
		// under "ctype" and the built bundle under "pushargs".
		intent.setAction("com.zaltatro.android.action.invoke_for_message_push");
		intent.putExtra("ctype", ctype);
		intent.putExtra("pushargs", args);
		
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		notif = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setTicker(contentTitle).setWhen(notif.when).setAutoCancel(true)
				.setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(contentIntent).build();
		final int NOTIFICATION_ID = 0;
		// Shares ID 0 with showNotification, so any new push replaces whichever push notification
		// is showing.
		nm.notify(NOTIFICATION_ID, notif);
	}
	
	/**
	 * An interval of -1 picks a random delay of 20 to 24 hours; any other value is taken as a
	 * delay in hours.
	 */
	public static void scheduleAlarm(Context context,int interval) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent send_intent = new Intent("com.zaltatro.android.action_messagepush_alarm_update");
		send_intent.setClass(context, MessagePushReceiver.class);
		// Request code 0 with FLAG_CANCEL_CURRENT yields the same broadcast each time, so each
		// call replaces the pending push alarm and only one is ever armed.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				send_intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		int[] push_time = new int[] { 20, 21, 22, 23, 24 };
		// Math.random() is in [0,1), so index is 0 to 4; for example 0.63 × 5 = 3.15 gives index 3
		// and a 23-hour delay.
		int index = (int) (Math.random() * push_time.length);
		// 随机选取一个小时数，越界时取1小时
		int hours = 1;
		if (index <= push_time.length - 1 && index >= 0) {
			hours = push_time[index];
		}
		
		if(interval == -1){
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + hours * 3600000L,
					sender);
		}
		else{
			// Long arithmetic keeps the product from overflowing; interval 2 gives 7,200,000 ms
			// from now.
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval * 3600000L,
					sender);
		}
	}

}
