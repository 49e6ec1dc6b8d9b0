/*
 * Click handler that runs a supplied Action when tapped; VipMessageDialog attaches it to the
 * dialog's positive button.
 */
package com.zaltatro.android.useraccount.vip;

import android.view.View;

import com.zaltatro.framework.common.utils.Action;

class CallbackClickListener implements View.OnClickListener  {
    private final Action callback;
    
    CallbackClickListener(Action callback){
    	this.callback = callback;
    }

    @Override
    public void onClick(View v) {
    	callback.execute();
    }
};
