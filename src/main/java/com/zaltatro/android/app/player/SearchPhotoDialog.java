/*
 * Asks for an artist name to search photos with. The track name cannot be edited here; it is
 * carried from setTrackName into the result bundle beside the typed artist name.
 */
package com.zaltatro.android.app.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

public class SearchPhotoDialog extends BaseDialog{
    
    private String trackName;
    private EditText artistNameInput;

    public SearchPhotoDialog(Activity context,DialogCallback callback) {
        super(context, callback);
        //设置点击周围可取消
        setCanceledOnTouchOutside(true);
        // The content is set before initViews looks up the input and title views.
        setContentView(R.layout.search_photo_dialog);
        initViews();
    }
    
    private void initViews(){
        artistNameInput = (EditText) findViewById(R.id.search_artist_name);
        TextView textTitle = (TextView) findViewById(R.id.common_dialog_title_text);
        textTitle.setText(R.string.player_menu_search_photo_item_search_photo);
    }

    public void setArtistName(String artistName){
        // Selecting all of the prefilled text means typing replaces it.
        artistNameInput.setText(artistName);
        artistNameInput.selectAll();
    }
    
    /**
     * Stored only for fillResult; nothing is shown on screen.
     */
    public void setTrackName(String trackName){
        this.trackName = trackName;
    }

    @Override
    protected void fillResult(Bundle bundle) {
        String artistName =artistNameInput.getText().toString();
        bundle.putString("artist_name", artistName);
        // Null when setTrackName was never called.
        bundle.putString("track_name", trackName);
    }

}
