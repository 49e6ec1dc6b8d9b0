/*
 * Previews a tapped color and records it as the pending selection. Nothing is saved until
 * ColorConfirmListener runs.
 */
package com.zaltatro.android.skin;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final SkinColorFragment fragment;

    ColorItemClickListener(SkinColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View v, int position, long id) {
        fragment.previewImage.setBackgroundResource(((SkinColorItem) fragment.adapter.getItem(position))
                .getBackgroundRes());
        fragment.selectedIndex = position;
        fragment.adapter.setSelectedPosition(position);
        // Redrawing moves the check frame, which SkinColorAdapter shows only at the selected
        // position.
        fragment.adapter.notifyDataSetChanged();
    }
}
