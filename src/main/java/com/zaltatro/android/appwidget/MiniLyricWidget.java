/*
 * Shows a floating desktop-lyric overlay made of up to three system-overlay windows: the lyric
 * strip, a playback control bar, and a text size/color panel. They are stacked vertically by
 * sharing one WindowManager.LayoutParams whose y is moved before each addView or updateViewLayout.
 * show2 registers for playback broadcasts, attaches the lyric strip at the saved position and
 * posts a lock notification; hide unregisters, detaches every window and cancels that
 * notification. Clicks on the strip add or remove the control bar above or below it, depending on
 * which half of the screen windowY lies in. Text size, colors, lock state and position persist
 * through AppSettings.
 */
package com.zaltatro.android.appwidget;

import com.zaltatro.framework.common.utils.NumberUtil;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.lyric.widget.KGDeskLyricView;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

/**
 * One listener serves every clickable view in the three inflated layouts; onClick dispatches on
 * the view id.
 */
public class MiniLyricWidget implements OnClickListener {
	/**
	 * Message codes posted to handler; onClick removes any pending code-1 message before posting a
	 * new one, and code 2 is replaced the same way.
	 */
	private static final int HANDLER_CANCEL_EDITMODE = 1;
	private static final int HANDLER_EXCHANGE_TOGGLE_DOCK = 2;
	private static final int HANDLER_NEXT_BUTTON = 3;
	private static final int HANDLER_PREV_BUTTON = 4;
	/**
	 * Delay for code 1 in milliseconds, i.e. 20 seconds after the latest click.
	 */
	private static final long LONG_EDIT_MODE_DURATION = 20000L;

	Context context;
	/**
	 * Marker title put on a throwaway notification so findDefaultTextColor can find the TextView
	 * that renders it and copy that view's style.
	 */
	private final String SAMPLE_TEXT = "SOME_SAMPLE_TEXT";
	View lyricRootView;
	RelativeLayout lyricViewLayout;
	KGDeskLyricView lyricView;

	View controlView;
	private LinearLayout controlLayout;
	private ImageView toggleButtonImage;
	private LinearLayout toggleButtonBg;

	private View sizeColorView;
	private LinearLayout sizeColorLayout;
	private ImageButton sizeToggleButton;
	private ImageView colorIcon1;
	private ImageView colorIcon2;
	private ImageView colorIcon3;
	private ImageView colorIcon4;
	private ImageView colorIcon5;

	WindowManager windowManager;
	/**
	 * A single LayoutParams is reused for all three windows, so every method that places a window
	 * sets y itself first and leaves it changed for the next caller.
	 */
	WindowManager.LayoutParams layoutParams;
	private NotificationManager notificationManager;

	Animation fadeAnimation;
	int touchSlop;
	int statusBarHeight;
	/**
	 * Mirrors the persisted lock flag; updateLockState writes both together.
	 */
	boolean locked = false;
	/**
	 * True only while refresh is rebuilding the windows.
	 */
	boolean updating;
	int pendingOffset = 0;
	float touchStartRatio = 0;
	/**
	 * Top offset in pixels of the lyric window; the control bar and the panel are positioned
	 * relative to it.
	 */
	int windowY = 0;
	/**
	 * Copied back into windowY by removeViews.
	 */
	int savedWindowY = 0;
	int screenHeight = 0;

	/**
	 * True between show2 attaching the lyric window and removeViews; it guards updateViewLayout,
	 * which WindowManager rejects for a view that is not attached.
	 */
	private boolean viewAttached = false;
	private BroadcastReceiver lyricReceiver = new WidgetBroadcastReceiver(this);

	/**
	 * Stays null if initDefaultTextColor finds no sample title, and then the notification keeps
	 * its layout's own text colors.
	 */
	private Integer titleTextColor = null;
	private float titleTextSize = 11.0f;
	/**
	 * Settings units added or removed per size click; show2 sets it from screen density.
	 */
	public static int textSizeStep = 2;
	/**
	 * 歌词控制区DOCK模式
	 */
	private int controlDockMode;
	/**
	 * Placement of the size/color panel: 1 below the controls, 2 above the
	 * lyric, 3 above the controls.
	 */
	private int layoutMode;
	/**
	 * 1 after setToggleDown, 0 after setToggleUp; refresh reads it to restore the same arrow.
	 */
	private int toggleState;
	/**
	 * Monitor objects for the click counters; nextSeq and prevSeq count taps and are copied into
	 * each delayed message's arg2.
	 */
	private byte[] nextLock = new byte[0];
	int nextSeq = 0;
	private byte[] prevLock = new byte[0];
	int prevSeq = 0;

