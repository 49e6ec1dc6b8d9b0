/*
 * Notification for observers of NetworkStateManager: its setState sends type 2 with the new state
 * boxed as an Integer in data.
 */
package com.zaltatro.framework.common.net;

public class NetworkStateEvent {
    private int type;
    private Object data;
    final NetworkStateManager owner;

    public NetworkStateEvent(NetworkStateManager owner) {
        this.owner = owner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
