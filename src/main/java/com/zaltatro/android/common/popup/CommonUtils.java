package com.zaltatro.android.common.popup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import android.app.Activity;
import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltatro.android.app.ChannelUtil;
import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.dialog.DialogDelete;
import com.zaltatro.android.app.dialog.OfflineSettingDialog;
import com.zaltatro.android.app.dialog.SongInfoDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LoginUserInfo;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.ScreenSize;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.useraccount.CloudLoginFragment;
import com.zaltatro.android.app.ViewPagerFrameworkActivity;
import com.zaltatro.android.app.ViewPagerFrameworkFragment;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.ChannelDao;
import com.zaltatro.framework.database.ChannelListsTable;
import com.zaltatro.framework.database.MvDao;
import com.zaltatro.framework.download.P2PDownloadManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.link.ShareUrlBuilder;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.setting.operator.PlaySettings;
import com.zaltatro.tv.android.R;

/**
 * The app's shared helpers: device and client info, network state, storage paths, song quality,
 * image URLs, prompts and the common song actions.
 */
public class CommonUtils {

	private static String channelId;
	private static ClientInfo clientInfo;
	private static String deviceId;
	private static final Random random = new Random();

	// ------------------------------------------------------------------ version, channel, device

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static int getVersionCode() {
		return getVersionCode(KugouApplication.getAppContext());
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The distribution channel, read once: the activated channel saved by ChannelUtil, else the
	 * bundled R.raw.channel (GB2312).
	 */
	public static synchronized String getChannelId(Context context) {
		if (channelId == null) {
			String channel = ChannelUtil.getChannel(context);
			channelId = channel == null ? "" : channel.trim();
		}
		return channelId;
	}

	/** The whole raw resource as text in the given charset; null when it cannot be read. */
	public static String readRawResource(Context context, int resId, String charset) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(resId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return new String(out.toByteArray(), charset);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The platform id sent as "plat": 0 is this Android client. */
	public static String getPlatform(Context context) {
		return "0";
	}

	/**
	 * The phone's IMEI. From Android 10 on only privileged apps may read it; the Android id then
	 * stands in, so every caller still gets one stable id per device.
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
				imei = tm.getDeviceId();
		} catch (SecurityException e) {
			imei = null;
		}
		if (TextUtils.isEmpty(imei))
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return imei == null ? "" : imei;
	}

	/** The subscriber id (IMSI), or "" when it may not be read. */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The machine id (mid): the MD5 of the IMEI, so it parses as a hex number. */
	public static synchronized String getDeviceId(Context context) {
		if (deviceId == null)
			deviceId = new com.zaltatro.framework.common.utils.Encryptor().encrypt(getImei(context));
		return deviceId;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/** The ROM build shown in reports. */
	public static String getRom() {
		return Build.DISPLAY;
	}

	public static String getOem(Context context) {
		return Build.MANUFACTURER;
	}

	/** The Android release, e.g. "4.0.3". */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The mobile network code of the SIM operator; "" without one. */
	public static String getMnc(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		return operator != null && operator.length() > 3 ? operator.substring(3) : "";
	}

	/** The cell id of the serving cell, or "" when unknown. */
	public static String getCid(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			android.telephony.CellLocation location = tm == null ? null : tm.getCellLocation();
			if (location instanceof android.telephony.gsm.GsmCellLocation)
				return String.valueOf(((android.telephony.gsm.GsmCellLocation) location).getCid());
		} catch (SecurityException e) {
		}
		return "";
	}

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/** The User-Agent of the app's HTTP requests, e.g. "Android403-AndroidPhone-5030". */
	public static String getUserAgent() {
		Context context = KugouApplication.getAppContext();
		return "Android" + getOsVersion().replace(".", "") + "-AndroidPhone-" + getVersionCode(context);
	}

	/** The client fields sent with most requests, built once; the network type is refreshed. */
	public static synchronized ClientInfo getClientInfo(Context context) {
		if (clientInfo == null) {
			int[] size = getScreenSize(context);
			ClientInfo info = new ClientInfo();
			info.setImei(getImei(context));
			info.setVersion(String.valueOf(getVersionCode(context)));
			info.setApiVersion(String.valueOf(getAndroidVersion()));
			info.setSdk(getAndroidVersion());
			info.setPlatId(getPlatform(context));
			info.setPlatform(getPlatform(context));
			info.setChannel(getChannelId(context));
			info.setModel(getDeviceModel());
			info.setSystem(getOsVersion());
			info.setResolution(size[0] + "*" + size[1]);
			clientInfo = info;
		}
		clientInfo.setNetType(getNetworkType(context));
		return clientInfo;
	}

	// ------------------------------------------------------------------ screen

	/** Width and height of the display in pixels, portrait order: {width, height}. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int w = Math.min(metrics.widthPixels, metrics.heightPixels);
		int h = Math.max(metrics.widthPixels, metrics.heightPixels);
		return new int[] { w, h };
	}

	/** The screen class: XSCREEN from 540 px wide, HSCREEN from 480, else NORMAL. */
	public static ScreenSize getScreenType(Context context) {
		int width = getScreenSize(context)[0];
		if (width >= 540)
			return ScreenSize.XSCREEN;
		if (width >= 480)
			return ScreenSize.HSCREEN;
		return ScreenSize.NORMAL;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Default height of a sliding list header: half the screen width. */
	public static int getSlideHeaderHeight() {
		DisplayMetrics metrics = KugouApplication.getAppContext().getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
	}

	// ------------------------------------------------------------------ network

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(KugouApplication.getAppContext());
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * "wifi", "2G", "3G", "4G", or "unknown" for another or no connection.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "unknown";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return "unknown";
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return "unknown";
		default:
			return "3G";
		}
	}

	/** The name of the mobile network subtype, e.g. "EDGE"; "" when not on mobile data. */
	public static String getNetworkSubtype(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE)
			return "";
		return info.getSubtypeName();
	}

