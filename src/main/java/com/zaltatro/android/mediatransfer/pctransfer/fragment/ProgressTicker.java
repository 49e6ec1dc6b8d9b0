/*
 * Polls transfer progress by sending message 1 to the fragment's transferController once a second
 * for as long as fragment.alive is true.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

class ProgressTicker extends Thread {

    final TransferSongFragment fragment;

    ProgressTicker(TransferSongFragment fragment) {
        super();
        this.fragment = fragment;
    }

        public void run() {
            // alive is checked once per cycle, so the loop ends up to one second after it is
            // cleared. An interrupt only cuts one sleep short.
            while (fragment.alive) {
                fragment.transferController.sendEmptyMessage(1);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }

        }
}
