/*
 * Acts on the Wi-Fi connection outcome that QRCodeWifiReceiver posts as message 1 or 2. Success
 * opens the song transfer screen. Failure shows an error message and closes the capture fragment.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class QRCodeCaptureHandler extends Handler {

    final QRCodeCaptureFragment fragment;

    QRCodeCaptureHandler(QRCodeCaptureFragment fragment) {
        this.fragment = fragment;
    }

        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    fragment.startFragment(TransferSongFragment.class, null);
                    break;
                case 2:
                    // The message is shown before finishFragment(), so it is raised while the
                    // fragment is still active.
                    fragment.showMessageById(R.string.wireless_connect_wifi_fail);
                    fragment.finishFragment();
                    break;
                default :
                    break;
            }

        }
}
