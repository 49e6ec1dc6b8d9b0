package com.zaltatro.framework.common.net;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;

import java.util.Observable;

/**
 * Lazily created singleton. Observers receive a NetworkStateEvent only when the state actually
 * changes.
 */
public class NetworkStateManager extends Observable {
    private static NetworkStateManager instance;
    /**
     * 1 means offline mode (the network is not to be used) and 0 means it may be used. It starts at
     * 0, so isInactive() is true until refresh() finds offline mode on.
     */
    private int state;
    public static String defaultHost = "10.0.0.172";

    public static synchronized NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }

        return instance;
    }

    private NetworkStateManager() {
    }

    public boolean isInactive() {
        return state == 0;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            // Without setChanged(), Observable.notifyObservers() notifies no one.
            setChanged();
            NetworkStateEvent event = new NetworkStateEvent(this);
            // 事件类型2：状态改变
            event.setType(2);
            event.setData(new Integer(state));
            notifyObservers(event);
        }
    }

    public void refresh() {
        setState(CommonUtils.isOfflineMode(KugouApplication.getAppContext()) ? 1 : 0);
    }

}
