/*
 * Builds and updates the status-bar notification for the playing song. At construction it measures
 * the system notification text style from a sample layout and prepares a launch intent for the
 * splash screen. The show methods set the art path and a style. refreshNotification then picks a
 * layout by API level, fills in title, artist image and button intents, and queues message 1 on
 * ForegroundHandler 500 ms later. cancelNotification and hideNotificationLater instead queue
 * delayed messages 2 and 3.
 */
package com.zaltatro.framework.service.handler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.splash.SplashActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Field;

/**
 * 辅助原生播放器在status bar显示播放状态
 */
public class NotificationHelper {
	/**
	 * Style codes; only STYLE_NOBTN is tested here, where it selects the pause icon.
	 */
	private final int STYLE_NOBTN = 1;
	private final int STYLE_SUPER = 2;
	private final int STYLE_BIG = 3;
	private int style = STYLE_NOBTN;

	Service service = null;
	RemoteViews smallView = null;
	private RemoteViews bigView = null;
	Notification notification = null;
	Intent launchIntent = null;
	private String artPath = null;
	String title = null;
	/**
	 * Set by each build method: true only when the art file existed and its bitmap was put into
	 * the views.
	 */
	boolean artLoaded = false;
	/**
	 * Default color of the system title text, found by measureTextSize. It stays null until found
	 * or when measuring fails; the views then keep their layout colors.
	 */
	private Integer textColor = null;
	/**
	 * Title text size converted from pixels by scaledDensity; 11 remains when the sample text is
	 * not found.
	 */
	private float textSize = 11;
	/**
	 * Marker title put into a sample notification, so findTextStyle can spot the title TextView by
	 * its text.
	 */
	private final String sampleText = "SOME_SAMPLE_TEXT";
	/**
	 * Messages 1, 2 and 3 queued by this class are handled by ForegroundHandler, which is given
	 * this helper.
	 */
	private Handler handler = new ForegroundHandler(this);