	/** The APN of the mobile connection in lower case (e.g. "cmwap"); "" otherwise. */
	public static String getApnName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null)
			return "";
		return info.getExtraInfo().toLowerCase(Locale.US);
	}

	/** True on a WAP APN, whose traffic must go through the carrier proxy. */
	public static boolean isProxyEnabled(Context context) {
		return getApnName(context).contains("wap");
	}

	/**
	 * True when network use is off because the user allowed the network on wifi only (the
	 * OFFLINE_MODE setting) and the phone is not on wifi.
	 */
	public static boolean isOfflineMode(Context context) {
		return AppSettings.getInstance().isOfflineMode() && !isWifiConnected(context);
	}

	/** The IP address of the URL's host, or "" when it cannot be resolved. */
	public static String getHostIp(String url) {
		try {
			return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static void openNetworkSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	public static void showNetworkUnavailableTip(Activity activity) {
		Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
	}

	// ------------------------------------------------------------------ storage

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The root for choosing a download folder: the SD card, or null without one. */
	public static String getDownloadPath() {
		return isSdCardMounted() ? getSdcardPath() : null;
	}

	/** Free space on the SD card in MB. */
	public static long getAvailableSize() {
		if (!isSdCardMounted())
			return 0L;
		StatFs stat = new StatFs(getSdcardPath());
		return stat.getAvailableBytes() / (1024L * 1024L);
	}

	/** At least 10 MB free on the SD card. */
	public static boolean hasEnoughSpace() {
		return getAvailableSize() >= 10L;
	}

	/** The file name with extension: "/a/b/c.mp3" gives "c.mp3". */
	public static String getFileName(String path) {
		if (path == null)
			return "";
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The folder of the path, with no trailing slash: "/a/b/c.mp3" gives "/a/b". */
	public static String getParentPath(String path) {
		if (path == null)
			return "";
		int slash = path.lastIndexOf('/');
		return slash > 0 ? path.substring(0, slash) : "/";
	}

	/** Cache file of a played net song: "&lt;dir&gt;&lt;name&gt;_&lt;hash&gt;_&lt;quality&gt;.&lt;ext&gt;.kgtmp" (DirectoryPaths.TEMP_SUFFIX). */
	private static String buildCacheFile(String dir, String name, String hash, String ext, int quality) {
		return dir + StringUtil.removeIllegalFileChars(name) + "_" + hash + "_" + quality + "." + ext + DirectoryPaths.TEMP_SUFFIX;
	}

	public static String buildDefaultCachePath(String name, String hash, String ext, int quality) {
		return buildCacheFile(DirectoryPaths.DEFAULT_CACHE_DIR, name, hash, ext, quality);
	}

	public static String buildRadioCachePath(String name, String hash, String ext, int quality) {
		return buildCacheFile(DirectoryPaths.RADIO_CACHE_DIR, name, hash, ext, quality);
	}

	public static String buildFavoritePath(String name, String hash, String ext, int quality) {
		return buildCacheFile(DirectoryPaths.FAVORITE_DIR, name, hash, ext, quality);
	}

	/** Target of a downloaded song: the download folder, "&lt;name&gt;.&lt;ext&gt;". */
	public static String getDownloadTargetPath(Context context, String name, String currentPath) {
		String dir = AppSettings.getInstance().getDownloadedFolder();
		if (!dir.endsWith("/"))
			dir = dir + "/";
		if (currentPath != null && currentPath.endsWith(DirectoryPaths.TEMP_SUFFIX))
			currentPath = currentPath.substring(0, currentPath.length() - DirectoryPaths.TEMP_SUFFIX.length());
		String ext = currentPath == null || currentPath.lastIndexOf('.') < 0 ? "mp3"
				: currentPath.substring(currentPath.lastIndexOf('.') + 1);
		// The caller passes the record's file name, which carries its extension already.
		if (name.lastIndexOf('.') > 0)
			name = name.substring(0, name.lastIndexOf('.'));
		return dir + StringUtil.removeIllegalFileChars(name) + "." + ext;
	}

	/** A cached song is usable when its file exists and is not empty. */
	public static boolean isCacheValid(String path, long playTime) {
		File file = path == null ? null : new File(path);
		return file != null && file.exists() && file.length() > 0;
	}

	// ------------------------------------------------------------------ scan

	/** The saved excluded scan folders (AppStateSettings filter paths, separated by ","). */
	public static HashSet getExcludedFolders(Context context) {
		HashSet set = new HashSet();
		String paths = AppStateSettings.getInstance().getFilterPaths();
		if (!TextUtils.isEmpty(paths)) {
			for (String path : paths.split(",")) {
				if (!TextUtils.isEmpty(path))
					set.add(path);
			}
		}
		return set;
	}

	/** The paths that failed to scan, from the private file "scan.log" (":" separated). */
	public static List readScanFailureList(Context context) {
		ArrayList list = new ArrayList();
		InputStream in = null;
		try {
			in = context.openFileInput("scan.log");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			String text = new String(out.toByteArray(), "UTF-8");
			for (String path : text.split(":")) {
				if (path.length() > 0)
					list.add(path);
			}
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return list;
	}

	public static void writeScanFailureList(Context context, String paths) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput("scan.log", Context.MODE_PRIVATE);
			out.write(paths.getBytes("UTF-8"));
		} catch (IOException e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// ------------------------------------------------------------------ song quality

	/**
	 * The quality level of a song file: SUPER for lossless (flac, ape), HIGHEST from 320 kbps,
	 * HIGH from 128 kbps, LOW below. Returns the SongQuality value.
	 */
	public static int getQualityValue(int bitrate, String ext) {
		if (ext != null && (ext.equalsIgnoreCase("flac") || ext.equalsIgnoreCase("ape")))
			return SongQuality.QUALITY_SUPER.getValue();
		if (bitrate >= 320)
			return SongQuality.QUALITY_HIGHEST.getValue();
		if (bitrate >= 128)
			return SongQuality.QUALITY_HIGH.getValue();
		return SongQuality.QUALITY_LOW.getValue();
	}

	/**
	 * The quality to play a net song at, from the NETPLAY_TYPE_KEY setting: LOW, HIGH, or AUTO
	 * (high on wifi, low on mobile).
	 */
	public static SongQuality getPlayQuality(Context context) {
		String type = AppSettings.getInstance().getNetPlayType();
		if ("LOW".equals(type))
			return SongQuality.QUALITY_LOW;
		if ("HIGH".equals(type))
			return SongQuality.QUALITY_HIGH;
		return isWifiConnected(context) ? SongQuality.QUALITY_HIGH : SongQuality.QUALITY_LOW;
	}

	public static boolean isHighQuality(Context context) {
		return getPlayQuality(context) == SongQuality.QUALITY_HIGH;
	}

	// ------------------------------------------------------------------ image URLs

	/**
	 * Side in pixels of a server image: type 1 list icons (a quarter of the screen width), 2
	 * medium (a third), 3 large (half); big doubles it.
	 */
	public static int getImageSize(Context context, int type, boolean big) {
		int width = getScreenSize(context)[0];
		int size;
		switch (type) {
		case 1:
			size = width / 4;
			break;
		case 2:
			size = width / 3;
			break;
		default:
			size = width / 2;
			break;
		}
		return big ? size * 2 : size;
	}

	/** The size of user avatars, as sent in "size". */
	public static int getAvatarSize(Context context) {
		return getImageSize(context, 1, false);
	}

	/** Fills the "{size}" placeholder of a server image URL with getImageSize. */
	public static String buildImageUrl(Context context, String url, int type, boolean big) {
		if (url == null)
			return "";
		return url.replace("{size}", String.valueOf(getImageSize(context, type, big)));
	}

	/** A server image path made absolute against the image host; full URLs stay. */
	public static String toAbsoluteUrl(String url) {
		if (url == null || url.startsWith("http://") || url.startsWith("https://"))
			return url;
		return ServerConfig.getInstance().getImageHostUrl() + (url.startsWith("/") ? url.substring(1) : url);
	}

	/** The image URL asked in width x height ("{size}" placeholder or width/height parameters). */
	public static String resizeUrl(String url, int width, int height) {
		if (url == null)
			return null;
		if (url.contains("{size}"))
			return url.replace("{size}", width + "x" + height);
		return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
	}

	// ------------------------------------------------------------------ prompts

	/**
	 * Network use is off ("network on wifi only" and no wifi): offers to switch the setting off
	 * (OfflineSettingDialog).
	 */
	public static void showOfflineModeDialog(Activity activity) {
		if (activity == null || activity.isFinishing())
			return;
		new OfflineSettingDialog(activity).show();
	}

	/** Opens the login page (CloudLoginFragment) on the activity's fragment stack. */
	public static void startLogin(Activity activity, boolean fromList, boolean fromVip) {
		if (activity instanceof ViewPagerFrameworkActivity) {
			ViewPagerFrameworkFragment current = ((ViewPagerFrameworkActivity) activity).getCurrentFragment();
			if (current != null)
				current.startFragment(CloudLoginFragment.class, null);
		}
	}

	/** A dialog that asks the user to log in; its button opens the login page. */
	public static void showLoginDialog(final DelegateFragment fragment, String title, String message) {
		final Activity activity = fragment.getActivity();
		if (activity == null)
			return;
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.common_dialog_login, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startLogin(activity, false, false);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	// ------------------------------------------------------------------ song actions

	public static void showSongInfo(KGSong song, DelegateFragment fragment) {
		showSongInfo(song, fragment, false);
	}

	/** The song info dialog; trialMode shows the size of the lossless file of a net song. */
	public static void showSongInfo(KGSong song, DelegateFragment fragment, boolean trialMode) {
		SongInfoDialog dialog = new SongInfoDialog(fragment);
		dialog.setSong(song);
		dialog.setTrialMode(trialMode);
		dialog.show();
	}

	/** The add-to-playlist dialog for one song. */
	public static void addToPlaylist(Activity activity, KGSong song, long param) {
		ArrayList list = new ArrayList(1);
		list.add(song);
		PlaylistManager.getInstance().showAddToPlaylistDialog(activity, list, param);
	}

	/**
	 * The delete dialog for the songs selected in edit mode; deleteType picks the list kind, the
	 * intent carries the list title and id ("mTitle", "playlist").
	 */
	public static void startDeleteSongs(Activity activity, KGSong[] songs, int deleteType, Intent intent) {
		String title = intent == null ? null : intent.getStringExtra("mTitle");
		long listId = getListId(intent);
		new DialogDelete(activity, new ArrayList(Arrays.asList(songs)), title, listId, listId, true, deleteType, 0,
				songs.length).show();
	}

	/** The "playlist" extra, put as an int or a long; 0 without one. */
	private static long getListId(Intent intent) {
		Object id = intent == null || intent.getExtras() == null ? null : intent.getExtras().get("playlist");
		return id instanceof Number ? ((Number) id).longValue() : 0L;
	}

	/** The delete dialog for one song; the intent carries the list title and id. */
	public static void deleteSong(Activity activity, KGSong song, int deleteType, Intent intent) {
		ArrayList list = new ArrayList(1);
		list.add(song);
		String title = intent == null ? null : intent.getStringExtra("mTitle");
		long listId = getListId(intent);
		new DialogDelete(activity, list, title, listId, listId, false, deleteType, 0, 1).show();
	}

	/** Sends a song file to another app (share sheet). */
	public static void sendSong(Activity activity, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("audio/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(intent, "发送到"));
	}

	/** Sets the audio file as ringtone (type: RingtoneManager.TYPE_*); true on success. */
	public static boolean setRingtone(Context context, int type, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists())
			return false;
		try {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			android.database.Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.DATA + "=?",
					new String[] { path }, null);
			Uri ringUri = null;
			if (cursor != null) {
				if (cursor.moveToFirst())
					ringUri = Uri.withAppendedPath(uri, String.valueOf(cursor.getLong(0)));
				cursor.close();
			}
			if (ringUri == null) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, path);
				values.put(MediaStore.MediaColumns.TITLE, StringUtil.getFileName(path));
				ringUri = context.getContentResolver().insert(uri, values);
			}
			if (ringUri == null)
				return false;
			// The platform keeps one setting a type: TYPE_ALL sets each of its three.
			for (int one : new int[] { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM })
				if ((type & one) != 0)
					RingtoneManager.setActualDefaultRingtoneUri(context, one, ringUri);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Path of the downloaded MV with this hash, or "" when it is not on the phone. */
	public static String findLocalMvPath(Context context, String hash, String name, String singer) {
		MV mv = MvDao.getByHash(hash);
		if (mv == null || TextUtils.isEmpty(mv.getFilePath()) || !new File(mv.getFilePath()).exists())
			return "";
		return mv.getFilePath();
	}

	/** Position of the playing song in the list, or -1. */
	public static int findPlayingPosition(List songs) {
		if (songs == null)
			return -1;
		for (int i = 0; i < songs.size(); i++) {
			Object song = songs.get(i);
			if (song instanceof KGSong && ServiceUtil.isCurrentSong((KGSong) song))
				return i;
		}
		return -1;
	}

	/**
	 * The position to seek to, position ms into a song lasting duration ms, capped at the buffered
	 * part (bufferedProgress is the seek bar's secondary progress, 0..1000).
	 */
	public static long computeSeekPosition(long duration, long position, int bufferedProgress) {
		long buffered = duration * bufferedProgress / 1000L;
		return position > buffered ? buffered : position;
	}

	/** A menu for a popup (the right-hand row menu and the title menus). */
	public static Menu createMenu(Context context) {
		return new PopupMenu(context, new View(context)).getMenu();
	}

	// ------------------------------------------------------------------ system actions

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens a file with the app registered for its type. */
	public static void openFile(Context context, String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the URL in the browser. */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void sendEmail(Activity activity, String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		activity.startActivity(intent);
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km != null && km.isKeyguardLocked();
	}

	public static boolean isLocationAvailable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}

	/** True when the component (e.g. the splash activity) is not disabled. */
	public static boolean isSplashEnabled(Context context) {
		int state = context.getPackageManager().getComponentEnabledSetting(
				new ComponentName(context, "com.zaltatro.android.app.splash.SplashActivity"));
		return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}

	public static void enableComponent(Context context, String className) {
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public static int getCurrentVolume(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static boolean isMuted(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	/** Sets the music stream volume. */
	public static void setVolume(int volume) {
		AudioManager am = (AudioManager) KugouApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public static void ensureMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new IllegalStateException("must be called on the main thread");
	}

	// ------------------------------------------------------------------ formatting

	/** The sampling percentage as stored text, e.g. 12.5f gives "12.5". */
	public static String formatPercent(float percent) {
		return String.valueOf(percent);
	}

	/** True with the given chance in percent (0..100): decides whether this client samples. */
	public static boolean pickByPercent(float percent) {
		return random.nextFloat() * 100f < percent;
	}

	public static String getStackTraceString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/** A tag value of a song file without padding and NUL characters. */
	public static String cleanTag(String tag) {
		if (tag == null)
			return null;
		return tag.replace("\u0000", "").trim();
	}

	/** A song can be synced when it has a hash or a title. */
	public static boolean isValidSong(String hash, String title) {
		return !TextUtils.isEmpty(hash) || !TextUtils.isEmpty(title);
	}

	// ------------------------------------------------------------------ settings and app state

	/** True when the screen is kept on while the app shows (the SCREEN_ON_KEY setting). */
	public static boolean isScreenOnAllowed(Context context) {
		return AppSettings.getInstance().getBoolean("SCREEN_ON_KEY", false);
	}

	/** Keeps the activity's screen on, or lets it turn off, as the setting says. */
	public static void applyScreenOnSetting(Activity activity) {
		if (isScreenOnAllowed(activity))
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static String getScreenOnSummary(Context context) {
		return isScreenOnAllowed(context) ? "使用时屏幕保持常亮" : "屏幕按系统设置熄灭";
	}

	/** The desktop lyric needs the overlay permission; without it the tip is shown. */
	public static boolean shouldPromptDesktopLyric(Context context) {
		return !Settings.canDrawOverlays(context);
	}

	/** The app's own lock screen is offered when the system lock screen is not a secure one. */
	public static boolean isLockScreenSupported(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km != null && !km.isKeyguardSecure();
	}

	/** Installed from an app market (an installer package is recorded). */
	public static boolean isMarketChannel(Context context) {
		try {
			return context.getPackageManager().getInstallerPackageName(context.getPackageName()) != null;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Market installs are updated by their market, so the app's own update check is off. */
	public static boolean isUpdateCheckEnabled(Context context) {
		return !isMarketChannel(context);
	}

	/** The apps entry shows when the server gives an app market URL. */
	public static boolean isAppsEntryEnabled(Context context) {
		return !TextUtils.isEmpty(ServerConfig.getInstance().getAppMarketUrl());
	}

	/** True on the first run after an update: the saved version code is older. */
	public static boolean isVersionUpgraded(Context context) {
		return AppStateSettings.getInstance().getVersionCode() < getVersionCode(context);
	}

	/** VIP-only songs are marked for users who are not VIP. */
	public static boolean isVipMarkEnabled(Context context) {
		return !PlayerBridge.isVip();
	}

	/** The P2P download engine (native jp2p) is available. */
	public static boolean isP2pVersion() {
		return P2PDownloadManager.getInstance().isP2pSupported();
	}

	/** Debuggable builds trace every event instead of a sample. */
	public static boolean isTraceForced() {
		return (KugouApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** Downloads may use the network unless it is off ("network on wifi only" without wifi). */
	public static boolean isDownloadAllowed() {
		return !isOfflineMode(KugouApplication.getAppContext());
	}

	/** The player has a current song. */
	public static boolean isPlayerReady() {
		return ServiceUtil.getCurrentSong() != null;
	}

	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName()))
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		return false;
	}

	/** Asks for the storage permission the song files need, when it is not granted yet. */
	public static void checkStoragePermission(Activity activity) {
		String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
				: Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			activity.requestPermissions(new String[] { permission }, 0);
	}

	/** Window features must be asked before the content is set: a plain window without title. */
	public static void prepareActivity(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Gives up the audio focus of the music stream. */
	public static void abandonFocus(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			am.abandonAudioFocus(null);
	}

	/** The contact the feedback form suggests: the logged-in user's name. */
	public static String getDefaultContact(Context context) {
		return AppStateSettings.getInstance().getLoveUsername();
	}

	/** Most files kept in the default play cache. */
	public static int getMaxCacheCount(Context context) {
		return AppSettings.getInstance().getInt("max_cache_count", 100);
	}

	/** The cache key of the logged-in user (the user id; 0 when nobody is logged in). */
	public static String getUserKey() {
		return String.valueOf(PlayerBridge.getListSize());
	}

	/** Whether the invite code was accepted on this install. */
	public static boolean isInvited(Context context) {
		return AppSettings.getInstance().getBoolean("invite_checked", false);
	}

	public static void markInvited(Context context) {
		AppSettings.getInstance().putBoolean("invite_checked", true);
	}

	/** The avatar at this URL is not saved yet (another URL, or the file is gone). */
	public static boolean needsDownload(Context context, String imageUrl) {
		AppStateSettings settings = AppStateSettings.getInstance();
		return !TextUtils.equals(imageUrl, settings.getUserImageUrl())
				|| !new File(settings.getUserImageSavePath()).exists();
	}

	/** Moves the radio channel to the front of the play history. */
	public static void reportChannelPlay(int fmId, int fmType) {
		ContentValues values = new ContentValues(1);
		values.put("history", ChannelDao.getMaxHistory());
		KugouApplication.getAppContext().getContentResolver().update(ChannelListsTable.contentUri, values,
				"fmid = ? AND fmtype = ?", new String[] { String.valueOf(fmId), String.valueOf(fmType) });
	}

	/** Saves the play page as the image shared with it (DirectoryPaths.PLAY_PAGE_IMAGE). */
	public static void bindPlayPageView(Activity activity, View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
			return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = null;
		try {
			new File(DirectoryPaths.PLAY_PAGE_IMAGE).getParentFile().mkdirs();
			out = new FileOutputStream(DirectoryPaths.PLAY_PAGE_IMAGE);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// ------------------------------------------------------------------ sharing

	private static void shareText(Context context, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, "分享到");
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/** Shares a song as text with its link, through the apps that take text. */
	public static void shareToOtherApps(Context context, String fileName, String artistName, String hash,
			long timeLength) {
		String url = ShareUrlBuilder.buildShareUrl("other", 0, "song", hash, -1);
		shareText(context, fileName, fileName + " " + url);
	}

	public static void shareSong(Activity activity, String fileName, String title, long duration, String hash) {
		shareToOtherApps(activity, fileName, title, hash, duration);
	}

	/** Shares an album or song list (billsType) with its link. */
	public static void shareToOthers(Activity activity, int billsId, String billsType, String displayName,
			String imagePath, int ctype) {
		String url = ShareUrlBuilder.buildShareUrl("other", billsId, billsType, displayName, ctype);
		shareText(activity, displayName, displayName + " " + url);
	}

	/** Opens the web page of the MV with this hash. */
	public static void openSourcePage(Activity activity, String mvHash) {
		openUrl(activity, ServerConfig.getInstance().getMvTopUrl() + (ServerConfig.getInstance().getMvTopUrl().contains("?") ? "&" : "?") + "hash=" + mvHash);
	}

	// ------------------------------------------------------------------ exit

	/**
	 * Why the app or its playback last stopped: -1 a normal exit, otherwise the KugouHttpClient
	 * network-state action.
	 */
	public static void setExitType(int type) {
		PlaySettings.getInstance().putInt("exit_type", type);
	}

	// ------------------------------------------------------------------ user

	private static final String[] USER_FIELDS = { "artist", "subtitle", "cover_url", "title", "genre", "language",
			"region", "format", "bitrate", "album", "source_tag" };

	/**
	 * Keeps the logged-in user's details (the login reply) in the "user_info" preferences; the
	 * user id, name and nick name also go to AppStateSettings, which the rest of the app reads.
	 */
	public static void saveUserInfo(Context context, SongDetailInfo info) {
		String[] values = { info.getArtist(), info.getSubtitle(), info.getCoverUrl(), info.getTitle(), info.getGenre(),
				info.getLanguage(), info.getRegion(), info.getFormat(), info.getBitrate(), info.getAlbum(),
				info.getSourceTag() };
		SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		editor.putInt("sort_order", info.getSortOrder());
		editor.putBoolean("selected", info.isSelected());
		for (int i = 0; i < USER_FIELDS.length; i++)
			editor.putString(USER_FIELDS[i], values[i] == null ? "" : values[i]);
		editor.commit();
		AppStateSettings settings = AppStateSettings.getInstance();
		settings.putInt("userid", info.getSortOrder());
		settings.putString("loveusername", info.getArtist() == null ? "" : info.getArtist());
		settings.putString("love_login_nick_name", info.getTitle() == null ? "" : info.getTitle());
	}

	/** The details saveUserInfo kept; empty strings and 0 when none were saved. */
	public static SongDetailInfo getSavedUserInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SongDetailInfo info = new SongDetailInfo();
		info.setSortOrder(prefs.getInt("sort_order", 0));
		info.setSelected(prefs.getBoolean("selected", false));
		info.setArtist(prefs.getString("artist", ""));
		info.setSubtitle(prefs.getString("subtitle", ""));
		info.setCoverUrl(prefs.getString("cover_url", ""));
		info.setTitle(prefs.getString("title", ""));
		info.setGenre(prefs.getString("genre", ""));
		info.setLanguage(prefs.getString("language", ""));
		info.setRegion(prefs.getString("region", ""));
		info.setFormat(prefs.getString("format", ""));
		info.setBitrate(prefs.getString("bitrate", ""));
		info.setAlbum(prefs.getString("album", ""));
		info.setSourceTag(prefs.getString("source_tag", ""));
		return info;
	}

	/** Keeps the user of a third-party login as the logged-in user (AppStateSettings). */
	public static void saveLoginUser(Context context, LoginUserInfo info) {
		AppStateSettings settings = AppStateSettings.getInstance();
		settings.putInt("userid", info.getUserId());
		settings.putString("loveusername", info.getUserName() == null ? "" : info.getUserName());
		settings.putString("love_login_nick_name", info.getNickName() == null ? "" : info.getNickName());
		settings.putString("lovesign", info.getSignature() == null ? "" : info.getSignature());
	}

	/** Adds the song to the "my favourites" list. */
	public static void addToFavorites(KGSong song, DelegateFragment fragment) {
		ArrayList list = new ArrayList(1);
		list.add(song);
		Activity activity = fragment.getActivity();
		PlaylistManager.getInstance().addSongsToPlaylistByName(activity, list,
				activity.getString(R.string.navigation_my_fav), "已添加到我喜欢");
	}

	/** Rough size in KB of a song of this length (seconds) and format: m4a 48, mp3 128, flac 800 kbps. */
	public static int estimateFileSize(int duration, String format) {
		int kbps = "m4a".equalsIgnoreCase(format) ? 48 : "flac".equalsIgnoreCase(format) ? 800 : 128;
		return duration * kbps / 8;
	}

	public static String buildOfflinePath(String name, String hash, String ext, int quality) {
		return buildCacheFile(DirectoryPaths.OFFLINE_SOURCE, name, hash, ext, quality);
	}

	/** Downloaded song in the chosen download folder. */
	public static String buildDownloadPath(String name, String hash, String ext, int quality) {
		String dir = AppSettings.getInstance().getDownloadedFolder();
		return buildCacheFile(dir.endsWith("/") ? dir : dir + "/", name, hash, ext, quality);
	}
}
