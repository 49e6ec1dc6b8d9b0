/*
 * Pairs an ArpEntry with its Command in CommandQueue's list.
 */
package com.zaltatro.framework.wifi.ap;

class QueueItem  {
    final CommandQueue queue;
    ArpEntry entry;
    Command command;

    QueueItem(CommandQueue queue) {
        this.queue = queue;
    }

}
