package com.zaltatro.android.musiczone.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.android.app.KugouApplication;

import java.util.List;
import java.util.Locale;

/**
 * 定位：finds the device's location through android.location (the newest last known fix of the
 * enabled providers, else one fresh fix) and names its city through Geocoder. The callback runs on
 * the main thread.
 */
public class NeighborDataLoader {

	/** no location provider is enabled or location access is not granted */
	public static final int ERROR_NO_PROVIDER = 1;
	/** no fix arrived within TIMEOUT_MILLIS */
	public static final int ERROR_TIMEOUT = 2;
	private static final long TIMEOUT_MILLIS = 30000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationCallback callback;

	public void setListener(LocationCallback callback) {
		this.callback = callback;
	}

	/**
	 * Can be called from any thread; a call while an earlier one is pending starts another.
	 */
	public void startLocating() {
		final Context context = KugouApplication.getAppContext();
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Location best = null;
				String provider = null;
				try {
					for (String p : manager.getProviders(true)) {
						Location l = manager.getLastKnownLocation(p);
						if (l != null && (best == null || l.getTime() > best.getTime())) {
							best = l;
						}
						if (provider == null || LocationManager.NETWORK_PROVIDER.equals(p)) {
							provider = p;
						}
					}
				} catch (SecurityException e) {
					provider = null;
				}
				if (best != null) {
					deliver(context, best);
				} else if (provider == null) {
					fail(ERROR_NO_PROVIDER);
				} else {
					requestFix(context, manager, provider);
				}
			}
		});
	}

	private void requestFix(final Context context, final LocationManager manager, String provider) {
		final boolean[] done = new boolean[1];
		final LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (!done[0]) {
					done[0] = true;
					deliver(context, location);
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
		} catch (SecurityException e) {
			fail(ERROR_NO_PROVIDER);
			return;
		}
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!done[0]) {
					done[0] = true;
					manager.removeUpdates(listener);
					fail(ERROR_TIMEOUT);
				}
			}
		}, TIMEOUT_MILLIS);
	}

	/**
	 * The city name is looked up off the main thread (Geocoder may use the network).
	 */
	private void deliver(final Context context, final Location fix) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LbsLocation location = new LbsLocation();
				location.latitude = fix.getLatitude();
				location.longitude = fix.getLongitude();
				location.address = "未知";
				try {
					if (Geocoder.isPresent()) {
						List<Address> addresses = new Geocoder(context, Locale.getDefault())
								.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
							location.address = addresses.get(0).getLocality();
						}
					}
				} catch (Exception e) {
					// the place stays "未知"
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onLocationFound(location, (int) fix.getAccuracy());
						}
					}
				});
			}
		}).start();
	}

	private void fail(final int errorCode) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onLocationFailed(errorCode);
				}
			}
		});
	}
}
