/*
 * Gives the page in GameFragment's WebView methods, called from JavaScript, to manage APK
 * downloads, query their state, install them, open links and read device, network and color
 * values. Inputs arrive as JSON strings. Results come back either as return values or as calls to
 * page functions such as initStateBack and notifyError through loadUrl. Download state lives in
 * DownloadFileDao records and BackgroundServiceManager tasks. Progress goes to host.putProgress,
 * with handler message 1 queued 200 ms later. Most methods catch every exception silently, so a
 * malformed request does nothing.
 */
package com.zaltatro.android.apprecommand;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.AppRecommandTask;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GameFragment$AndroidMethodProvider {
	/**
	 * The fragment whose fields, handlers and web view these calls read and change.
	 */
	final GameFragment host;
	
	GameFragment$AndroidMethodProvider(GameFragment adaptee) {
		host = adaptee;
	}
	
	@JavascriptInterface
	public void initState(String param) {
        try {
            JSONArray ary = new JSONArray(param);
            int stateCount = ary.length();
            JSONObject args;
            if (stateCount > 0) {
                StringBuilder inStr = new StringBuilder();
                List<String> keys = new ArrayList<String>();
                for (int i = 0; i < stateCount; i++) {
                    args = ary.getJSONObject(i);
                    String url = args.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("\\", "");
                        // One "?," per non-empty URL; for two URLs the loop builds "?,?,", the
                        // trailing comma is dropped, and the query becomes key in ( ?,? ) with the
                        // URLs bound as arguments.
                        inStr.append("?").append(",");
                        keys.add(url);
                    }
                }
                // If no entry had a URL the builder is empty, so deleteCharAt(-1) throws and the
                // catch ends the call with no callback and no message queued.
                inStr.deleteCharAt(inStr.length() - 1);
                List<DownloadFile> files = DownloadFileDao.queryFiles("key in ( " + inStr.toString() + " )", keys.toArray(new String[keys.size()]));

                if (files != null && files.size() > 0) {
                    JSONArray statusAry = new JSONArray();
                    for (DownloadFile file : files) {
                        JSONObject jsonObject = new JSONObject();
                        String songName = file.getKey();

                        int process = 0;
                        // A running task reports its live percent, which is also recorded in the
                        // host; otherwise the percent comes from bytes read, e.g. 512 of 2048
                        // gives 25, and stays 0 when the size is not positive.
                        if (BackgroundServiceManager.isTaskStarted(songName)) {
                            int eachBit = BackgroundServiceManager.getDownloadPercent(songName);
                            host.putProgress(songName, eachBit);
                            process = eachBit;
                        } else if (file.getFileSize() > 0) {
                            process = (int) ((file.getHaveRead() * 100) / file.getFileSize());
                        }

                        jsonObject.put("url", file.getKey());
                        jsonObject.put("progress", process);

                        // State 5 is reported as status 1 and any other state as 0; installApk
                        // also looks for state 5.
                        if (file.getState() == 5) {
                            jsonObject.put("status", 1);
                        } else {
                            jsonObject.put("status", 0);
                        }

                        statusAry.put(jsonObject);
                    }

                    final String statusAryStr = statusAry.toString().replace("\\", "");

                    host.webView.loadUrl("javascript:initStateBack('" + statusAryStr + "')");
                }

                // Queued whenever the request had entries, even when no stored file matched.
                host.handler.sendEmptyMessageDelayed(1, 200);
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public int startDownload(String param) {
        int _param2 = 0;
        if(host.checkEnvironment()){
            try {
                JSONArray jsAry = new JSONArray(param);
                int jasLength = jsAry.length();
                for (int i = 0; i < jasLength; i++) {
                    JSONObject args = jsAry.getJSONObject(i);
                    String url = args.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("\\", "");
                        if (host.isDownloaded(url) != true) {
                            String name = args.getString("title");
                            // The target file is MARKET_DIR plus the title from the page plus the
                            // ".apk" that normalizeColor returns.
                            String filename = DirectoryPaths.MARKET_DIR + name + host.normalizeColor(url);
                            // A title that resolves outside MARKET_DIR, e.g. one containing "../",
                            // is skipped; an IOException from the check ends the whole call with
                            // 0.
                            if (!isInsideDir(DirectoryPaths.MARKET_DIR, filename)) {
                                continue;
                            }

                            int progress = 0;
                            DownloadFile file = DownloadFileDao.findFileByKey(url);
                            if (file != null && new File(file.getFilePath()).exists() && file.getFileSize() > 0) {
                                // Resumes from the stored record only when its file still exists;
                                // e.g. 300 of 1200 bytes gives 25, and the result is clamped to 0
                                // to 100.
                                progress = (int) (((float) file.getHaveRead() / (float) file.getFileSize()) * 100);

                                if (progress < 0) {
                                    progress = 0;
                                }
                                if (progress > 100) {
                                    progress = 100;
                                }
                            }
                            // Recorded for every entry that gets this far, including one whose
                            // task is already running and is then left alone.
                            host.putProgress(url, progress);

                            // A new task is requested only when none exists for the URL; the
                            // statistics task is sent only then, and only when the entry carries a
                            // non-empty id.
                            if (!BackgroundServiceManager.isTaskStarted(url)) {
                                BackgroundServiceManager.requestDownload(url, filename, 2, host.fileProgressHandler);

                                host.handler.sendEmptyMessageDelayed(1, 200);

                                if (args.has("id")) {
                                    String id = args.getString("id");
                                    if (!TextUtils.isEmpty(id)) {
                                        StatisticsHelper.start(new AppRecommandTask(host.getApplicationContext(), id));
                                    }
                                }
                            }
                        }
                    }
                }
                _param2 = 1;
            } catch (Exception e) {
            }
        }

        return _param2;
    }

    @JavascriptInterface
    public void stopDownload(String param) {
        try {
            JSONArray jsAry = new JSONArray(param);
            int jasLength = jsAry.length();
            for (int i = 0; i < jasLength; i++) {
                JSONObject args = jsAry.getJSONObject(i);
                String url = args.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    url = url.replace("\\", "");
                    BackgroundServiceManager.cancelDownload(url);
                    host.showMessage(url);

                    //notifyError
                    JSONObject jsonError = new JSONObject();
                    jsonError.put("url", url);
                    final String errorStr = jsonError.toString().replace("\\", "");

                    host.webView.loadUrl("javascript:notifyError('" + errorStr + "')");
                }
            }
        } catch (Exception e) { }
    }

    @JavascriptInterface
    public void pauseDownload(String param) {
        // Pausing runs the same cancel and notifyError path as stopping.
        stopDownload(param);
    }

    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Appending the separator keeps a sibling such as /sd/market2/x from matching the base
        // /sd/market; canonical paths also resolve ".." segments and symbolic links.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    @JavascriptInterface
    public int getState(String param){
        int state = 1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                boolean isDownloaded = host.isDownloaded(url);
                if (!isDownloaded) {
                    return 0;
                }
            }
        } catch (Exception e) {
        }
        return state;
    }

    @JavascriptInterface
    public void installApk(String param){
        try {
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                // Installs only from a record in state 5 whose file still exists on disk, using
                // the first record that matches.
                List<DownloadFile> files = DownloadFileDao.queryFiles("key = ? AND state = ? ", new String[] { url, String.valueOf(5) });
                if ((files != null) && (files.size() > 0)) {
                    String pathLocal = files.get(0).getFilePath();
                    if (new File(pathLocal).exists())
                        CommonUtils.installApk( host.getApplicationContext(), pathLocal);
                }
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public String getChannelId(){
        return CommonUtils.getChannelId(host.getApplicationContext());
    }

    @JavascriptInterface
    public void setBrowser(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String appName = jsonObject.getString("packagename");
            if (!TextUtils.isEmpty(appName)) {
                if (appName.contains(",")) {
                    host.browserPackages = appName.split(",");
                } else {
                    host.browserPackages = new String[] {appName};
                }
            }

            host.browserName = jsonObject.getString("browsername");
            host.browserUrl = jsonObject.getString("url");

        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openUrl(String param) {
        // Offline mode shows a dialog and no connection shows a message; only when both checks
        // pass is the URL stored in pendingUrl and opened, and GameFragment.openInBrowser ignores
        // the package list.
        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(host.getActivity());
        } else if (!CommonUtils.isNetworkAvailable(host.getApplicationContext())) {
            host.sendProgressMessage(R.string.no_network);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.getString("url");

                host.pendingUrl = url;

                host.openInBrowser(host.pendingUrl, host.browserPackages);
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    public int getSdkId() {
        return CommonUtils.getAndroidVersion();
    }

    @JavascriptInterface
    public void deleteFile(String param) {
        try {
            // Cancels the download, then deletes its database row and then its file path
            // recursively; with no record, only the cancel and showMessage happen.
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.getString("url");
            url = url.replace("\\", "");
            BackgroundServiceManager.cancelDownload(url);
            host.showMessage(url);

            DownloadFile file = DownloadFileDao.findFileByKey(url);
            if (file != null) {
                long id = file.getId();
                String path = file.getFilePath();

                DownloadFileDao.deleteFileById(id);

                FileUtils.deleteRecursive(path);

            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public int getNetMode() {
        // Besides returning 0, a disallowed network mode shows the offline dialog each time this
        // is called.
        if(PlayerBridge.isNetworkAllowed()){
            return 1;
        }else{
            CommonUtils.showOfflineModeDialog(host.getActivity());
            return 0;
        }
    }

    @JavascriptInterface
    public String getTitleBarColor() {
        return host.buttonTextColor;
    }

    @JavascriptInterface
    public String getLargeTextColor() {
        return host.textColor;
    }

    @JavascriptInterface
    public String getMediumTextColor() {
        return host.subTextColor;
    }

    @JavascriptInterface
    public String getSmallTextColor() {
        return host.hintColor;
    }

    @JavascriptInterface
    public String getIndicatorColor() {
        return host.accentColor;
    }

    @JavascriptInterface
    public int getVersion() {
        return CommonUtils.getVersionCode(host.getApplicationContext());
    }

    @JavascriptInterface
    public String getInstalledPackages() {
        String jsonStr = "";
        try {
            List<PackageInfo> packageList = host.activityContext.getPackageManager().getInstalledPackages(0);
            if(packageList != null && packageList.size() > 0){
                JSONArray jsAry = new JSONArray();
                for(PackageInfo info: packageList){
                    // Keeps only packages whose FLAG_SYSTEM bit is clear, each as
                    // {"packageName":...,"versionCode":...}; an empty list or an exception yields
                    // "".
                    if((info.applicationInfo.flags & info.applicationInfo.FLAG_SYSTEM) == 0){
                        //非系统应用包括packagename、versionCode
                        JSONObject args = new JSONObject();
                        args.put("packageName", info.packageName);
                        args.put("versionCode", info.versionCode);
                        jsAry.put(args);
                    }
                }
                jsonStr = jsAry.toString().replace("\\", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
