/*
 * Shows an alert dialog about VIP access whose message and buttons depend on PlayerBridge's strict
 * quality level and auto-play flag. Both methods open the dialog on the parent activity when the
 * activity has one, otherwise on the activity itself. In some auto-play cases, set out per method
 * below, a VIP service broadcast is sent instead and no dialog appears.
 */
package com.zaltatro.android.useraccount.vip;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.framework.common.utils.Action;
import com.zaltatro.tv.android.R;

public class VipMessageDialog {
    /**
     * Message precedence: a non-empty errMsg is used as given and skips the auto-play check.
     * Otherwise level 65530 gives vipmessage4, and auto-play sends the broadcast and returns.
     * Level 0 gives vipmessage2, 3 or 4 give vipmessage3, and any other level keeps vipmessage1.
     */
    public static void showVipMessage(final Activity activity, String errMsg) {
        String title = activity.getString(R.string.messagedialog_vipmessage1);
        String positiveButton = activity.getString(R.string.dialog_ok);

        if (errMsg != null && !"".equals(errMsg)) {
            title = errMsg;
        } else { 
	    	if (PlayerBridge.getQualityLevelStrict() == 65530) {
	            title = activity
	                    .getString(R.string.messagedialog_vipmessage4);
	            positiveButton = activity.getString(R.string.common_dialog_login);
	    	}else if(PlayerBridge.isAutoPlay()){
	    		activity.sendBroadcast(new Intent("com.zaltatro.android.action.receive_vip_service"));
	    		return;
	    	}else  {
	            if (PlayerBridge.getQualityLevelStrict() == 0) { 
	                title = activity.getString(R.string.messagedialog_vipmessage2);
	                positiveButton = activity.getString(R.string.dialog_ok);
	            } else if (PlayerBridge.getQualityLevelStrict() == 3
	                    || PlayerBridge.getQualityLevelStrict() == 4) {
	                title = activity.getString(R.string.messagedialog_vipmessage3);
	                positiveButton = activity.getString(R.string.dialog_ok);
	            }
	        }
        }
        
        CommonDialog dialog = new CommonDialog(activity.getParent() == null ? activity
                : activity.getParent());
        dialog.setTitleText(activity.getString(R.string.common_alert_title));
        dialog.setMessage(title);
        dialog.setPositiveButtonVisible(false);
        dialog.setNegativeButtonText(activity.getString(R.string.commond_cancle));
        // The level is checked again here even when errMsg was given, so level 65530 always gets a
        // visible login button; other levels show only the negative button, relabelled dialog_ok.
        if(PlayerBridge.getQualityLevelStrict() == 65530){
        	String loginText = activity.getString(R.string.common_dialog_login);
            dialog.setPositiveButtonVisible(true);
            dialog.setPositiveButtonText(loginText);
            dialog.setPositiveListener(new LoginClickListener(activity));
        }else {
        	dialog.setNegativeButtonText(activity.getString(R.string.dialog_ok));
        }
        dialog.show();
    }
    
    /**
     * The message is errMsg unchanged. The negative label is the login text at level 65530,
     * commond_cancle at 0, 3 or 4, and dialog_ok otherwise; the positive button always runs the
     * callback. Auto-play is checked whatever errMsg holds, after the 65530 check.
     */
    public static void showVipMessageWithCallback(final Activity activity, String errMsg,
    		final Action callback) {
        String positiveButton = activity.getString(R.string.dialog_ok);

    	if (PlayerBridge.getQualityLevelStrict() == 65530) {
            positiveButton = activity.getString(R.string.common_dialog_login);
    	}else if(PlayerBridge.isAutoPlay()){
    		activity.sendBroadcast(new Intent("com.zaltatro.android.action.receive_vip_service"));
    		return;
    	}else  {
            if (PlayerBridge.getQualityLevelStrict() == 0) { 
                positiveButton = activity.getString(R.string.commond_cancle);
            } else if (PlayerBridge.getQualityLevelStrict() == 3
                    || PlayerBridge.getQualityLevelStrict() == 4) {
                positiveButton = activity.getString(R.string.commond_cancle);
            }
        }
        
        CommonDialog dialog = new CommonDialog(activity.getParent() == null ? activity
                : activity.getParent());
        dialog.setTitleText(activity.getString(R.string.common_alert_title));
        dialog.setMessage(errMsg);
        dialog.setNegativeButtonText(positiveButton);
        dialog.setPositiveButtonVisible(true);
        dialog.setPositiveButtonText(activity.getString(R.string.dialog_download_other));
        dialog.setPositiveListener(new CallbackClickListener(callback));
        if(PlayerBridge.getQualityLevelStrict() == 65530){
        	dialog.setNegativeListener(new LoginRetryClickListener(activity));
        }
        dialog.show();
    }
}
