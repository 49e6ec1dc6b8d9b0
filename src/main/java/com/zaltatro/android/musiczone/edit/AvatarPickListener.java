/*
 * Handles the choice made in an avatar option dialog. Option 0 opens the camera and option 1 opens
 * the gallery, each through ImagePicker with the fragment as caller. Any other position does
 * nothing.
 */
package com.zaltatro.android.musiczone.edit;

import com.zaltatro.android.skin.dialog.OnOptionClickListener;
import com.zaltatro.framework.common.utils.ImagePicker;

class AvatarPickListener implements OnOptionClickListener {
    final UserInfoEditFragment fragment;

    AvatarPickListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int optionsPosition) {
        switch (optionsPosition) {
            case 0:
                ImagePicker.openCamera(fragment);
                break;
            case 1:
                ImagePicker.openGallery(fragment);
                break;
        }
    }
}
