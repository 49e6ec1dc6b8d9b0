/*
 * Shows a menu dialog with fixed home, more and exit views taken from the media_menu layout.
 * Callers attach their own click handlers through the three setters. The home item and the first
 * divider are shown or hidden together. Pressing the menu key again closes the dialog.
 */
package com.zaltatro.android.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.android.common.dialog.BaseListDialog;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class MediaMenuDialog extends BaseListDialog {

    private View homeAction;
    private View moreAction;
    private View exitAction;
    private View dividerLine1;// 首页
    @SuppressWarnings("unused")
    private View dividerLine2;

    public MediaMenuDialog(Context context) {
        super(context);

        // The layout must be set before the findViewById calls below; otherwise they find nothing
        // and return null.
        setContentView(R.layout.media_menu);
        
        // 对话框出现、消失时的动画效果
        setWindowAnimations(R.style.MediaMenuAnimation);

        homeAction = findViewById(R.id.menu_action_home);
        moreAction = findViewById(R.id.menu_action_more);
        exitAction = findViewById(R.id.menu_action_exit);
        dividerLine1 = findViewById(R.id.divider_line_1);
        dividerLine2 = findViewById(R.id.divider_line_2);

    }

    /**
     * The list hooks of BaseListDialog do nothing here, because the menu uses fixed views rather
     * than bound list items.
     */
    @Override
    protected void bindItems(ArrayList arrayList) {
        
    }

    @Override
    protected void prepareContent() {
        
    }

    @Override
    protected void onDismissCleanup() {
        
    }

    /**
     * 是否显示首页项及其分割线
     * 
     * @param visibility
     */
    public void setDividersVisible(boolean visibility) {
        if (visibility) {
            homeAction.setVisibility(View.VISIBLE);
            dividerLine1.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the views from the layout, so the remaining items close the gap instead
            // of leaving empty space.
            homeAction.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.GONE);
        }

    }

    public void setHomeClickListener(View.OnClickListener listener) {
        homeAction.setOnClickListener(listener);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        moreAction.setOnClickListener(listener);
    }

    public void setExitClickListener(View.OnClickListener listener) {
        exitAction.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key both opens and closes the menu. Returning true consumes it so the base
        // dialog does not also act on it. All other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