	/**
	 * Builds the shared overlay params: full width, content height, top-left gravity. They are not
	 * focusable, so keys stay with the app below, and not touch-modal, so touches outside pass
	 * through. All views are inflated but not attached; nothing appears until show2.
	 */
	public MiniLyricWidget(Context context) {
		this.context = context;
		// Runs first so titleTextColor is known before any notification is built.
		initDefaultTextColor();
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0;
		layoutParams.y = windowY;
		// Index 1 of the size pair is used as the screen height for every upper-half/lower-half
		// decision.
		screenHeight = CommonUtils.getScreenSize(context)[1];
		inflateViews();
		touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
		statusBarHeight = CommonUtils.getStatusBarHeight(context);
		toggleState = 0;
		updating = false;
	}

	/**
	 * Each layout is inflated with a null parent because it becomes the root of its own overlay
	 * window.
	 */
	private void inflateViews() {

		lyricRootView = LayoutInflater.from(context).inflate(R.layout.minilyric_kgdesklyricview, null);
		lyricViewLayout = (RelativeLayout) lyricRootView.findViewById(R.id.lyricView_layout);
		lyricViewLayout.setOnClickListener(this);
		lyricViewLayout.setOnTouchListener(new WidgetTouchListener(this));
		lyricView = (KGDeskLyricView) lyricRootView.findViewById(R.id.lyricView);
		// The view is registered with LyricManager before showDefaultLyric, which releases the
		// manager and shows the placeholder text.
		LyricManager.getInstance().addView(lyricView);
		// Starts at the persisted size so clicks on the size buttons step from the same value.
		lyricView.setTextSize(AppSettings.getInstance().getLyricDeskTextSize());
		showDefaultLyric();

		lyricRootView.findViewById(R.id.minilycic_close).setOnClickListener(this);

		controlView = LayoutInflater.from(context).inflate(R.layout.minilyric_control, null);
		sizeToggleButton = (ImageButton) controlView.findViewById(R.id.minilyric_text_size_color_setting_toggle);
		sizeToggleButton.setOnClickListener(this);
		controlView.findViewById(R.id.minilyric_control_prev_btn).setOnClickListener(this);
		controlView.findViewById(R.id.minilycic_open_mian_activity_btn).setOnClickListener(this);
		controlView.findViewById(R.id.minilyric_control_next_btn).setOnClickListener(this);
		toggleButtonImage = (ImageView) controlView.findViewById(R.id.minilyric_control_toggle_btn);
		toggleButtonBg = (LinearLayout) controlView.findViewById(R.id.minilyric_control_toggle_btn_bg);
		toggleButtonBg.setOnClickListener(this);
		controlLayout = (LinearLayout) controlView.findViewById(R.id.minilyric_control);

		// sizeAndColorView
		sizeColorView = LayoutInflater.from(context).inflate(R.layout.minilyric_size_and_color_new, null);
		sizeColorLayout = (LinearLayout) sizeColorView.findViewById(R.id.minilyric_size_and_color);
		sizeColorView.findViewById(R.id.minilycic_text_size_largen).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilycic_text_size_lessening).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilycic_lock).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilyric_text_color_setting_color1).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilyric_text_color_setting_color2).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilyric_text_color_setting_color3).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilyric_text_color_setting_color4).setOnClickListener(this);
		sizeColorView.findViewById(R.id.minilyric_text_color_setting_color5).setOnClickListener(this);

		colorIcon1 = (ImageView) sizeColorView.findViewById(R.id.minilyric_text_color_setting_color1_img);
		colorIcon2 = (ImageView) sizeColorView.findViewById(R.id.minilyric_text_color_setting_color2_img);
		colorIcon3 = (ImageView) sizeColorView.findViewById(R.id.minilyric_text_color_setting_color3_img);
		colorIcon4 = (ImageView) sizeColorView.findViewById(R.id.minilyric_text_color_setting_color4_img);
		colorIcon5 = (ImageView) sizeColorView.findViewById(R.id.minilyric_text_color_setting_color5_img);

	}

	/**
	 * Clears LyricManager state and shows the placeholder string; does nothing while lyricView is
	 * null.
	 */
	public void showDefaultLyric() {
		if (lyricView != null) {
			LyricManager.getInstance().release();
			lyricView.setDefaultMsg(context.getResources().getString(R.string.appwidget_lrc));
		}
	}

	/**
	 * Registers for metadata, play-state, lyric-failure and lock-toggle broadcasts, then attaches
	 * the lyric window at the stored location. Order matters: windowY must be read before
	 * addLyricView, and viewAttached must be true before updateLockState so that call re-lays out
	 * the attached window with the new touch flags.
	 */
	public void show2() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.metachanged");
		filter.addAction("com.zaltatro.android.music.playstatechanged");
		filter.addAction("com.zaltatro.android.music.lyrloadfail");
		filter.addAction("com.zaltatro.android.minilyric.islock");
		context.registerReceiver(lyricReceiver, filter);
		windowY = AppSettings.getInstance().getDesktopLyricLocation();
		addLyricView();
		viewAttached = true;
		updatePlayButton();
		locked = AppSettings.getInstance().isDesktopLyricLocked();
		if(locked){
			// Rebuilds the notification and window flags; updateLockState persists the locked
			// value it is passed.
			updateLockState(R.string.mini_lyric_islock_title, R.string.mini_lyric_islock_message,
					R.drawable.minilyric_desktop_lock, locked);
		}else{
			AppSettings.getInstance().setDesktopLyricLocked(true);
			updateLockState(R.string.mini_lyric_unlocked_title, R.string.mini_lyric_unlocked_message,
					R.drawable.minilyric_desktop_unlocked, locked);
		}
		// 240 dpi is the high-density bucket; at or above it each size click moves by 2, below it
		// by 1.
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		if (dpi >= 240) {
			textSizeStep = 2;
		} else {
			textSizeStep = 1;
		}
	}

	/**
	 * Clears edit mode before detaching. unregisterReceiver throws when the receiver is not
	 * registered; that exception is swallowed, and the call is attempted only while the
	 * desktop-lyric setting is still on.
	 */
	public void hide() {
		exitEditMode();
		try {
			if (AppSettings.getInstance().isDesktopLyric()) {
				context.unregisterReceiver(lyricReceiver);
			}
		} catch (Exception e) {
		}
		removeViews();
		cancelNotification();
	}

	/**
	 * isShown is false for a detached view, so repeated calls never add the same view twice, which
	 * addView would reject. Each attach also saves windowY, e.g. windowY 300 places the strip's
	 * top at 300 and stores 300.
	 */
	final void addLyricView() {
		if (!lyricRootView.isShown()) {
			layoutParams.y = windowY;
			if (layoutParams.y <= 0) {
				layoutParams.y = 0;

			}
			AppSettings.getInstance().setDesktopLyricLocation(windowY);
			layoutParams.y = windowY;
			windowManager.addView(lyricRootView, layoutParams);

		}
	}

	/**
	 * Expects layoutParams.y to equal windowY, as addLyricView leaves it. Upper half puts the bar
	 * below the strip; lower half puts it above, by the configured bar height in dp. Example:
	 * screen 1920, status bar 60 gives a threshold of 930; windowY 400 with a 120 px strip puts
	 * the bar at 520.
	 */
	private void addControlView() {
		if (windowY < (screenHeight - statusBarHeight) / 2) {
			layoutParams.y += lyricRootView.getHeight();
			controlDockMode = 1;
		} else {
			layoutParams.y -= NumberUtil.dipToPx(context, context.getResources().getIntArray(R.array.minilyric_control_height_default_value)[0]);
			controlDockMode = 2;

		}
		windowManager.addView(controlView, layoutParams);
	}

	/**
	 * 弹出设置view
	 */
	private void placeSizeColorView(int[] lyricLocation, int[] controlLocation) {
		// Chooses layoutMode from the on-screen tops captured by the caller, with layoutParams.y
		// still at the control bar's y. Mode 1 requires the bar below the strip and room for the
		// panel below the bar.
		int lf_y = lyricLocation[1];
		int ctrl_y = controlLocation[1];
		if (ctrl_y > lf_y &&
				controlView.getHeight() + ctrl_y + NumberUtil.dipToPx(context, context.getResources().getIntArray(R.array.minilyric_size_and_color_height_default_value)[0]) < (screenHeight - statusBarHeight)) {
			layoutMode = 1;
			layoutParams.y += controlView.getHeight();
		} else if (windowY < (screenHeight - statusBarHeight) / 2) {
			// The panel goes above the strip: y moves up by the strip height and the panel height.
			// If that goes negative, windowY moves down by the overflow and the strip and bar are
			// re-added before placing again. Example: bar at 170, strip 120, panel 200 gives y =
			// -150, so windowY grows by 150.
			layoutMode = 2;
			layoutParams.y -= lyricRootView.getHeight();
			layoutParams.y -= NumberUtil.dipToPx(context, context.getResources().getIntArray(R.array.minilyric_size_and_color_height_default_value)[0]);
			if (layoutParams.y < 0) {
				windowY = 0 - layoutParams.y + windowY;
				int[] up_lyricLocation = new int[2];
				lyricRootView.getLocationOnScreen(up_lyricLocation);
				int[] up_controlLocation = new int[2];
				controlView.getLocationOnScreen(up_controlLocation);
				removeLyricView();
				removeControlView();
				addLyricView();
				addControlView();
				placeSizeColorView(up_lyricLocation, up_controlLocation);

			}
		} else {
			// The bar is above the strip here, so the panel goes straight above the bar, with the
			// same push-down when it would start above the screen.
			layoutMode = 3;


			layoutParams.y -= NumberUtil.dipToPx(context, context.getResources().getIntArray(R.array.minilyric_size_and_color_height_default_value)[0]);
			if (layoutParams.y < 0) {
				windowY = 0 - layoutParams.y + windowY;
				int[] up_lyricLocation = new int[2];
				lyricRootView.getLocationOnScreen(up_lyricLocation);
				int[] up_controlLocation = new int[2];
				controlView.getLocationOnScreen(up_controlLocation);
				removeLyricView();
				removeControlView();
				addLyricView();
				addControlView();
				placeSizeColorView(up_lyricLocation, up_controlLocation);

			}
		}
		// Detaches any earlier panel so addView never receives an attached view.
		removeSizeColorView();
		windowManager.addView(sizeColorView, layoutParams);
	}

	/**
	 * Detaches all three windows in any state, then restores windowY and clears viewAttached so
	 * later lock changes skip updateViewLayout.
	 */
	final void removeViews() {
		removeLyricView();
		removeControlView();
		removeSizeColorView();

		windowY = savedWindowY;
		viewAttached = false;
	}

	/**
	 * removeViewImmediate detaches synchronously, so an addView of the same view later in the same
	 * call works; the isShown check skips views that are not attached.
	 */
	final void removeLyricView() {
		if (lyricRootView != null && lyricRootView.isShown()) {
			windowManager.removeViewImmediate(lyricRootView);
		}
	}

	final void removeControlView() {
		if (controlView != null && controlView.isShown()) {
			windowManager.removeViewImmediate(controlView);
		}
	}

	final void removeSizeColorView() {
		if (sizeColorView != null && sizeColorView.isShown()) {
			windowManager.removeViewImmediate(sizeColorView);
		}
	}

	/**
	 * Each click first pushes the code-1 message back to 20 seconds from now.
	 */
	@Override
	public void onClick(View v) {
		handler.removeMessages(HANDLER_CANCEL_EDITMODE);
		handler.sendEmptyMessageDelayed(HANDLER_CANCEL_EDITMODE, LONG_EDIT_MODE_DURATION);

		// Resource arrays are read on each click; for sizes, index 1 is used as the minimum and
		// index 2 as the maximum.
		int[] minilyric_text_size_default = context.getResources().getIntArray(R.array.minilyr_text_size_default_value);
		int[] minilyric_text_color_default = context.getResources().getIntArray(R.array.mini_lyric_front_color_value);
		int[] back_text_color_default = context.getResources().getIntArray(R.array.mini_lyric_background_color_value);
		float currentTextSize = 0;
		switch (v.getId()) {
		case R.id.lyricView_layout:
			toggleControls();
			break;
		case R.id.minilycic_close:
			exitEditMode();
			Toast.makeText(context, R.string.app_widget_close_desktop_lyric, Toast.LENGTH_LONG).show();
			AppSettings.getInstance().setDesktopLyric(false);
			context.sendBroadcast(new Intent("com.zaltatro.android.music.hideminilyric"));
			context.sendBroadcast(new Intent("com.zaltatro.android.music.minilyricchanged"));
			break;
		// Only locking happens here; the notification built by updateLockState broadcasts the
		// lock-toggle action that show2 registers for.
		case R.id.minilycic_lock:
			if (!locked) {
				exitEditMode();
				Toast.makeText(context, "桌面歌词已锁定，请在通知栏里解锁", Toast.LENGTH_SHORT).show();
				updateLockState(R.string.mini_lyric_islock_title, R.string.mini_lyric_islock_message,
						R.drawable.minilyric_desktop_lock, true);
			}
			break;
		// Example: step 2 and a stored size of 20 give 22, which is applied, saved and laid out
		// only if it does not exceed the maximum; otherwise nothing changes.
		case R.id.minilycic_text_size_largen:
			currentTextSize = AppSettings.getInstance().getLyricDeskTextSize();
			LogUtil.logDebug("111", "current=" + currentTextSize);
			currentTextSize += textSizeStep;
			if (currentTextSize <= minilyric_text_size_default[2]) {
				lyricView.setTextSize(currentTextSize);
				AppSettings.getInstance().setLyricDeskTextSize(currentTextSize);
				repositionViews(true);
			}
			break;
		case R.id.minilycic_text_size_lessening:
			currentTextSize = AppSettings.getInstance().getLyricDeskTextSize();
			currentTextSize -= textSizeStep;
			if (currentTextSize >= minilyric_text_size_default[1]) {
				lyricView.setTextSize(currentTextSize);
				AppSettings.getInstance().setLyricDeskTextSize(currentTextSize);
				repositionViews(false);
			}
			break;
		// Slot n applies entry n-1 of both the front and background color arrays and saves both;
		// refresh later finds the slot again by matching the saved front color.
		case R.id.minilyric_text_color_setting_color1:
			selectColorIndex(1);
			lyricView.setFrontColor(minilyric_text_color_default[0]);
			lyricView.setBackgroundColor(back_text_color_default[0]);
			AppSettings.getInstance().setLyricDeskFrontColor(minilyric_text_color_default[0]);
			AppSettings.getInstance().setLyricDeskBackgroundColor(back_text_color_default[0]);
			break;
		case R.id.minilyric_text_color_setting_color2:
			selectColorIndex(2);
			lyricView.setFrontColor(minilyric_text_color_default[1]);
			lyricView.setBackgroundColor(back_text_color_default[1]);
			AppSettings.getInstance().setLyricDeskFrontColor(minilyric_text_color_default[1]);
			AppSettings.getInstance().setLyricDeskBackgroundColor(back_text_color_default[1]);
			break;
		case R.id.minilyric_text_color_setting_color3:
			selectColorIndex(3);
			lyricView.setFrontColor(minilyric_text_color_default[2]);
			lyricView.setBackgroundColor(back_text_color_default[2]);
			AppSettings.getInstance().setLyricDeskFrontColor(minilyric_text_color_default[2]);
			AppSettings.getInstance().setLyricDeskBackgroundColor(back_text_color_default[2]);
			break;
		case R.id.minilyric_text_color_setting_color4:
			selectColorIndex(4);
			lyricView.setFrontColor(minilyric_text_color_default[3]);
			lyricView.setBackgroundColor(back_text_color_default[3]);
			AppSettings.getInstance().setLyricDeskFrontColor(minilyric_text_color_default[3]);
			AppSettings.getInstance().setLyricDeskBackgroundColor(back_text_color_default[3]);
			break;
		case R.id.minilyric_text_color_setting_color5:
			selectColorIndex(5);
			lyricView.setFrontColor(minilyric_text_color_default[4]);
			lyricView.setBackgroundColor(back_text_color_default[4]);
			AppSettings.getInstance().setLyricDeskFrontColor(minilyric_text_color_default[4]);
			AppSettings.getInstance().setLyricDeskBackgroundColor(back_text_color_default[4]);
			break;
		// Sends the play/pause command to the playback service; the icon changes only when
		// updatePlayButton runs.
		case R.id.minilyric_control_toggle_btn_bg:
			ComponentName service = new ComponentName(context, KugouPlaybackService.class);
			Intent intent = new Intent("com.zaltatro.android.music.musicservicecommand.togglepause_from_widget");
			intent.setComponent(service);
			context.startService(intent);
			break;

		// Previous and next go through delayed, counted messages rather than calling the service
		// directly.
		case R.id.minilyric_control_prev_btn:
			sendPrevMessage();
			break;
		case R.id.minilyric_control_next_btn:
			sendNextMessage();
			break;
		// NEW_TASK is needed to start an activity from a context that may not be an Activity.
		case R.id.minilycic_open_mian_activity_btn:
			exitEditMode();

			Intent intent2 = new Intent(Intent.ACTION_MAIN);
			intent2.setComponent(new ComponentName(this.context, "com.zaltatro.android.app.MediaActivity"));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			context.startActivity(intent2);
			break;
		// Replacing the pending code-2 message means several taps within 200 ms produce one
		// message.
		case R.id.minilyric_text_size_color_setting_toggle:
			handler.removeMessages(HANDLER_EXCHANGE_TOGGLE_DOCK);
			handler.sendEmptyMessageDelayed(HANDLER_EXCHANGE_TOGGLE_DOCK, 200);
			break;
		}
	}

	/**
	 * Shows the pause icon while ServiceUtil reports playback, otherwise the play icon.
	 */
	public void updatePlayButton() {
		if (toggleButtonImage != null) {
			if (ServiceUtil.isPlaying()) {
				toggleButtonImage.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.minilyric_pause_button_default));
			} else {
				toggleButtonImage.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.minilyric_play_button_default));
			}
		}

	}

	/**
	 * Marks one of the five color icons and makes the other four transparent; any index outside 1
	 * to 5 changes nothing.
	 */
	private void selectColorIndex(int index) {
		switch (index) {
		case 1:
			colorIcon1.setImageResource(R.drawable.minilyric_font_color_selected);
			colorIcon2.setImageResource(R.color.transparent);
			colorIcon3.setImageResource(R.color.transparent);
			colorIcon4.setImageResource(R.color.transparent);
			colorIcon5.setImageResource(R.color.transparent);
			break;
		case 2:
			colorIcon2.setImageResource(R.drawable.minilyric_font_color_selected);
			colorIcon1.setImageResource(R.color.transparent);
			colorIcon3.setImageResource(R.color.transparent);
			colorIcon4.setImageResource(R.color.transparent);
			colorIcon5.setImageResource(R.color.transparent);
			break;
		case 3:
			colorIcon3.setImageResource(R.drawable.minilyric_font_color_selected);
			colorIcon1.setImageResource(R.color.transparent);
			colorIcon2.setImageResource(R.color.transparent);
			colorIcon4.setImageResource(R.color.transparent);
			colorIcon5.setImageResource(R.color.transparent);
			break;
		case 4:
			colorIcon4.setImageResource(R.drawable.minilyric_font_color_selected);
			colorIcon1.setImageResource(R.color.transparent);
			colorIcon2.setImageResource(R.color.transparent);
			colorIcon3.setImageResource(R.color.transparent);
			colorIcon5.setImageResource(R.color.transparent);
			break;
		case 5:
			colorIcon5.setImageResource(R.drawable.minilyric_font_color_selected);
			colorIcon1.setImageResource(R.color.transparent);
			colorIcon2.setImageResource(R.color.transparent);
			colorIcon3.setImageResource(R.color.transparent);
			colorIcon4.setImageResource(R.color.transparent);
			break;
		}
	}

	/**
	 * With the bar shown, everything is detached and the strip alone is re-added with a fade.
	 * Otherwise edit mode starts. In the upper half the strip is added first and the bar goes
	 * below it. In the lower half the bar is added above windowY, then the strip is added directly
	 * at windowY, which skips the position save in addLyricView.
	 */
	final void toggleControls() {
		layoutParams.y = windowY;
		if (controlView != null && controlView.isShown()) {
			exitEditMode();
			removeLyricView();
			removeControlView();
			removeSizeColorView();
			addLyricView();
			fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
			lyricViewLayout.startAnimation(fadeAnimation);
		} else {
			enterEditMode();
			removeLyricView();
			removeControlView();
			if (windowY < (screenHeight - statusBarHeight) / 2) {
				addLyricView();
				layoutParams.y += lyricRootView.getHeight();
				windowManager.addView(controlView, layoutParams);
				setToggleDown();
			} else {
				layoutParams.y -= NumberUtil.dipToPx(context, context.getResources().getIntArray(R.array.minilyric_control_height_default_value)[0]);
				windowManager.addView(controlView, layoutParams);
				layoutParams.y = windowY;
				windowManager.addView(lyricRootView, layoutParams);
				setToggleUp();
			}
		}
		// Posted without removing earlier code-1 messages.
		handler.sendEmptyMessageDelayed(HANDLER_CANCEL_EDITMODE, LONG_EDIT_MODE_DURATION);
	}

	/**
	 * Rebuilds the windows at windowY, restores the arrow and the selected color slot, then flips
	 * the panel. If it is showing, only the strip and bar come back; if not, the panel is placed
	 * again from screen positions captured before detaching.
	 */
	final void refresh() {
		updating = true;

		LogUtil.logDebug("test", "111-- thread=" + Thread.currentThread().getName());
		layoutParams.x = 0;
		layoutParams.y = windowY;
		if (toggleState == 0) {
			setToggleDown();
		} else {
			setToggleUp();
		}
		int[] minilyric_text_color_default = context.getResources().getIntArray(R.array.mini_lyric_front_color_value);
		int lyricColor = AppSettings.getInstance().getLyricDeskFrontColor();
		LogUtil.logDebug("test", "222--");
		// Scans the front-color array for the saved color; with no match no slot changes, and with
		// duplicate entries the last match is selected.
		for (int i = 0; i < minilyric_text_color_default.length; i++) {
			if (lyricColor == minilyric_text_color_default[i]) {
				if (i < minilyric_text_color_default.length) {

					selectColorIndex(i + 1);
				} else {
					selectColorIndex(0);
				}
			}
		}
		LogUtil.logDebug("test", "333--");
		if(sizeColorLayout !=null && sizeColorLayout.isShown()){
			long time = System.currentTimeMillis();
			removeLyricView();
			removeControlView();
			removeSizeColorView();
			LogUtil.logDebug("test", "T11- T1耗时："+(System.currentTimeMillis()-time));
			addLyricView();
			addControlView();
			LogUtil.logDebug("test", "T2- T1耗时："+(System.currentTimeMillis()-time));
		}else{
		// Screen positions are read while the views are still attached, since placeSizeColorView
		// needs them after the views are removed and re-added.
		int[] lyricLocation = new int[2];
		lyricRootView.getLocationOnScreen(lyricLocation);
		int[] controlLocation = new int[2];
		controlView.getLocationOnScreen(controlLocation);
		long time = System.currentTimeMillis();
		removeLyricView();
		removeControlView();
		removeSizeColorView();
		LogUtil.logDebug("test", "T31-T3耗时："+(System.currentTimeMillis()-time));
		addLyricView();
		addControlView();
		placeSizeColorView(lyricLocation, controlLocation);
		LogUtil.logDebug("test", "T4-T3耗时："+(System.currentTimeMillis()-time));
		}

		LogUtil.logDebug("test", "444--");
		updating = false;
	}

	/**
	 * State 0 pairs with the up arrow, state 1 with the down arrow; refresh relies on this
	 * pairing.
	 */
	private void setToggleUp() {
		toggleState = 0;
		sizeToggleButton.setImageResource(R.drawable.minilycic_trangle_up);
	}

	private void setToggleDown() {
		toggleState = 1;
		sizeToggleButton.setImageResource(R.drawable.minilycic_trangle_down);
	}

	/**
	 * Edit mode is shown by the edit background plus the close button; exitEditMode reverts both.
	 */
	private void enterEditMode() {
		lyricView.setBackgroundResource(R.drawable.minilyric_editmode_bg);
		lyricRootView.findViewById(R.id.minilycic_close).setVisibility(View.VISIBLE);
	}

	public void exitEditMode() {
		lyricView.setBackgroundResource(R.color.transparent);
		lyricRootView.findViewById(R.id.minilycic_close).setVisibility(View.GONE);
	}

	/**
	 * Locking adds FLAG_NOT_TOUCHABLE, so touches reach the apps beneath the strip. The bar and
	 * panel are removed and the strip returns to its stored location. The notification uses id 49,
	 * which cancelNotification also uses.
	 */
	final void updateLockState(int titleId, int summaryId, int iconId, boolean locked) {
		this.locked = locked;
		AppSettings.getInstance().setDesktopLyricLocked(locked);
		if (locked) {
			layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCHABLE;
		} else {
			layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		removeControlView();
		removeSizeColorView();
		layoutParams.y = AppSettings.getInstance().getDesktopLyricLocation();
		if (viewAttached) {
			windowManager.updateViewLayout(lyricRootView, layoutParams);
		}

		// Kept in a field so cancelNotification can reach the same manager later.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		final CharSequence tickerText = "";
		final long timestamp = System.currentTimeMillis();

		final Notification notification = new Notification(iconId, tickerText, timestamp);
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// Custom layout with the given icon and title/message strings, tinted with the detected
		// platform title color when one was found.
		final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.mini_lyric_notifacation);
		contentView.setImageViewResource(R.id.image, iconId);
		contentView.setTextViewText(R.id.mini_lyric_notifacation_title, context.getString(titleId));
		contentView.setTextViewText(R.id.mini_lyric_notifacation_message, context.getString(summaryId));
		if (null != titleTextColor) {
			contentView.setTextColor(R.id.mini_lyric_notifacation_title, titleTextColor);
			contentView.setTextColor(R.id.mini_lyric_notifacation_message, titleTextColor);
		}
		notification.contentView = contentView;

		// Add an intent to act as a user toggle action
		Intent intent = new Intent();
		intent.putExtra("locked", locked);
		intent.setAction("com.zaltatro.android.minilyric.islock");
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;

		notificationManager.notify(49, notification);
	}

	private void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(49);
		}
	}

	/**
	 * After a size change, converts the strip's on-screen top to window y by subtracting the
	 * status bar height, saves it, and restacks. Mode 1 puts the bar below the strip and the panel
	 * below the bar. Mode 2 moves only the bar, because the panel sits above the strip. Mode 3
	 * puts the bar and panel above. Example: screen top 460, status bar 60, so y 400; strip 120
	 * growing puts the bar at 522.
	 */
	private void repositionViews(boolean isLarger) {
		switch (layoutMode) {
		case 1:

			int[] lyricLocation = new int[2];
			lyricRootView.getLocationOnScreen(lyricLocation);

			layoutParams.y = lyricLocation[1] - statusBarHeight;
			if (viewAttached) {
				windowManager.updateViewLayout(lyricRootView, layoutParams);
				windowY = layoutParams.y;
				AppSettings.getInstance().setDesktopLyricLocation(layoutParams.y);
				if (isLarger) {
					layoutParams.y += lyricRootView.getHeight() + 2;
				} else {
					layoutParams.y += lyricRootView.getHeight() - 2;
				}
				windowManager.updateViewLayout(controlView, layoutParams);
				layoutParams.y += controlView.getHeight();
				windowManager.updateViewLayout(sizeColorView, layoutParams);
			}

			break;
		case 2:

			int[] up_lyricLocation = new int[2];
			lyricRootView.getLocationOnScreen(up_lyricLocation);

			layoutParams.y = up_lyricLocation[1] - statusBarHeight;
			if (viewAttached) {
				windowManager.updateViewLayout(lyricRootView, layoutParams);
				windowY = layoutParams.y;
				AppSettings.getInstance().setDesktopLyricLocation(layoutParams.y);
				if (isLarger) {
					layoutParams.y += lyricRootView.getHeight() + 2;
				} else {
					layoutParams.y += lyricRootView.getHeight() - 2;
				}
				windowManager.updateViewLayout(controlView, layoutParams);
			}

			break;
		case 3:

			int[] below_lyricLocation = new int[2];
			lyricRootView.getLocationOnScreen(below_lyricLocation);

			layoutParams.y = below_lyricLocation[1] - statusBarHeight;
			if (viewAttached) {
				windowManager.updateViewLayout(lyricRootView, layoutParams);
				windowY = layoutParams.y;
				AppSettings.getInstance().setDesktopLyricLocation(layoutParams.y);
				if (isLarger) {
					layoutParams.y -= controlView.getHeight() + 2;
				} else {
					layoutParams.y -= controlView.getHeight() - 2;
				}
				windowManager.updateViewLayout(controlView, layoutParams);
				layoutParams.y -= sizeColorView.getHeight();
				windowManager.updateViewLayout(sizeColorView, layoutParams);
			}

			break;
		}
	}

	/**
	 * Recursively looks for the TextView showing the sample text and stores
	 * its default text color and text size.
	 */
	private boolean findDefaultTextColor(ViewGroup group) {
		// Depth-first search over the inflated notification. It returns true only when the match
		// is a direct child of group, though a deeper match still sets both fields.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				if (SAMPLE_TEXT.equals(textView.getText().toString())) {
					titleTextColor = textView.getTextColors().getDefaultColor();
					titleTextSize = textView.getTextSize();

					DisplayMetrics metrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(metrics);

					// Converts pixels to scaled pixels, e.g. 33 px at scaledDensity 3 gives 11.
					titleTextSize /= metrics.scaledDensity;
					return true;
				}
			}
			if (child instanceof ViewGroup) {
				findDefaultTextColor((ViewGroup) group.getChildAt(i));
			}
		}
		return false;
	}

	/**
	 * Gets the default notification title text color for the current
	 * OS. This color is later used to keep a consistent UI when
	 * creating new notifications.
	 */
	private void initDefaultTextColor() {
		// Renders a notification content view titled with the sample text into a throwaway
		// LinearLayout, then searches it for the title's color. Any exception leaves
		// titleTextColor null.
		if (titleTextColor == null) {
			try {
				Notification notification = new Notification();
				notification.contentView = new Notification.Builder(context).setContentTitle(SAMPLE_TEXT)
						.setContentText("Utest").createContentView();
				// Creates a new layout to compute style on
				LinearLayout dummyLayout = new LinearLayout(context);
				View dummyViews = notification.contentView.apply(context, dummyLayout);
				ViewGroup vg = (ViewGroup) dummyViews;
				findDefaultTextColor(vg);
				dummyLayout.removeAllViews();
			} catch (Exception e) {
				titleTextColor = null;
			}
		}
	}

	/**
	 * Posts a delayed next-track message tagged with the current click count.
	 */
	private void sendNextMessage() {
		// Example: three quick taps post messages with arg2 1, 2 and 3, each due 200 ms after its
		// tap.
		synchronized (nextLock) {
			nextSeq++;
		}
		Message msg = handler.obtainMessage(HANDLER_NEXT_BUTTON);
		msg.arg2 = nextSeq;
		handler.sendMessageDelayed(msg, 200);
	}

	/**
	 * Posts a delayed previous-track message tagged with the current click count.
	 */
	private void sendPrevMessage() {
		synchronized (prevLock) {
			prevSeq++;
		}
		Message msg = handler.obtainMessage(HANDLER_PREV_BUTTON);
		msg.arg2 = prevSeq;
		handler.sendMessageDelayed(msg, 200);
	}

	/**
	 * Shared by onClick, toggleControls and the previous/next senders; field initialisation
	 * creates it before the constructor body runs.
	 */
	private Handler handler = new WidgetHandler(this);

}
