/*
 * Handles clicks on the about screen's web and email fields by view id, opening the URL or
 * starting an email to the address read from the fragment's resources. These are the same strings
 * AboutFragment shows after each label. Views with any other id are ignored, and
 * fragment.resources must already be set when a click arrives.
 */
package com.zaltatro.android.app.about;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class FragmentLinkClickListener implements android.view.View.OnClickListener
{
    final AboutFragment fragment;

    FragmentLinkClickListener(AboutFragment aboutfragment)
    {
        fragment = aboutfragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.about_url:
                CommonUtils.openUrl(fragment.getBaseActivity(), fragment.resources.getString(R.string.about_url));
                break;
            case R.id.about_email1:
                CommonUtils.sendEmail(fragment.getBaseActivity(), fragment.resources.getString(R.string.about_email1));
                break;
            case R.id.about_email2:
                CommonUtils.sendEmail(fragment.getBaseActivity(), fragment.resources.getString(R.string.about_email2));
                break;
            default:
                break;

        }
    }
}
