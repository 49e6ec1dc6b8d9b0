/*
 * Runnable that, when run, shows VipMessageDialog with the stored text over the given activity;
 * the caller chooses which thread runs it.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.useraccount.vip.VipMessageDialog;

class AccountRunnable implements Runnable {
    final AbsBaseActivity activity;
    private final String content;

    AccountRunnable(AbsBaseActivity activity,final String str){
        this.activity=activity;
        content = str;
    }

    @Override
    public void run() {
        VipMessageDialog.showVipMessage(activity, content);
    }
}
