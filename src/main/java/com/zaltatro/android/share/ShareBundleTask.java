/*
 * Builds the QQ share Bundle from the owning activity's share fields and passes it to that
 * activity's showShareResult. Every input is read from owner.activity when run() executes, not
 * when the task is created.
 */
package com.zaltatro.android.share;

import android.os.Bundle;

import com.zaltatro.framework.share.ui.ShareContentBuilder;

class ShareBundleTask implements Runnable {
    final ShareBillsLoginClickListener owner;

    ShareBundleTask(ShareBillsLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bundle data = new ShareContentBuilder(owner.activity.context).buildQqBillsBundle(
                owner.activity.shareTracker, owner.activity.billsId,
                owner.activity.billsType, owner.activity.displayName,
                owner.activity.imageUrl, owner.activity.ctype, owner.activity.suid,
                owner.activity.slid);
        owner.activity.showShareResult(data);
    }
}
