/*
 * Fragment dialog built on AbsBaseDialog that requires a title, three dividers and ok/cancel
 * buttons in the view returned by the subclass's onCreateView. onViewCreated checks these views
 * and throws a RuntimeException when one is missing. onViewCreated runs before
 * AbsBaseDialog.onActivityCreated moves the view into the Dialog, so the lookups search the
 * fragment's view directly. By default ok does nothing and cancel calls dismissDialog, which
 * removes the fragment.
 */
package com.zaltatro.android.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

public class KGBaseDialog extends AbsBaseDialog {
	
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
    private View.OnClickListener cancelClickListener = new KGBaseDialogClickListenerB(this);

    /** 确定事件 */
    private View.OnClickListener okClickListener = new KGBaseDialogClickListenerA(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place during the base class's
        // creation.
        skinEnabled = false;
        super.onCreate(savedInstanceState);

    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The search runs on the fragment's own view because the activity's hierarchy does not
		// contain it.
		titleText = ((TextView) view.findViewById(R.id.common_dialog_title_text));//标题
        if (titleText == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is " +
                    "'R.id.common_dialog_title_text'");
        }
        
        dividerLine = view.findViewById(R.id.common_dialog_divider_line);//标题下面那根细横线
        if (dividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_divider_line'");
        }
        
        bottomDividerLine = view.findViewById(R.id.common_dialog_bottom_divider_line);//底部那根粗横线
        if (bottomDividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_bottom_divider_line'");
        }

        buttonDividerLine = view.findViewById(R.id.common_dialog_button_divider_line);//按钮之间的竖线
        if (buttonDividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_button_divider_line'");
        }
        okButton = ((Button) view.findViewById(R.id.common_dialog_btn_ok));//确定
        if (okButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_btn_ok'");
        }
        
        cancelButton = ((Button) view.findViewById(R.id.common_dialog_btn_cancel));//取消
        if (cancelButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is " +
                    "'R.id.common_dialog_btn_cancel'");
        }
        
        // Clicks reach onOkClick and onCancelClick through these listener objects, which are built
        // with this fragment.
        okButton.setOnClickListener(okClickListener);//确定事件
        cancelButton.setOnClickListener(cancelClickListener);//取消事件

        // getActivity() is valid here because the view is only created while the fragment is
        // attached.
        dividerLine.setBackgroundDrawable(SkinUtils.getSolidColorDrawable(getActivity()));//标题下面那根细横线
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
        // dismissDialog commits the removal allowing state loss, so a click after state saving
        // does not throw.
        dismissDialog();
    }
    
}
