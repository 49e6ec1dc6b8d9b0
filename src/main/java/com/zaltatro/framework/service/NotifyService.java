package com.zaltatro.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the MV player or the skin background screen is shown and stopped when they go
 * away; nothing binds to it.
 */
public class NotifyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
