/*
 * Wraps DiscoverDependDao subscription records keyed by version, depend id and index, passing -1
 * as the depend for the "any" variants. Many public methods are aliases of the same
 * implementation. Unsubscribing posts a stop or failure message and broadcasts the canceled action
 * only when rows were deleted. Subscribing validates arguments and inserts a record. Messages and
 * the added broadcast are sent only when needToast is true, except the parameter-error message,
 * which is always posted.
 */
package com.zaltatro.android.netmusic.discovery;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.database.DiscoverDependDao;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SubscribeHelper {
	public static ArrayList loadSubscribes() {
		return DiscoverDependDao.getDependList();
	}

	/**
	 * Alias of isSubscribedAny.
	 */
	public static boolean isAnySubscribed(int version, int index) {
		return isSubscribedAny(version, index);
	}

	/**
	 * Alias of hasSubscriptionExact, the same as hasSubscription.
	 */
	public static boolean isSubscribed(int version, int depend, int index) {
		return hasSubscriptionExact(version, depend, index);
	}

	public static boolean hasSubscription(int version, int depend, int index) {
		return hasSubscriptionExact(version, depend, index);
	}

	public static boolean isSubscribedAny(int version, int index) {
		// 任何dependid都行
		return DiscoverDependDao.getDepend(version, -1, index) != null;
	}

	public static boolean hasSubscriptionExact(int version, int depend, int index) {
		// 找dependid匹配的
		return DiscoverDependDao.getDepend(version, depend, index) != null;
	}

	/**
	 * Alias of unsubscribeAnyWithToast; unsubscribeExplicit and unsubscribe both map to
	 * unsubscribeWithToast.
	 */
	public static int unsubscribeAny(int version, int index) {
		return unsubscribeAnyWithToast(version, index);
	}

	public static int unsubscribeExplicit(int version, int depend, int index) {
		return unsubscribeWithToast(version, depend, index);
	}

	public static int unsubscribe(int version, int depend, int index) {
		return unsubscribeWithToast(version, depend, index);
	}

	public static int unsubscribeAnyWithToast(int version, int index) {
		// Passes -1 as the depend. A positive count posts the stop message and one canceled
		// broadcast; 0 posts the failure message. The count is returned either way.
		int num = DiscoverDependDao.deleteDepend(version, -1, index);
		if (num > 0) {
			KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_stop));
			KugouApplication.getAppContext().sendBroadcast(
					new Intent("com.zaltatro.android.action.canceled_a_subscribe"));
		} else {
			KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_stop_fail));
		}
		return num;
	}

	public static int unsubscribeWithToast(int version, int depend, int index) {
		// Same flow as the any-depend variant, but only records with this exact depend are
		// deleted.
		int num = DiscoverDependDao.deleteDepend(version, depend, index);
		if (num > 0) {
			KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_stop));
			KugouApplication.getAppContext().sendBroadcast(
					new Intent("com.zaltatro.android.action.canceled_a_subscribe"));
		} else {
			KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_stop_fail));
		}
		return num;
	}

	public static Uri subscribe(int version, int index, String md5, String hash, String url) {
		// Forwards its hash into the text slot and its url into the hash slot of the six-argument
		// overload, with needToast true.
		return subscribe(version, index, md5, hash, url, true);
	}

	public static Uri subscribe(int version, int depend, int index, String md5, String hash, String url) {
		// Both this and subscribeExplicit forward to the depend-specific overload with needToast
		// true.
		return subscribe(version, depend, index, md5, hash, url, true);
	}

	public static Uri subscribeExplicit(int version, int depend, int index, String md5, String hash, String url) {
		return subscribe(version, depend, index, md5, hash, url, true);
	}

	public static Uri subscribe(int version, int index, String md5, String text, String hash,
								boolean needToast) {
		// 检查参数
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(hash)
				|| (needToast && TextUtils.isEmpty(md5))) {
			KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_params_error));
			return null;
		}
		Uri ret = DiscoverDependDao.insertDepend(version, -1, index, md5, text, hash);
		// A null insert result is reported as already subscribed.
		if (ret == null) {
			if (needToast) {
				KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_already));
			}
		} else {
			// Silent subscriptions (needToast false) send no added broadcast either.
			if (needToast) {
				KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_success));
				KugouApplication.getAppContext().sendBroadcast(
						new Intent("com.zaltatro.android.action.added_a_subscribe"));
			}
		}
		return ret;
	}

	public static Uri subscribe(int version, int depend, int index, String md5, String text, String hash,
								boolean needToast) {
		// 检查参数
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(hash)
				|| (needToast && TextUtils.isEmpty(md5))) {
			KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_params_error));
			return null;
		}
		// Same as the any-depend overload except the record gets the caller's depend instead of
		// -1.
		Uri ret = DiscoverDependDao.insertDepend(version, depend, index, md5, text, hash);
		if (ret == null) {
			if (needToast) {
				KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_already));
			}
		} else {
			if (needToast) {
				KugouApplication.postInfo(KugouApplication.getAppContext().getString(R.string.discovery_subscribe_success));
				KugouApplication.getAppContext().sendBroadcast(
						new Intent("com.zaltatro.android.action.added_a_subscribe"));
			}
		}
		return ret;
	}
}
