/*
 * Runnable that, when run, shows the stored text in a VIP message dialog attached to the
 * fragment's activity2.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.useraccount.vip.VipMessageDialog;

class FragmentLoginTipRunnable implements Runnable {
	private final String text;
	final AbsBaseFragment fragment;
	FragmentLoginTipRunnable(AbsBaseFragment paramAbsBaseFragment1, String paramString) { fragment = paramAbsBaseFragment1;text = paramString; }

	@Override
	public void run() {
		VipMessageDialog.showVipMessage(fragment.activity2, text);
	}
}
