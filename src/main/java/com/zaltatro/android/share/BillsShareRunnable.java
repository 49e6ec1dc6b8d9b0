/*
 * Builds the QQ-friend share bundle for a song list from the activity's fields, reached through
 * the holder's clickListener, and hands it to the activity to send.
 */
package com.zaltatro.android.share;

import android.os.Bundle;

import com.zaltatro.framework.share.ui.ShareContentBuilder;

class BillsShareRunnable implements Runnable {

	final QqLoginListener holder;

	BillsShareRunnable(QqLoginListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		Bundle bundle = new ShareContentBuilder(holder.clickListener.activity.context).buildQqBillsBundle(
				holder.clickListener.activity.shareTracker, holder.clickListener.activity.billsId,
				holder.clickListener.activity.billsType, holder.clickListener.activity.displayName,
				holder.clickListener.activity.imageUrl, holder.clickListener.activity.ctype,
				holder.clickListener.activity.suid, holder.clickListener.activity.slid);
		// showShareResult needs tencentAuth to be set on the activity already; it then starts the
		// QQ share and schedules the dialog to close.
		holder.clickListener.activity.showShareResult(bundle);
	}
}
