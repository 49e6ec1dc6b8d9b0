/*
 * Handles the add-tag button of the tags edit fragment: it reads the typed name and accepts it
 * only if it is 1 to 3 characters long. It appends the name only while the custom tag adapter
 * holds fewer than 3 tags, and selects the new tag unless the fragment reports its limit reached.
 * Invalid names produce a toast, and the input field is cleared on every click, whichever branch
 * ran.
 */
package com.zaltatro.android.musiczone;

import android.view.View;
import android.widget.Toast;

class AddTagClickListener implements View.OnClickListener {
    final PlaylistTagsEditFragment fragment;

    AddTagClickListener(PlaylistTagsEditFragment playlistTagsEditFragment) {
        this.fragment = playlistTagsEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String tagName = this.fragment.newTagInput.getText().toString();
        if (tagName.length() > 0 && tagName.length() <= 3) {
            // When 3 tags are already stored, the name is dropped without a message, but the grid
            // height is still adjusted below.
            if (this.fragment.customTagAdapter.getCount() < 3) {
                this.fragment.customTagAdapter.addTag(tagName);
                // The tag stays added even when the limit is reached; it is just left unselected
                // and the centered toast is shown instead.
                if (!this.fragment.isTagLimitReached()) {
                    // The new tag was appended, so its position is count minus one; for example,
                    // with 2 tags before, it sits at position 2.
                    this.fragment.customTagAdapter.selectPosition(this.fragment.customTagAdapter.getCount() - 1);
                } else {
                    this.fragment.showToastCentered("设定的标签总数不能超过3个");
                }
                this.fragment.customTagAdapter.notifyDataSetChanged();
            }
            this.fragment.adjustGridHeight();
        } else if (tagName.length() > 3) {
            this.fragment.showToastCentered("设定的标签总数不能超过3个");
        } else if (tagName.length() <= 0) {
            // Toast duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getBaseActivity(), "自定义标签不可为空", 1).show();
        }
        this.fragment.newTagInput.setText("");
    }
}
