package com.zaltatro.framework.wifi.hotspot;

/**
 * state defined for the whole Device
 * 
 */
public enum ApState {
    /**
     * default state
     */
    IDLE,
    /**
     * defines that a connection attempt is in progress
     */
    CONNECTING,
    /**
     * defines that a connection established
     */
    CONNECTED,
    /**
     * defines that the working thread is closed and all resources is released
     */
    CLOSED;

}
