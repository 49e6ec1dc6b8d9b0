/*
 * Handles numbered messages by calling UI updates on a NavigationFragment: login dialogs, toasts,
 * the header icon, and the download and local-music bubbles. The fragment is held only through a
 * WeakReference. Once the fragment is gone, or its view is not created, messages are dropped. The
 * meaning of each message comes from its sender, and no code here infers it.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

class NavigationHandler extends Handler {
    private final WeakReference fragmentRef;

    public NavigationHandler(NavigationFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }
    
    @Override
    public void handleMessage(Message msg) {
        NavigationFragment fragment = (NavigationFragment)fragmentRef.get();
        if(fragment == null || !fragment.isViewCreated()) return;
        
        switch (msg.what){
        case 2:
            // After the privilege sync (loadChannelData): the VIP mark follows the new quality
            // level. refreshUserInfo would log in again and send header message 1, a loop.
            fragment.updateVipIcon();
            break;
        
        case 5:
        	// Toasts the nickname first. If the avatar from PlayerBridge needs no download, the
        	// icon is loaded right away. Otherwise any pending header message 16 is replaced by a
        	// fresh one.
        	fragment.showToastOnUiThread(PlayerBridge.getNickname());
            if (!CommonUtils.needsDownload(fragment.getBaseActivity(),
            		PlayerBridge.getAvatarUrl())) {
            	fragment.loadHeaderIcon();
            } else {
            	fragment.getHeaderHandler().removeMessages(16);
            	fragment.getHeaderHandler().sendEmptyMessage(16);
            }
            break;
        
        case 6:
        case 7:
            // pendingNickname is filled by NavigationLoginListener.onLoginFailed with the error
            // text. When it is null or empty, the fixed login-failure string is shown instead.
            // Login state is reset in both cases.
            if (fragment.pendingNickname != null && !"".equals(fragment.pendingNickname)) {
            	fragment.showToastOnUiThread(fragment.pendingNickname);
            } else {
            	fragment.showMessageById(R.string.love_login_fail);
            }
            fragment.resetLoginState();
            break;
        
        case 13:
            // msg.obj must be a String. It is stored as the last played item even when the dialog
            // below is skipped because the app is not in the foreground.
            PlayerBridge.setWifiOnly(true);
            PlayerBridge.setLastPlayed((String) msg.obj);
            if (CommonUtils.isAppForeground(fragment.getBaseActivity())) {
            	fragment.showLoginDialog(true, (String) msg.obj);
            }
            break;
        
        case 14:
            // The key is the account plus "_userhandselvip_request". NavigationReceiver checks
            // this flag and skips header message 8 once it is set.
            AppStateSettings.getInstance().putBoolean(PlayerBridge.getAccount() + "_"
                    + "userhandselvip_request", true);
            fragment.refreshUserInfo();
            fragment.showLoginDialog(false, (String) msg.obj);
            break;
        
        case 15:
        	fragment.showLoginDialog(false,
                            "此版本已将本地收藏与网络收藏合并，让您更好享受音乐云同步服务");
            break;
        
        case 18:        
        	// The number of songs a scan added arrives in arg2, from ScanProgressListener.
        	fragment.updateLocalMusicBubble(msg.arg2);
            break;
            
        case 17:
        	fragment.loadHeaderIcon();
            break;
            
        case 65284:
        	fragment.checkLocalMusicPlay();
            break;
            
        case 65282:
        	// msg.obj must be an Integer. Unboxing a null obj throws NullPointerException.
        	fragment.updateDownloadBubble((Integer)msg.obj);
        	break;
        	
        case 65283:
        	// arg1 feeds the download bubble. arg2 feeds both the local-music bubble and the scan
        	// state.
        	fragment.updateDownloadBubble(msg.arg1);
        	fragment.updateLocalMusicBubble(msg.arg2);
        	fragment.updateScanState(msg.arg2);
        	break;
        }
    }
}
