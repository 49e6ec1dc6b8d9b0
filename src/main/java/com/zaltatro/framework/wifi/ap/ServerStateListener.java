/*
 * Keeps server.state in step with connection events: a connection sets it to 2, so AcceptLoop
 * turns away new logins, and a disconnection sets it back to 1. Connection failures leave the
 * state unchanged. WifiApServer's constructor registers it first among the listeners.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.wifi.hotspot.ConnectionListener;

class ServerStateListener
  implements ConnectionListener
{
    final WifiApServer server;
  
    @Override
    public void onConnectFailed(ArpEntry arpentry)
    {
    }
  
    @Override
    public void onDisconnected(String name)
    {
       server.state = 1;
    }
  
    @Override
    public void onConnected(ArpEntry arpentry)
    {
        server.state = 2;
    }
  
    ServerStateListener(WifiApServer server)
    {
        this.server = server;
    }
}
