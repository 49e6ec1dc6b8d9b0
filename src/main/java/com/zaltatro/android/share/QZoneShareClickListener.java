/*
 * Handles the QZone button of the song share dialog. It shares at once when QZone is already
 * authorized; otherwise it starts a Tencent login whose result ShareLoginListener receives.
 */
package com.zaltatro.android.share;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.ui.QqZoneShareLauncher;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;
import com.tencent.tauth.Tencent;

class QZoneShareClickListener implements View.OnClickListener {

	final NewShareActivity activity;

	QZoneShareClickListener(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BackgroundServiceManager
				.addStatistic(new ShareStatReport(activity, new NamedValue(activity.source, "QQ空间", 1)));

		if (QqZoneShareLauncher.isQqZoneAuthorized(activity.context)) {
			QqZoneShareLauncher.shareSongToQqZone(activity.getActivity(), activity.fileName, activity.artistName,
					activity.hashValue, activity.timeLength);
			// On this path the activity closes right away, while the login path keeps it open to
			// receive the result.
			activity.finish();
		} else {
			// Stored on the activity so onActivityResult forwards the login result to this
			// instance.
			activity.tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", activity.context);
			ShareLoginListener listener = new ShareLoginListener(this);
			activity.tencentAuth.login(activity, "share/add_share,add_share", listener);
		}
	}

}
