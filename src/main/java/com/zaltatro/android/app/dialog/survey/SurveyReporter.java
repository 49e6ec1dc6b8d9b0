/*
 * Sends one survey report. sendSurvey gathers the chosen option, the app version name, a stored
 * "prevver" value and the device IMEI as strings, wraps them in a SurveyRequest and runs it on a
 * retrying HTTP client.
 */
package com.zaltatro.android.app.dialog.survey;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.Hashtable;

public class SurveyReporter
{
	private Context context;

	public SurveyReporter(Context context)
	{
		this.context = context;
	}

	public boolean sendSurvey(int option)
	{
		Hashtable params = new Hashtable(4);
		params.put("option", String.valueOf(option));
		// String.valueOf turns a null from any of these sources into the text "null", which
		// Hashtable accepts where a null value would throw.
		params
				.put("currentver", String
						.valueOf(CommonUtils.getVersionName(context)));
		params.put("prevver", String.valueOf(AppStateSettings.getInstance(
				)
				.getCoverInstallDateTemp()));
		params.put("imei", String.valueOf(CommonUtils.getImei(context)));
		SurveyRequest request = new SurveyRequest(this, params);
		try
		{
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.setRetryOnFailure(true);
			// With a null listener the response is not handled here, and the method returns false
			// whatever the outcome.
			httpClient.execute(request, (ResponseListener) null);
		} catch (Exception e)
		{
		}
		return false;
	}
}
