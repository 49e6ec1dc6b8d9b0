/*
 * Registers a phone account through one shared manager. register keeps the TrackInfo whose fields
 * carry phone, password, captcha and nickname, builds a request and callback that read back from
 * this manager, and makes one or two blocking attempts. Each call posts a registration statistic
 * event. The last parsed reply stays in response so that getError can report it afterwards.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.OptionInfo;
import com.zaltatro.framework.info.model.TrackInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.RegisterResultCode;
import com.zaltatro.framework.statistics.report.RegisterStatEvent;

public class PhoneRegisterManager {
	private final String TAG = "PhoneRegister";
	/**
	 * PhoneRegisterRequest reads this flag to decide whether the captcha goes into the key and the
	 * form. It starts true, and only setUseCaptcha changes it.
	 */
	boolean useCaptcha = true;

	private static PhoneRegisterManager instance;

	public static PhoneRegisterManager getInstance() {
		if (instance == null) {
			instance = new PhoneRegisterManager();
		}
		return instance;
	}

	private OptionInfo response;
	TrackInfo registerInfo;

	public boolean register(TrackInfo info) {
		registerInfo = info;
		PhoneRegisterRequest request = new PhoneRegisterRequest(this);
		ResponseListener callback = new PhoneRegisterCallback(this);
		RegisterResultCode result = new RegisterResultCode();
		// Every event from this method has type 2; a message is added in the finally block only
		// when the reply was not enabled.
		result.setType(2);
		try {
			// 优先CDN，备用原地址
			request.setUseCaptcha(true);
			KugouHttpClient client = KugouHttpClient.create();
			client.execute(request, callback);
			response = new OptionInfo();
			callback.handleResult(response);
			return response.getEnabled();
		} catch (Exception e) {
			// The fallback changes only the request's URL choice; the manager's own useCaptcha,
			// which shapes the key and form, stays as it was.
			request.setUseCaptcha(false);
			try {
				KugouHttpClient client = KugouHttpClient.create();
				client.execute(request, callback);
				response = new OptionInfo();
				callback.handleResult(response);
				return response.getEnabled();

			} catch (Exception e1) {

			}
		} finally {
			// This block runs after either return and after both attempts fail. If both attempts
			// throw before response is reassigned, it still holds the previous call's reply, or
			// null on the first call.
			if (response != null && !response.getEnabled()) {
				result.setMessage(response.getValue());
			}
			BackgroundServiceManager.addStatistic(new RegisterStatEvent(
					KugouApplication.getAppContext(), result));
		}

		return false;
	}

	public String getError() {
		// Returns a fixed fallback text when no register call has set response yet.
		return (response != null) ? response.getValue() : "未知错误";
	}

	public void setUseCaptcha(boolean useCaptcha) {
		this.useCaptcha = useCaptcha;
	}
}
