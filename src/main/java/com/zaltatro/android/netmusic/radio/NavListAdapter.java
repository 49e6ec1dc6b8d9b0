/*
 * Renders the channel class list, one ChannelRef name per row, and highlights the row at
 * selectedPosition with a rounded background in the current skin color and white text; every other
 * row gets no background and black text.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.netmusic.radio.model.ChannelRef;
import com.zaltatro.tv.android.R;

public class NavListAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int selectedPosition = 0;
    private GradientDrawable selectedBackground;

    public NavListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // The eight values are an x and a y radius for each of the four corners, all equal to this
        // one dimension.
        float dimensionPixelSize = (float) this.context.getResources().getDimensionPixelSize(R.dimen.radio_dialog_radius);
        this.selectedBackground = new GradientDrawable();
        this.selectedBackground.setCornerRadii(new float[]{dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize});
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NavItemHolder navItemHolder;
        // Recycled rows reuse the holder stored in their tag, so each bind only sets text and
        // colors.
        if (view == null) {
            view = this.inflater.inflate(R.layout.radio_nav_list_item, null);
            navItemHolder = new NavItemHolder();
            navItemHolder.title = (TextView) view.findViewById(R.id.channel_nav_title);
            view.setTag(navItemHolder);
        } else {
            navItemHolder = (NavItemHolder) view.getTag();
        }
        ChannelRef channelRef = (ChannelRef) getItem(i);
        navItemHolder.title.setText(channelRef.getChannelName());
        if (i == this.selectedPosition) {
            // One drawable is shared by whichever row is selected; its color is read from the skin
            // on each bind, so a skin change appears at the next redraw.
            this.selectedBackground.setColor(SkinUtils.getSkinColor(this.context));
            navItemHolder.title.setBackgroundDrawable(this.selectedBackground);
            navItemHolder.title.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            navItemHolder.title.setBackgroundDrawable(null);
            navItemHolder.title.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        return view;
    }

    public void setSelectedPosition(int i) {
        // Redrawing rebinds every visible row, which clears the old highlight and applies the new
        // one.
        this.selectedPosition = i;
        notifyDataSetChanged();
    }
}
