/*
 * Runnable that shuts down the exit service's services with the application context, without
 * exitApp or ExitAppTask's setting check.
 */
package com.zaltatro.framework.service;

import com.zaltatro.android.app.KugouApplication;

class ExitBackProcessTask implements Runnable {
    final KGExitAppService service;

    ExitBackProcessTask(KGExitAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.shutdownServices(KugouApplication.getAppContext());
    }
}