	public NotificationHelper(Service service) {
		super();
		this.service = service;
		// 测量并备份文字大小
		measureTextSize();

		// The launch intent targets SplashActivity; NEW_TASK is needed because it is started from
		// a service context.
		launchIntent = new Intent("android.intent.action.MAIN");
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		ComponentName launch = new ComponentName(this.service,
				SplashActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.setComponent(launch);
	}

	/**
	 * 取文字风格
	 */
	private boolean findTextStyle(ViewGroup v) {
		View view = null;
		TextView textView = null;
		// Depth-first walk of the inflated sample layout. On the TextView showing the sample text,
		// it records the default color and the size divided by scaledDensity (33 px at 3.0 gives
		// 11), then returns true.
		for (int i = 0; i < v.getChildCount(); i++) {
			view = v.getChildAt(i);
			if (view instanceof TextView) {
				textView = (TextView) view;
				if (sampleText.equals(textView.getText().toString())) {
					this.textColor = textView.getTextColors()
							.getDefaultColor();
					this.textSize = textView.getTextSize();
					DisplayMetrics metrics = new DisplayMetrics();
					((WindowManager) KugouApplication.getAppContext()
							.getSystemService(Context.WINDOW_SERVICE))
							.getDefaultDisplay().getMetrics(metrics);
					this.textSize = this.textSize / metrics.scaledDensity;
					return true;
				}
			}
			if (view instanceof ViewGroup)
				findTextStyle((ViewGroup) view);
		}
		return false;
	}

	/**
	 * 测量文字大小
	 */
	private void measureTextSize() {
		// Runs only while no color has been found.
		if (textColor == null) {
			try {
				// Builds a throwaway notification with the sample title, inflates its content view
				// into a temporary LinearLayout and searches it. Any exception leaves textColor
				// null.
				Notification notice = new Notification();
				notice.contentView = new Notification.Builder(this.service).setContentTitle(sampleText)
						.setContentText("Utest").createContentView();
				LinearLayout linerlayout = new LinearLayout(
						KugouApplication.getAppContext());
				View root = notice.contentView.apply(
						KugouApplication.getAppContext(), linerlayout);
				findTextStyle((ViewGroup) root);
				linerlayout.removeAllViews();
			} catch (Exception e) {
				textColor = null;
			}
		}
	}

	/**
	 * 关闭状态栏信息
	 */
	public void cancelNotification() {
		((NotificationManager) this.service
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(99);
		// Any pending message 1 from refreshNotification is dropped, and the 600 ms delay for
		// message 2 restarts, so at most one of each stays queued.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 600);
	}

	public void hideNotificationLater() {
		// Same pattern with message 3: the pending refresh is dropped, and repeated calls within
		// 600 ms leave a single message 3.
		handler.removeMessages(1);
		handler.removeMessages(3);
		handler.sendEmptyMessageDelayed(3, 600);
	}

	public void showNotification(int style, String path) {
		// Nothing is shown once the exit flag is set or when the path is null or empty; otherwise
		// the path is used as the art file as given.
		if (!AppStateSettings.getInstance().isExitAppKey()) {
			if (!TextUtils.isEmpty(path)) {
				notification = new Notification();
				artPath = path;
				this.style = style;
				refreshNotification();
			}
		}
	}

	/**
	 * 显示状态
	 * @param style 状态
	 */
	public void showSongNotification(int style) {
		if (!AppStateSettings.getInstance().isExitAppKey()) {
			notification = new Notification();
			// The art path is the singer directory, then ServiceUtil.getCurrentArtist(), then
			// ".png". When that name contains "未知歌手", the name from getCurrentSongArtist() is used
			// instead.
			artPath = DirectoryPaths.SINGER_RES_DIR + ServiceUtil.getCurrentArtist() + ".png";
			if (artPath!=null && artPath.contains("未知歌手")) {
				artPath = DirectoryPaths.SINGER_RES_DIR + getCurrentSongArtist() + ".png";
			}
			this.style = style;
			refreshNotification();
		}
	}

	/**
	 * The caller has just created a new Notification. Restarting message 1 means only the latest
	 * refresh leaves a message queued, 500 ms later. An empty song name falls back to the slogan
	 * string.
	 */
	private void refreshNotification() {
		artLoaded = false;
		title = ServiceUtil.getCurrentSongName();
		if (TextUtils.isEmpty(title))
			title = service.getResources().getString(
					R.string.kugou_slogan);
		// API 16 and up get a big and a small view, API 15 a small view with buttons, and older
		// versions art and title only.
		if (Build.VERSION.SDK_INT >= 16) {
			buildBigView();
		} else if (Build.VERSION.SDK_INT >= 15) {
			buildSuperView();
		} else {
			buildSimpleView();
		}
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * STYLE_NOBTN, the default, shows the pause icon; every other style shows play.
	 */
	private boolean isPlaying() {
		return style == STYLE_NOBTN;
	}

	/**
	 *  < api 15时显示简单的状态栏
	 */
	private void buildSimpleView() {
		smallView = new RemoteViews(service.getPackageName(),
				R.layout.statusbar_nobtn);
		// A missing art file falls back to the default icon and marks the art as not loaded.
		if (FileUtils.fileExists(artPath)) {
			artLoaded = true;
			smallView.setImageViewBitmap(R.id.statusbar_artist_image,
					(BitmapUtils.decodeFile(artPath)));
		} else {
			artLoaded = false;
			smallView.setImageViewResource(R.id.statusbar_artist_image,
					R.drawable.notification_default_icon);
		}
		smallView.setTextViewText(R.id.statusbar_track_name, title);
		if (this.textColor != null) {
			smallView.setTextColor(R.id.statusbar_track_name, textColor);
			smallView.setTextColor(R.id.kg_title, textColor);
		}
	}

	/**
	 *  api 15时 显示含控制按键的状态栏
	 */
	private void buildSuperView() {
		// The command intents name the playback service component explicitly, so taps go to that
		// service.
		ComponentName watcher = new ComponentName(service,
				KugouPlaybackService.class);
		smallView = new RemoteViews(service.getPackageName(),
				R.layout.statusbar);
		Intent next = new Intent("com.zaltatro.android.music.musicservicecommand.next");
		Intent pause = new Intent(
				"com.zaltatro.android.music.musicservicecommand.togglepause_from_widget");
		next.setComponent(watcher);
		pause.setComponent(watcher);
		// Request code 0 (and FLAG_IMMUTABLE) for every PendingIntent. The intents differ by action, so
		// next and pause stay separate.
		PendingIntent pi1 = PendingIntent.getService(service, 0, next, PendingIntent.FLAG_IMMUTABLE);
		PendingIntent pi2 = PendingIntent.getService(
				service, 0, pause, PendingIntent.FLAG_IMMUTABLE);
		smallView.setOnClickPendingIntent(R.id.statusbar_super_content_next_btn,
				pi1);
		smallView.setOnClickPendingIntent(R.id.statusbar_super_content_pause_or_play,
				pi2);

		if (FileUtils.fileExists(artPath)) {
			artLoaded = true;
			smallView.setImageViewBitmap(R.id.statusbar_artist_image,
					(BitmapUtils.decodeFile(artPath)));
		} else {
			artLoaded = false;
			smallView.setImageViewResource(R.id.statusbar_artist_image,
					R.drawable.notification_default_icon);
		}
		smallView.setTextViewText(R.id.statusbar_track_name, title);
		if (this.textColor != null) {
			smallView.setTextColor(R.id.statusbar_track_name, textColor);
			smallView.setTextColor(R.id.kg_title, textColor);
		}
		if (isPlaying())
			smallView.setImageViewResource(R.id.statusbar_super_content_pause_or_play,
					R.drawable.statusbar_btn_pause);
		else
			smallView.setImageViewResource(R.id.statusbar_super_content_pause_or_play,
					R.drawable.statusbar_btn_play);
	}

	/**
	 *  api >= 16 时显示下拉状态栏
	 */
	private void buildBigView() {
		ComponentName watcher = new ComponentName(service,
				KugouPlaybackService.class);
		Intent next = new Intent("com.zaltatro.android.music.musicservicecommand.next");
		Intent pause = new Intent(
				"com.zaltatro.android.music.musicservicecommand.togglepause_from_widget");
		Intent prev = new Intent("com.zaltatro.android.music.musicservicecommand.previous");
		next.setComponent(watcher);
		pause.setComponent(watcher);
		prev.setComponent(watcher);
		PendingIntent pi1 = PendingIntent.getService(service, 0, next, PendingIntent.FLAG_IMMUTABLE);
		PendingIntent pi2 = PendingIntent.getService(service, 0, pause, PendingIntent.FLAG_IMMUTABLE);
		PendingIntent pi3 = PendingIntent.getService(service, 0, prev, PendingIntent.FLAG_IMMUTABLE);

		bigView = new RemoteViews(service.getPackageName(),
				R.layout.statusbar_big_content_view);
		bigView.setOnClickPendingIntent(R.id.statusbar_big_content_next_btn, pi1);
		bigView.setOnClickPendingIntent(R.id.statusbar_big_content_prev_btn, pi3);
		bigView.setOnClickPendingIntent(R.id.statusbar_big_content_pause_or_play,
				pi2);

		// The small view reuses the next and pause intents; it has no previous button.
		smallView = new RemoteViews(service.getPackageName(),
				R.layout.statusbar);
		smallView.setOnClickPendingIntent(R.id.statusbar_super_content_next_btn,
				pi1);
		smallView.setOnClickPendingIntent(R.id.statusbar_super_content_pause_or_play,
				pi2);

		bigView.setTextViewText(R.id.statusbar_track_name,
				title);
		smallView.setTextViewText(R.id.statusbar_track_name,
				title);
		if (this.textColor != null) {
			smallView.setTextColor(R.id.statusbar_track_name,
					textColor);
			smallView.setTextColor(R.id.kg_title, textColor);
			bigView.setTextColor(R.id.statusbar_track_name,
					textColor);
		}
		// One decoded bitmap is shared by both views.
		if (FileUtils.fileExists(artPath)) {
			artLoaded = true;
			Bitmap bitmap = BitmapUtils.decodeFile(artPath);
			bigView.setImageViewBitmap(R.id.statusbar_artist_image, bitmap);
			smallView.setImageViewBitmap(R.id.statusbar_artist_image, bitmap);
		} else {
			artLoaded = false;
			bigView.setImageViewResource(R.id.statusbar_artist_image,
					R.drawable.notification_default_icon);
			smallView.setImageViewResource(R.id.statusbar_artist_image,
					R.drawable.notification_default_icon);
		}
		if (isPlaying()) {
			bigView.setImageViewResource(R.id.statusbar_big_content_pause_or_play,
					R.drawable.statusbar_btn_pause);
			smallView.setImageViewResource(R.id.statusbar_super_content_pause_or_play,
					R.drawable.statusbar_btn_pause);
		} else {
			bigView.setImageViewResource(R.id.statusbar_big_content_pause_or_play,
					R.drawable.statusbar_btn_play);
			smallView.setImageViewResource(R.id.statusbar_super_content_pause_or_play,
					R.drawable.statusbar_btn_play);
		}

		// bigContentView is set on the Notification by reflection; if the field cannot be found or
		// set, the exception is ignored and the big view is not attached.
		try {
			Field field = notification.getClass().getDeclaredField(
					"bigContentView");
			field.set(notification, bigView);
		} catch (Exception e) {
		}
	}

	/**
	 * Reflects the most recent build: whether the art file existed.
	 */
	public boolean isArtLoaded() {
		return artLoaded;
	}

	/**
	 * 获取当前播放近来时播放的歌曲
	 */
	private String getCurrentSongArtist() {
		// The artist of the library song with the current song id. Returns "未知歌手" when no song is
		// found.
		KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
		if (song != null) {
			return song.getArtistName();
		}
		return "未知歌手";
	}
}
