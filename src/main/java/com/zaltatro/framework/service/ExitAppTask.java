/*
 * Runnable that exits the app through the exit service and then, only when the exit-app-key
 * setting is on, also shuts down its services using the application context.
 */
package com.zaltatro.framework.service;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class ExitAppTask implements Runnable {
    final KGExitAppService service;

    ExitAppTask(KGExitAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        LogUtil.logError("exit", "退出程序");
        this.service.exitApp();
        LogUtil.logInfo("exit", "退出后台");
        // exitApp has already run by this point; the setting decides only this second step.
        if (AppStateSettings.getInstance().isExitAppKey()) {
            this.service.shutdownServices(KugouApplication.getAppContext());
        } else {
            LogUtil.logInfo("exit", "不执行 exitBackProcess");
        }
    }
}
