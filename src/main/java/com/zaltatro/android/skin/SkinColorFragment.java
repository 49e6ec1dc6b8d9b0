/*
 * Shows the theme color picker: a horizontal swatch list, a preview image and a close button that
 * confirms. Tapping a swatch updates the preview and selectedIndex through ColorItemClickListener.
 * The close button saves the choice through ColorConfirmListener, but only if a swatch was tapped.
 */
package com.zaltatro.android.skin;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.HorizontialListView;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

/**
 * 皮肤颜色设置界面
 * 
 */
public class SkinColorFragment extends DelegateFragment {
    /**
     * 图片预览
     */
    ImageView previewImage;
    /**
     * 颜色列表
     */
    private HorizontialListView colorList;

    /**
     * No message code is handled, and pending messages are dropped in onDestroyView.
     */
    private Handler handler = new ColorPickerHandler(this);
    /**
     * 选中的颜色位置，-1表示未选择
     */
    int selectedIndex = -1;
    /**
     * Package-private so the item listener can move its selection; created in onActivityCreated.
     */
    SkinColorAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener = new ColorItemClickListener(this);
    private ImageButton closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skin_color_setting_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        getTitleDelegate().setTitle(R.string.more_skin);
        // The title bar's finish button serves as the confirm button, and the back button is
        // hidden.
        closeButton = (ImageButton) findView(R.id.common_title_bar_btn_finish);
        getTitleDelegate().setBackVisible(false);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ColorConfirmListener(this));
        previewImage = (ImageView) findView(R.id.skin_preview);
        colorList = (HorizontialListView) findView(R.id.skin_color_selector_view);
        colorList.setOnItemClickListener(itemClickListener);
        adapter = new SkinColorAdapter(getBaseActivity());
        colorList.setAdapter(adapter);
        // Before any tap, the preview shows the saved color resource.
        previewImage.setBackgroundResource(SkinUtils.getColorResId(getBaseActivity()));
        // Added here and removed in onDestroyView, so the two calls stay paired.
        addView2(colorList);
    }

    private void initTitleBar() {
        initPageDelegate();
        getTitleDelegate().setBackVisible(false);
        setupDelegates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        removeView(colorList);
    }
    
    /**
     * Does not call super, so the base reaction to skin changes is skipped on this screen.
     */
    @Override
    protected void onSkinChanged() {
    }
    @Override
    public boolean canSwitchPage() {
        return false;
    }
    
    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here; other keys go to the base class.
        if(KeyEvent.KEYCODE_MENU== keyCode){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
