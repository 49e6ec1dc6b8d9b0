/*
 * Activity shown as a dialog with a title, dividers and ok/cancel buttons that must be present in
 * whatever layout the subclass sets. onContentChanged fails fast with a RuntimeException if any of
 * the six views is missing, then attaches the listener objects and applies skin colors.
 * initMiniLyric in onCreate registers a receiver for the dismiss-dialog action, and initToast in
 * onDestroy unregisters it. A touch outside the window finishes the activity unless
 * setCancelOnTouchOutside(false) was called. The title and button setters use fields that are
 * filled by onContentChanged, so they must be called after setContentView.
 */
package com.zaltatro.android.common.dialog;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

/**
 * 对话框的的标题和按钮。
 * <p>
 * 此类为对话框的基类，其包含对话框的标题和按钮。
 */
public class BaseDialogActivity extends AbsBaseActivity {
	/**
	 * 标题
	 */
    private TextView titleText;
    
    /**
     * 标题下面那根细横线
     */
    private View dividerLine;
    
    /**
     * 底部那根粗横线
     */
    private View bottomDividerLine;

    /**
     * 按钮之间的竖线
     */
    private View buttonDividerLine;
    
    /**
     * 确定
     */
    protected Button okButton;
    
    /**
     * 取消
     */
    protected Button cancelButton;

      /** 取消事件 */
    private View.OnClickListener cancelClickListener = new BaseDialogClickListenerB(this);

    /** 确定事件 */
    private View.OnClickListener okClickListener = new BaseDialogClickListenerA(this);
    
    /** 触击Dialog外部会被关闭的标志 */
    private boolean cancelOnTouchOutside = true;

    //收到关闭对话框广播时关闭此界面
    private BroadcastReceiver dismissReceiver = new BaseDialogDismissReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        skinEnabled = false;
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregistration in onDestroy.
        initMiniLyric();//初始化注册广播接收器
    }

    
    protected void onDestroy() {
    	super.onDestroy();
    	// unregisterReceiver throws for a receiver that was never registered, so this must stay
    	// paired with the registration in onCreate.
    	initToast();//释放广播
    };

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs after every setContentView, so swapping the layout rebinds all six fields.
        titleText = ((TextView) findViewById(R.id.common_dialog_title_text));//标题
        if (titleText == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is " +
                    "'R.id.common_dialog_title_text'");
        }
        
        dividerLine = findViewById(R.id.common_dialog_divider_line);//标题下面那根细横线
        if (dividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_divider_line'");
        }
        
        bottomDividerLine = findViewById(R.id.common_dialog_bottom_divider_line);//底部那根粗横线
        if (bottomDividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_bottom_divider_line'");
        }
        
        buttonDividerLine = findViewById(R.id.common_dialog_button_divider_line);//按钮之间的竖线
        if (buttonDividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_button_divider_line'");
        }
        
        okButton = ((Button) findViewById(R.id.common_dialog_btn_ok));//确定
        if (okButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_btn_ok'");
        }
        
        cancelButton = ((Button) findViewById(R.id.common_dialog_btn_cancel));//取消
        if (cancelButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_btn_cancel'");
        }
        
        okButton.setOnClickListener(okClickListener);//确定事件
        // Only the ok button takes the skin's text colors; the cancel button keeps the layout's
        // colors.
        okButton.setTextColor(SkinUtils.getTextColorStateList(this));//设置按钮文本颜色
        
        cancelButton.setOnClickListener(cancelClickListener);//取消事件
        dividerLine.setBackgroundDrawable(SkinUtils.getSolidColorDrawable(this));//标题下面那根细横线
    }

    /**
     * Ok按钮单击回调
     *
     * @param v 按钮View
     */
    protected void onConfirmClick(View v) {
    	
    }

    /**
     * Cancel按钮单击回调
     *
     * @param v 按钮View
     */
    protected void onCancelClick(View v) {
    	// Hides the keyboard before finishing.
    	hideSoftInput();//隐藏输入法
    	finish();
    }

    /**
     * 设置标题文字
     */
    protected void showMessage(String message) {
        titleText.setText(message);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public void setDialogTitle(int resId) {
        titleText.setText(resId);
    }

    public void setDialogTitle(String title) {
        titleText.setText(title);
    }

    public void setNegativeButtonText(int resId) {
        cancelButton.setText(resId);
    }
    
    public void setNegativeButtonText(String str) {
    	cancelButton.setText(str);
    }

	public void setPositiveButtonText(String text) {
		okButton.setText(text);
	}

    public void setPositiveButtonText(int resId) {
        okButton.setText(resId);
    }

    /**
     * The divider between the buttons is hidden with the ok button, so no stray line is left
     * beside the cancel button.
     */
    public void setPositiveButtonVisible(boolean visible) {
        okButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        buttonDividerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public void setNegativeButtonVisible(boolean visible){
    	cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the waiting dialog over this screen.
     */
    public void showProgress(boolean show) {
        if (show) {
            showWaitingDialog();
        } else {
            dismissWaitingDialog();
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN outside the window finishes the activity and returns true; all other
        // events return false.
        if (cancelOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)) {
            finish();
            return true;
        }
        return false;
    }

    private boolean isTouchOutside(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touch slop widens the edge band, so a touch just past the border still counts as inside.
        int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // Example: width 600 and slop 16 give x = -20 outside, x = 610 inside, and x = 620
        // outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }
    
	private void initMiniLyric() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.ACTION_DISMISS_DIALOG");
		// PopMenuDialog listens for the same action, so one broadcast reaches both.
		registerReceiver(dismissReceiver, filter);
		LogUtil.logError("jdoe", "dialog:registerDismissReceiver");
	}
    private void initToast() {
		unregisterReceiver(dismissReceiver);
		LogUtil.logError("jdoe", "dialog:unregisterDismissReceiver");
    }
}
