/*
 * Supplies whether P2P is enabled, a timeout in milliseconds and configuration text.
 */
package com.zaltatro.framework.download.p2p;

public interface P2pSettings {

    boolean isEnabled();

    int getTimeoutMs();

    String getConfigData();
}
