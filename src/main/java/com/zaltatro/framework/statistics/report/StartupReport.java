/*
 * Fills the startup stat report from the launch action and plugin flag given at construction.
 * fillEventParams adds the STARTUP event code, action and category, the time since
 * PlaybackManager.lastUpdateTime, the launch source from resolveFrom, and two install dates
 * formatted as "yyyy-MM-dd HH:mm:ss.SSS".
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatUtils;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

/**
 * @ClassName: StartupReport
 * @Description: 启动上报
 */

public class StartupReport extends BaseStatReport {

	private String fromAction;
	private boolean pluginLaunch = false;

	public StartupReport(Context context, String fromAction, boolean pluginLaunch) {
		super(context);
		this.fromAction = fromAction;
		this.pluginLaunch = pluginLaunch;
	}

	@Override
	public void fillEventParams() {
		params.addParam("a", StatisticsEvent.STARTUP.getCode());
		params.addParam("b", StatisticsEvent.STARTUP.getAction());
		params.addParam("r", StatisticsEvent.STARTUP.getCategory());

		// at is the difference in milliseconds between now and PlaybackManager.lastUpdateTime.
		long atpr = System.currentTimeMillis() - PlaybackManager.lastUpdateTime;
		params.addParam("at", atpr);
		params.addParam("fo", resolveFrom(fromAction));
		long suft = AppStateSettings.getInstance().getNewInstallDate();
		// The stored install dates are in seconds, so they are multiplied by 1000 before
		// formatting.
		params.addParam("suft", StatUtils.formatDate(suft * 1000, "yyyy-MM-dd HH:mm:ss.SSS"));
		// sult uses the cover install date only on the first run after an upgrade; otherwise it
		// repeats the first install date sent as suft.
		if (PlayerBridge.isFirstRunAfterUpgrade()) {
			
			long sult = AppStateSettings.getInstance().getCoverNewInstallDate();
			
			params.addParam("sult", StatUtils.formatDate(sult * 1000, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		else{
			params.addParam("sult", StatUtils.formatDate(suft * 1000, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
	}

	private String resolveFrom(String from) {
		LogUtil.logError("test", "from : " + from);
		String fromWay = "手动";
		// The two automatic actions are checked first, so they win over pluginLaunch, and
		// pluginLaunch in turn wins over the push action. A null from matches none of them and
		// gives "手动"; because the constants come first in equals, no null dereference happens.
		if("com.zaltatro.android.action.search_from_xf".equals(from)||"com.zaltatro.android.action.invoke_for_subapp".equals(from)){
			fromWay = "自动";
		}else {
			if (pluginLaunch) {
				fromWay = "小插件";
			} else if ("com.zaltatro.android.action.invoke_for_message_push".equals(from)) {
				fromWay = "推送";
			} else {
				fromWay = "手动";
			}
		}
		return fromWay;
	}
}
