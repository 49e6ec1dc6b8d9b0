/*
 * Shows the skin background grid and lets the user apply, delete, download or add backgrounds. The
 * grid's click and long-click listeners, the photo source dialog and the downloader all call back
 * into package-private fields and methods here. New images arrive through a chain of activity
 * results: a gallery pick (9) or a camera capture (10) leads to the crop screen (11). The cropped
 * bitmap is saved by the adapter and applied as the custom background. Download updates and errors
 * become handler messages 1 and 2, so the grid refresh runs on the handler's thread.
 */
package com.zaltatro.android.skin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.ScreenSize;
import com.zaltatro.android.common.imagecrop.CropImage;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinDownloadListener;
import com.zaltatro.android.skin.base.SkinDownloader;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.android.skin.dialog.OnOptionClickListener;
import com.zaltatro.android.skin.dialog.SkinPhotoDialog;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.NotifyService;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 皮肤的背景设置界面
 * 
 */
public class SkinBackgroundFragment extends DelegateFragment implements SkinDownloadListener {
    /**
     * 用于显示当前皮肤的GridView
     */
    private GridView gridView;
    /**
     * Package-private so that the grid listeners, the handler and the dialog callbacks can read
     * and refresh it. It is null until onActivityCreated.
     */
    SkinGridAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener = new BackgroundItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new BackgroundItemLongClickListener(this);
    /**
     * Set when a camera capture starts and cleared once the crop screen is launched for its file.
     * Between them, onResume and the result path start the crop only once.
     */
    private boolean cameraPending = false;
    /**
     * Message 1 redraws the grid and message 2 shows an error text. Pending messages are dropped
     * in onDestroyView.
     */
    private Handler handler = new BackgroundHandler(this);
    SkinPhotoDialog sourceDialog;
    /**
     * One fixed file serves every capture.
     */
    private static final String cameraTempPath = DirectoryPaths.IMAGE_DIR + "camera_tmp.jpg";

    private OnOptionClickListener sourceCallback = new BackgroundSourceCallback(this);

