/*
 * Registers a new account through a lazily created single instance. register stores the MediaItem
 * that UserRegisterRequest reads when it builds the form, runs the request, and lets
 * UserRegisterResponseParser write into the shared registerResult. It always queues a registration
 * statistic, whose message is the server's error text when registration did not succeed.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.info.model.MediaItem;
import com.zaltatro.framework.info.model.OperationResult;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.RegisterResultCode;
import com.zaltatro.framework.statistics.report.RegisterStatEvent;

public class UserRegister {

	private final String tag = "UserRegister";

	/**
	 * One object for the life of the singleton: each call's parser writes into it, and
	 * getErrorMessage reads the message of whichever call last set it.
	 */
	private OperationResult registerResult = new OperationResult();

	MediaItem registerInfo;

	private static UserRegister instance;

	public static UserRegister getInstance() {
		if (instance == null) {
			instance = new UserRegister();
		}
		return instance;
	}

	private UserRegister() {
	}

	public boolean register(MediaItem mediaItem) {

		boolean success = false;
		// This must be set before the request is executed, because the request reads it through
		// owner.
		this.registerInfo = mediaItem;

		UserRegisterRequest request = new UserRegisterRequest(this);
		UserRegisterResponseParser parser = new UserRegisterResponseParser(
				this);
		final RegisterResultCode registerResultCode = new RegisterResultCode();
		registerResultCode.setType(1);
		// One attempt, then on any exception one retry on a fresh client with usePrimary set to
		// false (the backup URL).
		try {
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.execute(request, parser);
			parser.handleResult(registerResult);
			success = registerResult.getSuccess();
		} catch (Exception e) {
			request.setUsePrimary(false);
			try {
				KugouHttpClient createNewHttpClient = KugouHttpClient.create();
				createNewHttpClient.execute(request, parser);
				parser.handleResult(registerResult);
				success = registerResult.getSuccess();
			} catch (Exception e2) {
				success = false;
			}
		} finally {
			if (!registerResult.getSuccess()) {
				registerResultCode.setMessage(registerResult.getMessage());
			}
			RegisterStatEvent event = new RegisterStatEvent(KugouApplication.getAppContext(), registerResultCode);
			BackgroundServiceManager.addStatistic(event);
		}
		return success;
	}

	public String getErrorMessage() {

		return registerResult.getMessage();

	}
}
