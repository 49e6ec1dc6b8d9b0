/*
 * Shows a bottom-anchored detail sheet for an album, singer, chart or the user's own playlist,
 * filled from a Bundle. The constructor reads every value first. setupWindow then binds views,
 * loads the cover, fills tags and text and sizes the window, in that order. The cover comes from a
 * local file when a path is given and from the callback image loader otherwise. Touches on the
 * scroll view go to a gesture detector, so a downward fling at the top closes the dialog.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.musiczone.utils.ConstellationUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 榜单详细
 */
public class BillsInfoDialog extends BaseDialog implements
        GestureDetector.OnGestureListener, View.OnTouchListener {
    private ScrollView scrollView;

    /**
     * Three slots, so no more than three tags are shown.
     */
    private TextView[] tagViews = new TextView[3];

    protected CallbackImageLoader imageLoader;

    private ImageView closeButton, coverView;

    private TextView titleView, introView, timeView;
    
    private View tagsContainer, editButton;
    
    /**
     * Minimum downward travel, in raw pixels, for a fling to dismiss the dialog.
     */
    private int flingThreshold = 100;

    Context context;
    
    private String title, singer, description, time, path, imageUrl;
    
    private ArrayList tags;
    private GestureDetector gestureDetector;
    private int contentWidth;
    private int type;
    /**
     * TYPE_ALBUM and TYPE_CHART are both 1, so a chart takes every album branch below.
     */
    public static int TYPE_ALBUM = 1, TYPE_MY_PLAYLIST = 2, TYPE_SINGER = 3;
    
    public static int TYPE_CHART = 1;
    
    DelegateFragment fragment;
    int playlistId;
    String source;
    
    public BillsInfoDialog(DelegateFragment fragment, Bundle bundle, String source) {
        super(fragment.getBaseActivity());
        this.fragment = fragment;
        context = fragment.getBaseActivity();
        this.source = source;
        setContentView(R.layout.bills_info_detail_fragment);
        
        title = bundle.getString("mTitle");
        singer = bundle.getString("singer");
        description = bundle.getString("description");
        time = bundle.getString("time");
        path = bundle.getString("path");
        imageUrl = bundle.getString("imageurl");
        playlistId = bundle.getInt("playlistId");
        // Without a tags entry the list stays null, and that hides the tag row.
        String tags = bundle.getString("tags");
        if(tags != null) {
            this.tags = ConstellationUtils.splitTags(tags);
        }
        // Screen width minus 20, e.g. 720 gives 700; this value sets both the window width and the
        // size of the square cover.
        contentWidth = CommonUtils.getScreenSize(getContext())[0] - 20;
        // type and contentWidth must both be set before setupWindow, because bindViews sizes the
        // cover and picks its default image from them; a missing type counts as an album.
        type = bundle.getInt("type", TYPE_ALBUM);
        setupWindow();
        gestureDetector = new GestureDetector(this);
        // scrollView exists only after setupWindow has bound the views, so the listener is
        // attached last.
        scrollView.setOnTouchListener(this);
    }
    
    private void setupWindow() {
        bindViews();
        
        bindTagViews();
        
        fillTags();
        
        fillInfo();
        
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = contentWidth;
        // Height is the screen height less the title bar and 30 px; a 1280 px screen with a 96 px
        // bar gives 1154 px.
        wlp.height = CommonUtils.getScreenSize(getContext())[1] 
                - context.getResources().getDimensionPixelSize(R.dimen.common_title_bar_height) - 30;
        dialogWindow.setAttributes(wlp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.OptionMenuAnimation);
    }
    
    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.bill_info_detail_container);
        editButton = findViewById(R.id.bill_info_detail_btn_edit);
        tagsContainer = findViewById(R.id.bill_info_tags_container);
        titleView = (TextView) findViewById(R.id.bill_info_detail_title);
        introView = (TextView) findViewById(R.id.bill_info_detail_intro);
        timeView = (TextView) findViewById(R.id.bill_info_detail_time);
        coverView = (ImageView) findViewById(R.id.bill_info_detail_img);
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        params.width = contentWidth;
        params.height = contentWidth;
        coverView.setLayoutParams(params);
        // The default image shows until a loaded cover replaces it, and it stays if the file is
        // missing or fails to decode.
        setDefaultCover();
        closeButton = (ImageView) findViewById(R.id.bill_info_btn_cancel);
        closeButton.setOnClickListener(new DialogCloseClickListener(BillsInfoDialog.this));
        
        imageLoader = new CallbackImageLoader(context);
        String cover;
        try {
            // A non-empty local path wins; the URL is used only when path is empty.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Bitmap cache = null;
                if (file.exists()) {
                    cache = BitmapUtils.decodeFile(path);
                    if (cache != null)
                        coverView.setImageBitmap(cache);
                }
            } else {
                // The cache file is the bill directory plus the file name taken from imageUrl; a
                // bitmap returned at once is shown, and a null keeps the default cover.
                cover = DirectoryPaths.NETBILL_CLASSFICATION_DIR
                        + StringUtil.extractFileNameFromUrl(imageUrl);
                coverView.setTag(imageUrl);
                Bitmap cache = imageLoader.load(imageUrl, cover,
                        new DialogCoverLoadCallback(BillsInfoDialog.this, coverView));
                if (cache == null) {
                    setDefaultCover();
                } else
                    coverView.setImageBitmap(cache);
            }
        } catch (Exception e) {
            // The error is only printed, so the edit button setup below still runs.
            e.printStackTrace();
        }
        
        editButton.setOnClickListener(new DialogEditClickListener(this));
        // Edit shows only for the user's own playlist with a positive id while PlayerBridge
        // reports a non-empty list; every other case hides it.
        if(type == TYPE_MY_PLAYLIST){
            if(playlistId > 0 && PlayerBridge.getListSize() > 0) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }else{
            editButton.setVisibility(View.GONE);
        }
        
        // These two fixed titles hide the edit button whatever the check above decided.
        if(title != null && 
                (title.equals("默认收藏") || title.equals("我喜欢"))){
            editButton.setVisibility(View.GONE);
        }
    
    }

    private void setDefaultCover() {
        if (type == TYPE_MY_PLAYLIST) {
            coverView.setImageResource(R.drawable.playlist_default_mine_create);
        } else {
            coverView.setImageResource(R.drawable.ic_billsdetail_bg_default);
        }
    }
    
    private void bindTagViews() {
        tagViews[0] = (TextView)findViewById(R.id.tags1);
        tagViews[1] = (TextView)findViewById(R.id.tags2);
        tagViews[2] = (TextView)findViewById(R.id.tags3);
    }
    
    private void fillTags(){
        // Shows up to three tags, e.g. five tags fill the three views with the first three; a null
        // or empty list hides the whole row.
        if(tags != null && (tags == null || tags.size() > 0)){
            int n = tags.size() <= 3 ? tags.size() : 3;
            
            for (int i = 0; i < n; i++) {
                tagViews[i].setText((CharSequence)tags.get(i));
            }
        }else{
            tagsContainer.setVisibility(View.GONE);
        }
    }
    
    private void fillInfo(){
        // Album, chart and singer types hide the tag row even after fillTags filled it, and show
        // the time only for an album that has a time value.
        if(type == TYPE_ALBUM || type == TYPE_SINGER){
            if(type == TYPE_ALBUM){
                titleView.setText(title);
            }else if(type == TYPE_SINGER){
                titleView.setText(singer);
            }
            if(time != null && type == TYPE_ALBUM){
                timeView.setText(time);
            }else{
                timeView.setVisibility(View.GONE);
            }
            tagsContainer.setVisibility(View.GONE);
        }else{
            // Other types hide the time and write the first tags again, up to three.
            timeView.setVisibility(View.GONE);
            titleView.setText(title);
            if(tags != null && tags.size() > 0){
                int n = tags.size() < 3 ? tags.size() : 3;
                for (int i = 0; i < n; i++) {
                    tagViews[i].setText((CharSequence)tags.get(i));
                }
            }
        }
        // An empty description shows the fixed empty-text string; otherwise the description is
        // parsed as HTML.
        introView.setText(TextUtils.isEmpty(description) ? getContext().getResources().getString(R.string.bill_info_detail_empty_text) : 
             Html.fromHtml(description));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is passed on; true consumes the touch, and the scroll view then
        // does not handle it.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false on down leaves the touch sequence to the scroll view's own scrolling.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Either event can arrive null, and no fling is judged then.
        if(e2 == null || e1 == null){
            return false;
        }
        
        // Positive for a downward swipe: a swipe from raw y 200 to 350 gives 150, which is over
        // the 100 threshold and dismisses the dialog at scroll offset 0.
        float diffY = (e2.getRawY() -
                e1.getRawY());
        
        // a downward fling while scrolled to the top closes the dialog
        if (scrollView!= null && scrollView.getScrollY() <= 0 && diffY > flingThreshold) {
            dismiss();
            return true;
        }
        return false;
    }
}
