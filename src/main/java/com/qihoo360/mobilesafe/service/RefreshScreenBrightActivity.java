/*
 * Invisible activity that applies the level extra from its intent as its own window brightness,
 * then finishes itself 100 ms later.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class RefreshScreenBrightActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = this.getApplicationContext();
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        this.setContentView(view);

        Bundle bundle = this.getIntent().getExtras();
        // Without extras the brightness is left unchanged; a missing level key reads as 0.
        if (bundle != null) {
            MobileSafeUtils.setScreenBrightness(this, bundle.getInt("level"));
        }
        view.postDelayed(new FinishActivityTask(this), 100);
    }
}
