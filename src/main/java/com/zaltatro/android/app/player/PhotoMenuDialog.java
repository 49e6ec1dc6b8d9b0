/*
 * Shows a photo menu with three items (search, show or hide, and wrong photo) and reports a tap to
 * the registered PhotoMenuListener as index 0, 1 or 2 before closing. The caller sets the label
 * and icon of the show-or-hide item through setShowHideText and can remove that item, together
 * with its divider, through setShowHideVisible. Touching outside the dialog cancels it.
 */
package com.zaltatro.android.app.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

public class PhotoMenuDialog extends com.zaltatro.android.common.dialog.CommonDialog implements View.OnClickListener{
    
    private TextView titleView;
    private View dividerLine;
    private TextView searchPhotoItem;
    private TextView showHideItem;
    private TextView wrongPhotoItem;
    private View divider01;
    private View divider12;
    private View topLine;
    private PhotoMenuListener listener;
    
    private Drawable showIcon;
    private Drawable hideIcon;
    
    public PhotoMenuDialog(android.app.Activity context) {
        super(context);
        // The layout must be set before the findViewById calls below; without it they return null
        // and setting the click listeners fails.
        setContentView(R.layout.player_search_photo_menu);
        setCanceledOnTouchOutside(true);
        
        topLine = findViewById(R.id.top_line);
        titleView = (TextView) findViewById(R.id.title);
        dividerLine = findViewById(R.id.divider_line);
        searchPhotoItem = (TextView) findViewById(R.id.item_search_photo);
        searchPhotoItem.setOnClickListener(this);
        showHideItem = (TextView) findViewById(R.id.item_show_hide_photo);
        showHideItem.setOnClickListener(this);
        wrongPhotoItem = (TextView) findViewById(R.id.item_wrong_photo);
        wrongPhotoItem.setOnClickListener(this);
        
        divider01 = findViewById(R.id.item_divider_01);
        divider12 = findViewById(R.id.item_divider_12);
        
        // Both icons are loaded once here and then swapped in by setShowHideText.
        showIcon = context.getResources().getDrawable(R.drawable.ic_player_menu_search_photo_item_show);
        hideIcon = context.getResources().getDrawable(R.drawable.ic_player_menu_search_photo_item_hide);
    }


    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing and the dialog stays open.
        if(this.listener!=null){
            switch (v.getId()) {
                case R.id.item_search_photo:
                    listener.onItemSelected(0);
                    dismiss();
                    break;
                case R.id.item_show_hide_photo:
                    listener.onItemSelected(1);
                    dismiss();
                    break;
                case R.id.item_wrong_photo:
                    listener.onItemSelected(2);
                    dismiss();
                break;
            }
        }
    }
    
    /**
     * Passing true sets the show-photo text with the show icon, and passing false sets the
     * hide-photo text with the hide icon; in both cases the icon is drawn at the left of the item.
     */
    public void setShowHideText(boolean show){
        if(show){
            showHideItem.setText(R.string.player_menu_search_photo_item_show_photo);
            showHideItem.setCompoundDrawablesWithIntrinsicBounds(showIcon, null, null, null);
        }
        else{
            showHideItem.setText(R.string.player_menu_search_photo_item_hide_photo);
            showHideItem.setCompoundDrawablesWithIntrinsicBounds(hideIcon, null, null, null);
        }
    }
    
    /**
     * The item and divider12 are shown or removed together, and GONE also frees the space they
     * take in the layout.
     */
    public void setShowHideVisible(boolean visible){
        if(visible){
            showHideItem.setVisibility(View.VISIBLE);
            divider12.setVisibility(View.VISIBLE);
        }
        else{
            showHideItem.setVisibility(View.GONE);
            divider12.setVisibility(View.GONE);
        }
    }
    
    public void setListener(PhotoMenuListener listener){
        this.listener = listener;
    }
}
