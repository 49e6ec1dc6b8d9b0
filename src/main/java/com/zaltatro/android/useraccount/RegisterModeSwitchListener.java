/*
 * Switches the register screen between username registration (mode 2) and phone registration (mode
 * 3). Each switch clears the form first, sets the mode, shows the views of the new mode and hides
 * those of the other, updates the title and moves focus to the new input. Any mode other than 2
 * counts as phone mode and switches to username mode.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.tv.android.R;

class RegisterModeSwitchListener implements View.OnClickListener {

    final CloudRegisterActivity fragment;

    RegisterModeSwitchListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mode == 2) { // 从用户名注册切换到手机号注册
            fragment.resetForm();
            // The mode also drives validation: the account and username focus listeners act only
            // in mode 2, and the phone check acts only in mode 3.
            fragment.mode = 3;
            fragment.phoneLabel.setVisibility(View.VISIBLE);
            // Both hints and the account divider stay hidden in either mode; the phone divider and
            // link row show only in phone mode.
            fragment.phoneHint.setVisibility(View.GONE);
            fragment.phoneInputView.setVisibility(View.VISIBLE);
            fragment.accountInputView.setVisibility(View.GONE);
            fragment.phoneSendButton.setVisibility(View.VISIBLE);
            fragment.phoneLinkRow.setVisibility(View.VISIBLE);
            fragment.phoneDivider.setVisibility(View.VISIBLE);
            fragment.accountLabel.setVisibility(View.GONE);
            fragment.accountHint.setVisibility(View.GONE);
            fragment.accountDivider.setVisibility(View.GONE);
            fragment.titleText.setText(R.string.cloud_register_activirt_phone_reg);
            // Focus moves last, after the input has been made visible.
            fragment.phoneInputView.requestFocus();
        } else { // 切换到用户名注册
            fragment.resetForm();
            fragment.mode = 2;
            fragment.phoneLabel.setVisibility(View.GONE);
            fragment.phoneHint.setVisibility(View.GONE);
            fragment.phoneInputView.setVisibility(View.GONE);
            fragment.accountInputView.setVisibility(View.VISIBLE);
            fragment.phoneSendButton.setVisibility(View.GONE);
            fragment.phoneLinkRow.setVisibility(View.GONE);
            fragment.phoneDivider.setVisibility(View.GONE);
            fragment.accountLabel.setVisibility(View.VISIBLE);
            fragment.accountHint.setVisibility(View.GONE);
            fragment.accountDivider.setVisibility(View.GONE);
            fragment.titleText.setText(R.string.cloud_register_activirt_account_reg);
            fragment.accountInputView.requestFocus();
        }
    }
}
