/*
 * Runs on the "TCPConnectionServer" thread and accepts connections on the server's socket until
 * server.state becomes 0, then closes that socket. The first byte of each connection chooses the
 * action. Code 0 is stopServer's wake-up and is just closed. Code 5 receives a file on a new
 * thread, and code 1 starts a login unless the server is already connected (state 2), in which
 * case it replies 3. Code 6 hands a file task to the executor, code 7 is the peer disconnecting
 * (reply 8, then notify listeners), and code 9 marks the transfer cancelled. An exception on one
 * connection is printed and the loop continues.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.netutil.NetUtils;

import java.net.Socket;
import java.util.List;

class AcceptLoop
  implements Runnable
{
  final WifiApServer server;
  
  @Override
  public void run()
  {
       // state is volatile, so the 0 written by stopServer is seen here once its wake-up
       // connection makes accept return.
       while (server.state != 0)
       {
        try {
            Socket socket = server.serverSocket.accept();
            // With this timeout, a client that sends nothing makes read throw after 3 seconds
            // instead of blocking every later connection.
            socket.setSoTimeout(3000);
            socket.setTcpNoDelay(true);
            // the first byte of each connection selects the command
            int i = socket.getInputStream().read();
            LogUtil.logDebug("WifiAp", (new StringBuilder("cmd : ")).append(i).toString());
            switch(i)
            {
            case 0: 
                NetUtils.closeQuietly(socket);
                break;
            case 5: 
                FileReceiver receiver = new FileReceiver(socket, server.listeners);
                Thread fileThread = new Thread(receiver,"TCPConnection$FileTask");
                fileThread.start();
                break;
            case 1: 
                if(server.state == 2)
                {
                  // already connected: consume the login request and reply with 3
                  byte header[] = new byte[4];
                  socket.getInputStream().read(header);
                  PrefixedBytes.readPrefixedString(socket.getInputStream());
                  socket.getOutputStream().write(3);
                  NetUtils.closeQuietly(socket);
                  break;
                }
                ApConnectionHandler handler = new ApConnectionHandler(socket, server.listeners, server.mode);
                Thread loginThread = new Thread(handler,"TCPConnection$Login");
                loginThread.start();
                break;
            // connectionHandler is created only when the server is built with mode 0.
            case 6:
                if(server.connectionHandler != null)
                  server.connectionHandler.execute(new WifiApFileTask(socket, server.taskObserver, server.saveDir, server.statusManager));
                break;
            case 7: 
                // The 8 answers the single byte that WifiApServer.disconnect waits for on the
                // other device.
                socket.getOutputStream().write(8);
                NetUtils.closeQuietly(socket);
                // The listeners include ServerStateListener, so this loop also puts server.state
                // back to 1.
                for (ConnectionListener listener : (List<ConnectionListener>) server.listeners) {
                    listener.onDisconnected(null);
                }
                break;
            case 9: 
                NetUtils.closeQuietly(socket);
                server.statusManager.setCancelled(true);
                break;
            }
         } catch (Exception e) {
                e.printStackTrace();
          }
        }
       
     if(server.serverSocket != null)
       NetUtils.closeQuietly(server.serverSocket);
  }

    AcceptLoop(WifiApServer server) {
       this.server = server;
    }

}
