/*
 * Records each progress report in server.tasks under its path and forwards it to server.callback.
 * An update with state 1 or 4 for a path already tracked is dropped. State 5 for a tracked path
 * removes the entry and is always forwarded. Anything else is stored and forwarded only when
 * updateSpeed returns true, so setCallback must have been called before forwarding happens.
 */
package com.zaltatro.framework.wifi.ap;

class TaskObserverImpl
  implements TaskObserver
{
    final WifiApServer server;
  
    @Override
    public void onTaskChanged(TransferProgress transferprogress)
    {
        if(transferprogress.getState() == 1 && server.tasks.containsKey(transferprogress.getPath()))
            return;
        if(transferprogress.getState() == 5 && server.tasks.containsKey(transferprogress.getPath()))
        {
            server.tasks.remove(transferprogress.getPath());
            server.callback.onNetworkFound(transferprogress);
            return;
        }
        if(transferprogress.getState() == 4 && server.tasks.containsKey(transferprogress.getPath()))
            return;
       
        server.tasks.put(transferprogress.getPath(), transferprogress);
        if(transferprogress.updateSpeed())
            server.callback.onNetworkFound(transferprogress);
    }
  
    TaskObserverImpl(WifiApServer server)
    {
        this.server = server;
    }
}
