/*
 * Click listener for AboutActivity's title bar close button; a click finishes the activity it was
 * built with.
 */
package com.zaltatro.android.app.about;

import android.view.View;

class ActivityCloseListener implements android.view.View.OnClickListener
{

    final AboutActivity activity;

    ActivityCloseListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