    /**
     * Registered as a listener in onActivityCreated and removed in onDestroyView. Grid clicks ask
     * it to download missing images.
     */
    SkinDownloader skinChangeNotifier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skin_bg_setting_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        getTitleDelegate().setTitle(R.string.title_skin_bg);
        getTitleDelegate().setCustomTextVisible(true);
        getTitleDelegate().setCustomText(R.string.skin_color_tip);
        getTitleDelegate().setCustomTextListener(new OpenColorPickerListener(this));
        gridView = (GridView) findView(R.id.skin_grid);
        // A transparent selector, so pressing a cell draws no highlight.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new SkinGridAdapter(getBaseActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        sourceDialog = new SkinPhotoDialog(getBaseActivity());
        sourceDialog.setListener(sourceCallback);
        // Built over the adapter's static download manager, so the downloads and the grid share
        // one manager.
        skinChangeNotifier = new SkinDownloader(SkinGridAdapter.downloadManager);
        skinChangeNotifier.addListener(this);
    }

    private void initTitleBar() {
        initPageDelegate();
        getTitleDelegate().setBackVisible(false);
        setupDelegates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued refresh and error messages, so none reach the adapter after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        skinChangeNotifier.removeListener(this);
        System.gc();
    }
    
    @Override
    protected void onSkinChanged() {
        super.onSkinChanged();
    }

    /**
     * Request 9 opens a content picker for images. If no activity can handle it, nothing is
     * launched, though the notify service has already started.
     */
    final void pickImage() {
        startNotifyService();
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        if (CommonUtils.isIntentAvailable(getBaseActivity(), intent)) {
            startActivityForResult(intent, 9);
        }
    }

    final void captureImage() {
        startNotifyService();
        // The old file is removed first, so a later existence check shows that the camera wrote a
        // new one.
        FileUtils.deleteRecursive(cameraTempPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile = new File(cameraTempPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        cameraPending = true;
        startActivityForResult(intent, 10);
    }

    @Override
    public void onResume() {
        // Starts the crop for a capture the result path did not handle. For example, a non-OK
        // camera result is not forwarded by onActivityResult, yet the file may exist.
        if (cameraPending && FileUtils.fileExists(cameraTempPath)) {
            Intent intent = createCropIntent();
            File cameraFile = new File(cameraTempPath);
            intent.setData(Uri.fromFile(cameraFile));
            startActivityForResult(intent, 11);
            cameraPending = false;
        }
        super.onResume();
        // Returning from the picker, the camera or the crop screen stops the service that was
        // started before leaving.
        stopNotifyService();
    }

    /**
     * onActivityResult forwards here only RESULT_OK results with codes 9, 10 or 11. With null
     * data, only a pending camera capture is continued, because with EXTRA_OUTPUT the camera
     * writes the temp file instead of returning data.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            if (requestCode == 10 && cameraPending&& FileUtils.fileExists(cameraTempPath)) {
                Intent intent = createCropIntent();
                File cameraFile = new File(cameraTempPath);
                intent.setData(Uri.fromFile(cameraFile));
                startActivityForResult(intent, 11);
                cameraPending = false;
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 9) {
                    Intent intent = createCropIntent();
                    intent.setData(data.getData());
                    startActivityForResult(intent, 11);
                } else if (requestCode == 10) {
                    // Clearing cameraPending here keeps onResume from starting a second crop for
                    // the same file.
                    if (requestCode == 10 && cameraPending && FileUtils.fileExists(cameraTempPath)) {
                        Intent intent = createCropIntent();
                        File cameraFile = new File(cameraTempPath);
                        intent.setData(Uri.fromFile(cameraFile));
                        startActivityForResult(intent, 11);
                        cameraPending = false;
                    }
                } else if (requestCode == 11) {
                    String path = data.getAction();
                    Bitmap photo = null;
                    String savePath = null;
                    // The crop result carries either the bitmap inline in the "data" extra or a
                    // URI string in the action (with no action, in the intent data).
                    if (!TextUtils.isEmpty(path) && "inline-data".equals(path)) {
                        photo = (Bitmap) data.getExtras().get("data");
                        savePath = adapter.saveAndAddPhoto(photo);
                    } else {
                        Uri uri = TextUtils.isEmpty(path) ? data.getData() : Uri.parse(path);
                        try {
                            photo = MediaStore.Images.Media.getBitmap(getBaseActivity().getContentResolver(), uri);
                            savePath = adapter.saveAndAddPhoto(photo);
                        } catch (FileNotFoundException e) {
                            // On a read failure savePath stays null, so no background is applied.
                            LogUtil.logDebug(e.getMessage());
                        } catch (IOException e) {
                            LogUtil.logDebug(e.getMessage());
                        }
                    }
                    if (!TextUtils.isEmpty(savePath)) {
                        applyCustomBackground(savePath);
                    }
                }
            }
        }
    }

    /**
     * Saves the path as the custom background and redraws at once. It redraws again through
     * message 1, removing any queued 1 first so that at most one is pending, then broadcasts a
     * skin change of kind 1.
     */
    private void applyCustomBackground(String savePath) {
        SkinUtils.setCustomBg(getBaseActivity(), savePath);
        adapter.notifyDataSetChanged();
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        sendSkinChangedBroadcast(1);
        hideLoading();
    }

    /**
     * Builds a crop request matching the visible screen: the width by the height less the status
     * bar, used both as the aspect ratio and as the output size. For example, a 1080 by 1920
     * screen with a 75 pixel status bar gives 1080 by 1845.
     */
    private Intent createCropIntent() {
        Intent intent = new Intent(getBaseActivity(), CropImage.class);
        int[] size = CommonUtils.getScreenSize(getBaseActivity());
        int width = size[0];
        int height = size[1];
        int top = CommonUtils.getStatusBarHeight(getBaseActivity());
        height -= top;
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("setWallpaper", false);
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * Non-OK results and other request codes go only to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                case 10:
                case 11:
                    handleActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the thumbnail URL of remote skin number position, or null when position lies outside
     * downloadThumbIds. The size defaults to 320 by 480; XSCREEN asks for 540 by 960 and HSCREEN
     * for 480 by 854. HSCREEN falls through into the default branch, which changes nothing.
     */
    final String getSkinImageUrl(int position) {
        String path=null;
        if (position < 0 || position >= SkinGridAdapter.downloadThumbIds.length) {
        } else {
            int desireWidth = 320;
            int desireHeight = 480;
            ScreenSize screenSize=CommonUtils.getScreenType(getBaseActivity());
            switch(screenSize){
                case XSCREEN:
                    desireWidth=540;
                    desireHeight=960;
                    break;
                case HSCREEN:
                    desireWidth=480;
                    desireHeight=854;
                default:
                    break;
            }
            String urlString= ServerConfig.getInstance().getPlayerSkinUrl(position);
            path=StringUtil.buildPathThumbnailUrl(urlString, desireWidth, desireHeight, ServerConfig.getInstance().getThumbnailUrl());
        }
        return path;
    }

    /**
     * Replaces any queued redraw with one new message 1, so a burst of updates leaves a single
     * pending refresh.
     */
    @Override
    public void onDownloadUpdated() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Maps the error code to a string resource id: 1 selects no_network, 2 selects
     * sdcard_missing_title, and any other code selects download_bg_error. A queued error message
     * is replaced, so only the latest one is shown.
     */
    @Override
    public void onDownloadError(int error) {
        handler.removeMessages(2);
        Message message = handler.obtainMessage(2);
        if (error == 1) {
            message.obj = R.string.no_network;
        } else if (error == 2) {
            message.obj = R.string.sdcard_missing_title;
        } else {
            message.obj = R.string.download_bg_error;
        }
        handler.sendMessage(message);
    }

    @Override
    public boolean canSwitchPage() {
        return false;
    }

    /**
     * Tracks whether this fragment started the notify service, so repeated starts or stops each
     * send one request.
     */
    private boolean serviceRunning = false;

    public void startNotifyService() {
        if(!serviceRunning){
            Context ctx = KugouApplication.getAppContext();
            ctx.startService(new Intent(ctx, NotifyService.class));
            serviceRunning = true;
        }
    }

    public void stopNotifyService() {
        if(serviceRunning){
            Context ctx = KugouApplication.getAppContext();
            ctx.stopService(new Intent(ctx, NotifyService.class));
            serviceRunning = false;
        }
    }

    @Override
    public void dispatchResume() {
        super.dispatchResume();
        // Rebinds the visible cells on resume when the grid has items; gridView is null before
        // onActivityCreated.
        if(gridView != null && gridView.getCount() > 0){
            gridView.invalidateViews();
        }
    }
    
}
