package com.zaltatro.framework.wifi.hotspot;

/**
 * {@link HotspotClient} users can get client side asynchronous events by
 * registering instance of this interface. add listener by calling
 * {@link HotspotClient#setReadyListener(ReadyListener)}
 */
public interface ReadyListener {

    /**
     * called before the client starts connecting to the end point
     */
    void onReady();

}
