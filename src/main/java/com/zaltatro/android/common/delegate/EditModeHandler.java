/*
 * Finishes edit-mode operations after EditModeReceiver relays results as message codes. Code 0
 * only refreshes the adapter, and 3 only exits edit mode. Codes 1 and 2 refresh the title count
 * and adapter, dismiss the progress dialog and then exit. Code 1 also broadcasts a playlist update
 * and clears the selection.
 */
package com.zaltatro.android.common.delegate;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.AppConfig;

/** 处理编辑模式中各项操作完成后的刷新。 */
class EditModeHandler extends Handler {

    final EditModeDelegate owner;

    EditModeHandler(EditModeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.adapterUpdater.notifyAdapter(owner.listAdapter);
                break;
            case 2:
                owner.updateTitleCount(owner.listAdapter.getItemCount(),
                        PlaybackManager.getItemCount());
                owner.adapterUpdater.notifyAdapter(owner.listAdapter);
                if (owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.exitEditMode();
                break;
            case 1:
                // Without ids or an adapter there is nothing to process or refresh, so it only
                // exits edit mode.
                if (owner.pendingIds == null || owner.listAdapter == null) {
                    owner.exitEditMode();
                    return;
                }
                // Only for listType 0 are the processed ids also removed from the new downloads.
                for (long id : owner.pendingIds) {
                    if (owner.listType == 0 && PlayerBridge.isNewDownload(id)) {
                        PlayerBridge.removeNewDownload(id);
                    }
                }
                owner.sendBroadcastIntent(
                        new Intent("com.zaltatro.android.update_playlist_audio"));
                // The selection is cleared before the count is written, so the title reflects the
                // cleared selection.
                PlaybackManager.clearItems();
                if (owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.updateTitleCount(owner.listAdapter.getItemCount(),
                        PlaybackManager.getItemCount());
                owner.adapterUpdater.notifyAdapter(owner.listAdapter);
                owner.exitEditMode();
                break;
            case 3:
                owner.exitEditMode();
                break;
        }
        super.handleMessage(msg);
    }
}
