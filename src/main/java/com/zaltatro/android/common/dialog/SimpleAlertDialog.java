/*
 * Dialog that delegates its layout and key handling to an AlertController created in the
 * constructor. The title, content installation, onStart and key events are forwarded to the
 * controller. Key events the controller does not handle fall through to Dialog's default behavior.
 */
package com.zaltatro.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zaltatro.android.common.widget.AlertController;
import com.zaltatro.tv.android.R;

/**
 * 提示信息模式的对话框
 */
public class SimpleAlertDialog extends Dialog implements DialogInterface {
	
    /**
     * Builds and holds the alert layout. It is created in the constructor, so DialogBuilder
     * can apply params before the dialog is shown.
     */
    AlertController alertController;

    protected SimpleAlertDialog(Context context) {
        this(context, R.style.Kugou_Theme_Dialog);
    }

    /** 构造函数。 */
    protected SimpleAlertDialog(Context context, int theme) {
        super(context, theme);
        // The window exists once super returns, so the controller can be built here and receive
        // parameters before the dialog is shown.
        alertController = new AlertController(context, this, getWindow());
    	
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the controller's title in step with the window title.
        alertController.setTitle(title);
    }

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once, on the first show, so the layout is installed a single time.
        alertController.installContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        alertController.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees keys first; returning true skips Dialog's default handling, such as
        // closing on back.
        if (alertController.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    
}
