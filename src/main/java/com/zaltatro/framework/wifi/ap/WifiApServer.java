/*
 * Hotspot file-transfer endpoint on port 52633. startServer binds the port and starts AcceptLoop
 * for incoming commands, while sendFile, disconnect and the cancel path open short outgoing
 * connections whose first byte is the command code. state, listeners, tasks and statusManager are
 * shared with the helper classes on their threads. Mode 1 creates the CommandQueue that startTask
 * enqueues on, and mode 0 creates the TaskExecutor used for incoming code 6. stopServer sets state
 * to 0, stops the helpers and connects to its own port so the blocked accept returns.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.hotspot.DataListener;
import com.zaltatro.framework.netutil.NetUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WifiApServer    
{
    /**
     * 0 means stopped, 1 idle and 2 connected, as AcceptLoop and ServerStateListener use it;
     * volatile because the accept thread reads it.
     */
    volatile int state;
    int mode;
    ServerSocket serverSocket;
    List listeners;
    TaskExecutor connectionHandler;
    /**
     * Maps a task name or path to its TransferProgress; a ConcurrentHashMap because the observer,
     * the UI calls and the transfer threads all update it.
     */
    ConcurrentHashMap tasks;
    private CommandQueue wifiApHandler;
    TaskObserver taskObserver;
    CancelableFile statusManager;
    DataListener callback;
    /** 收到的文件存放的目录（以 / 结尾） */
    String saveDir;
    private boolean started;
    
    public WifiApServer(int mode)
    {
        state = 1;
        listeners = new ArrayList(5);
        tasks = new ConcurrentHashMap(1);
        if(mode == 1)
            wifiApHandler = new CommandQueue(this);
        else
        if(mode == 0)
            connectionHandler = new TaskExecutor();
        // Registered before any caller listener, so state follows every connection event.
        listeners.add(new ServerStateListener(this));
        taskObserver = new TaskObserverImpl(this);
        statusManager = new CancelableFile();
    }

    public void addListener(ConnectionListener connectionlistener)
    {
        if(connectionlistener != null && !listeners.contains(connectionlistener))
            listeners.add(connectionlistener);
    }

    public void removeListener(ConnectionListener connectionlistener)
    {
        listeners.remove(connectionlistener);
    }

    public void setCallback(DataListener datalistener)
    {
        callback = datalistener;
    }

    public void setSaveDir(String saveDir)
    {
        this.saveDir = saveDir;
    }
    
    public void setMode(int i)
    {
        mode = i;
    }

    /**
     * Returns 52633 after starting, or when already started; returns 0 when binding fails. The
     * started flag stops a second bind and a second accept thread.
     */
    public int startServer()
    {   
        int port = 52633;
        
        try {
            if(!started) {
                serverSocket = new ServerSocket(52633);
                Thread t = new Thread(new AcceptLoop(this),"TCPConnectionServer");
                t.start();
                started = true;
                statusManager.setCancelled(false);
            }
        } catch (IOException e) {
           e.printStackTrace();
           port = 0;
        }
        
        return port;
    }

    /**
     * Sends code 1, then the handshake through ApConnectionHandler, and returns its result.
     * Returns -1 when connecting, writing or the handshake throws, and in that case tasks is not
     * cleared and cancellation is not reset.
     */
    public int sendFile(ArpEntry arpentry, String filePath)
    {
        int result = -1;
        LogUtil.logDebug("WifiAp", "EndPoint : " + arpentry);
        Socket socket = null;
        try {
            socket = new Socket(arpentry.getIp(), 52633);
            socket.setSoTimeout(3000);
            socket.getOutputStream().write(1);
            ApConnectionHandler handler = new ApConnectionHandler(socket, listeners, arpentry);
            result = handler.sendHandshake(filePath, mode);
            tasks.clear();
            statusManager.setCancelled(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            NetUtils.closeQuietly(socket);
        }
        
        return result;
    }

    /**
     * Sends code 7 and waits up to 2 seconds for the one-byte reply (the 8 from the peer's
     * AcceptLoop). Returns true only when that round trip completes, and false at once for a null
     * entry.
     */
    public boolean disconnect(ArpEntry arpentry)
    {
        boolean ret = false;
        LogUtil.logDebug("WifiAp", "dis connection EndPoint : " + arpentry);
        Socket socket = null;
        if(arpentry != null) {
            try {
                tasks.clear();
                socket = new Socket(arpentry.getIp(), 52633);
                socket.setTcpNoDelay(true);
                socket.setSoTimeout(2000);
                socket.getOutputStream().write(7);
                socket.getInputStream().read();
                if(wifiApHandler != null) {
                    wifiApHandler.clear();
                }
                
                statusManager.setCancelled(true);
                LogUtil.logDebug("WifiAp", "endpoint disConnection ok");
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                NetUtils.closeQuietly(socket);
            }
        }
        
        return ret;
    }

    public boolean hasTask(Command command)
    {
        return tasks.containsKey(command.getName());
    }

    public boolean acceptTask(ArpEntry arpentry, Command command)
    {
        statusManager.setCancelled(true);
        return true;
    }

    /**
     * A finished command only drops its entry and the one with "wtmp" appended to its name. A
     * running one is marked state 4 and the cancel is sent on a background thread, so the true
     * returned does not mean the peer got the cancel.
     */
    public boolean cancelTask(ArpEntry arpentry, Command command)
    {
        LogUtil.logDebug("WifiAp", "cancle file : " + command.getName());
        if(arpentry == null)
            return false;
        if(command.isDone())
        {
            tasks.remove(command.getName());
            tasks.remove((new StringBuilder(String.valueOf(command.getName()))).append("wtmp").toString());
            return true;
        }
        TransferProgress transferprogress = (TransferProgress)tasks.get(command.getName());
        if(transferprogress != null)
            transferprogress.setState(4);
        Thread thread = new Thread(new CancelSender(this, arpentry));
        thread.start();
        return true;
    }

    /**
     * Refuses while a task of this name exists in any state other than 4. Otherwise it stores a
     * state-1 placeholder, which TaskObserverImpl keeps until a report with a different state
     * arrives.
     */
    public boolean startTask(ArpEntry arpentry, Command command)
    {
        TransferProgress transferprogress = (TransferProgress)tasks.get(command.getName());
        if(transferprogress != null && transferprogress.getState() != 4)
        return false;
        TransferProgress temp = new TransferProgress();
        temp.setPath(command.getName());
        temp.setState(1);
        tasks.put(command.getName(), temp);
        wifiApHandler.enqueue(arpentry, command);
        return true;
    }
    
    public TransferProgress getTask(String taskName) {
        
        return (TransferProgress)tasks.get(taskName);
    }

    /**
     * state is set to 0 before the wake-up connection, so AcceptLoop leaves its loop right after
     * handling that connection's code 0.
     */
    public void stopServer()
    {
        Socket socket = null;
        try {
            state = 0;
            statusManager.setCancelled(true);
            if(wifiApHandler != null)
                wifiApHandler.quit2();
            if(connectionHandler != null)
                connectionHandler.stop();
            if(started) {
                started = false;
                // wake the blocking accept so the loop sees the stopped state
                socket = new Socket(InetAddress.getLocalHost(), 52633);
                socket.setSoTimeout(1000);
                socket.getOutputStream().write(0);
                socket.close();
            }
        } catch (Exception e ) {
            e.printStackTrace();
        } finally {
            NetUtils.closeQuietly(socket);
        }
    }

    /**
     * One-off send through a new WifiApFileTask that has no socket; false for a null entry.
     */
    boolean sendTask(ArpEntry arpentry, Command command)
    {
        if(arpentry == null)
            return false;
        else
            return (new WifiApFileTask(null, taskObserver)).sendWithRetry(arpentry, command, statusManager);
    }

}
