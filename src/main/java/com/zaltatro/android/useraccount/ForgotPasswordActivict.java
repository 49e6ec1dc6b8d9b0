/*
 * Shows the forgot-password web page inside the inherited web view. After the base page setup, it
 * builds the address from ServerConfig's forgot-password URL plus a fixed query string and loads
 * it. The title back control is hidden, though a listener that closes the screen is still
 * installed on it.
 */
package com.zaltatro.android.useraccount;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.apprecommand.AbstractMarketActivity;
import com.zaltatro.tv.android.R;

public class ForgotPasswordActivict extends AbstractMarketActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword_activity);
        initPageDelegate();
        setupDelegates();
		getTitleDelegate().setTitle(R.string.forgotpassword_lab);
        initToast();
        url = com.zaltatro.android.app.config.ServerConfig.getInstance().getForgetPasswordUrl() + "?act=html&view=0 ";
        webView.loadUrl(url);
		getTitleDelegate().setBackVisible(false);
		// Keeps a reference to the activity so that clicking back closes it.
		class ForgotBackClickListener implements com.zaltatro.android.common.delegate.OnBackClickListener {
    		ForgotPasswordActivict context;
    		public ForgotBackClickListener(ForgotPasswordActivict context) {
    			this.context = context;
    		}
			@Override
			public void onClick(View view) {
				context.finish();
			}
    	}
    	ForgotBackClickListener fll = new ForgotBackClickListener(this);
		getTitleDelegate().setBackListener(fll);

    }

	@Override
	protected Object createJsBridge() {
		return "";
	}

	@Override
	public String getJsInterfaceName() {
		return "android";
	}
}
