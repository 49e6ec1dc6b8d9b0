/*
 * Runs on its own thread, started by WifiApServer.cancelTask, and sends cancel code 9 to the
 * peer's port 52633; the peer's AcceptLoop then marks its transfer cancelled. Once the byte is
 * written, the local statusManager is marked cancelled too.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netutil.NetUtils;

import java.net.Socket;

class CancelSender
  implements Runnable
{
    final WifiApServer server;
    private final ArpEntry endpoint;
  
    @Override
    public void run()
    {
        // Makes at most two attempts and stops after the first write that succeeds. A failed
        // attempt is printed, and the finally block closes the socket on every attempt, including
        // the successful one.
        int i = 2;
        
        // up to two attempts; stops after the first one that gets through
        do {
            if(i <= 0) {
                return;
            }
            
            LogUtil.logDebug("WifiAp", "send cancle time : " + i);
            Socket socket = null;
            try {
                socket = (new Socket(endpoint.getIp(), 52633));
                socket.setTcpNoDelay(true);
                socket.setSoTimeout(3000);
                socket.getOutputStream().write(9);
                server.statusManager.setCancelled(true);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                NetUtils.closeQuietly(socket);
            }
            i--;
        } while(true);
    }
  
    CancelSender(WifiApServer server, ArpEntry arpentry)
    {
        this.server = server;
        endpoint = arpentry;
    }
}
