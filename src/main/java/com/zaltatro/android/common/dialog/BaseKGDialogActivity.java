/*
 * Plain Activity base for dialog screens. onContentChanged looks up the title, three dividers and
 * two buttons, throws a RuntimeException when any is missing, and attaches okClickListener and
 * cancelClickListener. A subclass sets a layout, uses the protected setters and overrides
 * onOkClick or onCancelClick. Unlike BaseDialogActivity it applies no skin colors, registers no
 * broadcast receiver and does no outside-touch handling.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

/**
 * 对话框的的标题和按钮。
 * <p>
 * 此类为对话框的基类，其包含对话框的标题和按钮。
 */
public class BaseKGDialogActivity extends Activity {
	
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
    private View.OnClickListener cancelClickListener = new BaseKGDialogClickListenerB(this);

    /** 确定事件 */
    private View.OnClickListener okClickListener = new BaseKGDialogClickListenerA(this);

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the view lookups happen in onContentChanged, which setContentView
        // triggers.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs after every setContentView; a setter called before the first layout would
        // dereference a null field.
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
        
        // The listener objects are built during field initialization, so they exist before this
        // runs.
        okButton.setOnClickListener(okClickListener);//确定事件
        
        cancelButton.setOnClickListener(cancelClickListener);//取消事件
    }

    /**
     * Ok按钮单击回调
     *
     * @param v 按钮View
     */
    protected void onOkClick(View v) {
    	
    }

    /**
     * Cancel按钮单击回调
     *
     * @param v 按钮View
     */
    protected void onCancelClick(View v) {
        // Default cancel only finishes; an override has to call finish itself to close the screen.
        finish();
    }

    /**
     * 设置标题
     *
     * @param title 标题字符串
     */
    protected void setDialogTitle(String title) {
        titleText.setText(title);
    }

    protected void setNegativeButtonText(String label) {
        cancelButton.setText(label);
    }

    protected void setPositiveButtonText(String label) {
        okButton.setText(label);
    }

    protected void setPositiveButtonVisible(boolean visible) {
        okButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider between the buttons is hidden with the ok button, so nothing is left next to
        // the lone cancel button.
        buttonDividerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    protected void setNegativeButtonVisible(boolean visible){
    	cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
