/*
 * Sends every loaded song to the connected peer in one click. It refuses when autoConnect is off
 * or the client state is IDLE. Otherwise it sums the song sizes and, only when the total fits in
 * the peer's availableSize, greys the button and sends one Command per song.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.wifi.hotspot.ApState;
import com.zaltatro.framework.wifi.ap.Command;

class SendAllClick implements OnClickListener {
    private final KGSong[] songs;
    final SenderSongsHandler parent;

    SendAllClick(SenderSongsHandler parent, KGSong[] songs) {
        this.parent = parent;
        this.songs = songs;
    }

    @Override
    public void onClick(View v) {
        // 断开状态
        if (!parent.fragment.autoConnect) {
            parent.fragment.showMessage("对方已断开连接");
            return;
        }

        if (parent.fragment.transferManager.getState() != ApState.IDLE) {

            long totalSize = 0;

            for (KGSong song : songs) {
            	// m4a songs count with their m4a size, all others with getSize; for example, an
            	// m4a of 4,000,000 and an mp3 of 3,000,000 give a total of 7,000,000.
            	if("m4a".equalsIgnoreCase(song.getExtName())) {
            		totalSize += song.getM4aSize();
            	} else {
            		totalSize += song.getSize();
            	}
                
            }
            if (totalSize <= parent.fragment.availableSize) {
                parent.fragment.sendAllButton.setBackgroundColor(0xFF878787);
                for (KGSong song : songs) {

                    Command cmd = new Command(song.getFilePath(), song.getDisplayName(),
                            song.getExtName());

                    parent.fragment.transferManager.sendPacket(cmd);
                }
            } else {
                // The free space is shown in whole megabytes by integer division, so 5,500,000
                // becomes 5.
                parent.fragment.showMessage("对方空间不足，只有"
                        + parent.fragment.availableSize / 1024 / 1024 + "M");
            }
        } else {
            parent.fragment.showMessage("对方已断开连接");
        }

    }

}
