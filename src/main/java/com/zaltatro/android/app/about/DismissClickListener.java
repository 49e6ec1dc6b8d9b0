/*
 * Negative-button listener for the update dialog built in AboutActivity.onCreateDialog; its
 * onClick takes no action of its own.
 */
package com.zaltatro.android.app.about;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    final AboutActivity activity;

    DismissClickListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
