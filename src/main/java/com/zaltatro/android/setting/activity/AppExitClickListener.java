/*
 * Click listener that exits the whole application through the application class's static exitApp,
 * whatever view was clicked.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

import com.zaltatro.android.app.KugouApplication;

class AppExitClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    AppExitClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KugouApplication.exitApp();
    }
}
