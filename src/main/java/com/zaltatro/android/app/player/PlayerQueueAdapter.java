/*
 * Binds the play queue's songs to list rows, each showing a zero-padded index, the trimmed display
 * name and, for songs with the hasMv flag set, a play-later icon. One position can be marked
 * current: its name is drawn selected and it shows the playing icon held by the adapter. The
 * adapter recycles that icon when it is replaced or when the current position changes.
 */
package com.zaltatro.android.app.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class PlayerQueueAdapter extends BaseListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Drawable playLaterIcon;

    /**
     * A value of -1 means no song is current, so no row matches it.
     */
    private int currentPosition = -1;
    private Bitmap playingIcon;
    private int normalColor;
    private ColorStateList selectedColors;
    /**
     * Matched from top to bottom: selected and not pressed, then selected and pressed, then the
     * empty set, which matches any state.
     */
    private int colorStates[][] = {
            {android.R.attr.state_selected, -android.R.attr.state_pressed},
            {android.R.attr.state_selected, android.R.attr.state_pressed},
	        new int[] {}
    };

    /**
     * A zero-length array used only as the monitor for clearSongFlags and updateSongName.
     */
    private byte[] lock = new byte[0];

    public PlayerQueueAdapter(Context context, ArrayList songs) {
        super(songs);
        this.context = context;
        normalColor = context.getResources().getColor(R.color.player_queue_primary_text_color);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        playLaterIcon = context.getResources().getDrawable(R.drawable.ic_player_playlist_play_later);
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Returns the song id when the row holds a song, and the position otherwise.
     */
    public long getItemId(int position) {
        KGSong song = (KGSong) getItem(position);
        if (song != null) {
            return song.getId();
        }
        return position;
    }

    /**
     * @return songs in the list, or null if the list is empty
     */
    public KGSong[] getSongs() {
        ArrayList items = getItems();
        KGSong[] songs = null;
        if (items != null && items.size() > 0) {
            songs = new KGSong[items.size()];
            items.toArray(songs);
        }
        return songs;
    }

    /**
     * Recycled rows reuse the holder kept in their tag; the drawable, the selection and the icon
     * are set in both branches, so a reused row does not keep another song's state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerQueueViewHolder holder;
        View itemView = convertView;

        if (itemView == null) {
            itemView = inflater.inflate(R.layout.player_queue_list_item, null);
            holder = new PlayerQueueViewHolder();
            holder.indexView = (TextView) itemView.findViewById(R.id.index);
            holder.iconView = (ImageView) itemView.findViewById(R.id.icon);
            holder.nameView = (TextView) itemView.findViewById(R.id.name);
            itemView.setTag(holder);
        } else {
            holder = (PlayerQueueViewHolder) itemView.getTag();
        }

        KGSong song = (KGSong) getItem(position);
        if (song != null) {
            holder.indexView.setText(formatPosition(position));

            String songName = song.getDisplayName();
            // Until setSelectedColor is called, the layout's own text color stays in use.
            if (selectedColors != null) {
                holder.nameView.setTextColor(selectedColors);
            }
            holder.nameView.setText(songName == null ? null : songName.trim());
            
            if (song.getHasMv()) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(playLaterIcon, null, null, null);
            }
            else{
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Only the current row shows the icon, and only while the icon is set and not
            // recycled.
            if (position == currentPosition) {
                holder.nameView.setSelected(true);
                if (playingIcon != null && !playingIcon.isRecycled()) {
                    holder.iconView.setImageBitmap(playingIcon);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setImageBitmap(null);
                    holder.iconView.setVisibility(View.GONE);
                }
            } else {
                holder.nameView.setSelected(false);
                holder.iconView.setVisibility(View.GONE);
                holder.iconView.setImageBitmap(null);
            }
      
        }

        return itemView;
    }

    /**
     * Moving to a new position recycles the playing icon and redraws the list; setting the same
     * position again changes nothing.
     */
    public void setCurrentPosition(int position) {
        if (currentPosition != position) {
            currentPosition = position;
            setPlayingIcon((Bitmap) null);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The adapter owns the bitmap it holds: the previous one is recycled before the new one, which
     * may be null, is stored.
     */
    public void setPlayingIcon(Bitmap icon) {
        if (playingIcon != null && !playingIcon.isRecycled()) {
            playingIcon.recycle();
            playingIcon = null;
        }

        playingIcon = icon;
        notifyDataSetChanged();
    }

    /**
     * The given color applies to a selected, unpressed name; a selected and pressed name, or one
     * in any other state, uses the normal color.
     */
    public void setSelectedColor(int selected) {
        int[] colors = new int[] {
                selected,
                normalColor,
                normalColor
        };
        selectedColors = new ColorStateList(colorStates, colors);
        notifyDataSetChanged();
    }

    /**
     * Pads the one-based index to the digit count of the list size: with 120 songs, position 4
     * formats with %03d as 005, and with 9 songs, position 0 gives 1.
     */
    private String formatPosition(int position) {
        int count = getCount();
        int digits = String.valueOf(count).length();
        StringBuilder sb = new StringBuilder();
        sb.append("%0");
        sb.append(digits);
        sb.append("d");
        return String.format(sb.toString(), position + 1);
    }
    
    /**
     * Clears the hasMv flag on every song, so rows lose the play-later icon; no redraw is
     * requested here.
     */
    public void clearSongFlags(){
        synchronized (lock) {
            ArrayList alMyDownloads = getItems();
            if (alMyDownloads != null) {
                for (Object o : alMyDownloads) {
                    ((KGSong) o).setHasMv(false);
                }
            }
        }
  }
    
    /**
     * Renames only the first song whose id matches, and does not redraw the list.
     */
    public void updateSongName(int songId, String songName){
        synchronized (lock) {
            ArrayList alMyDownloads = getItems();
            for (Object o : alMyDownloads) {
                if (((KGSong) o).getId() == songId){
                    ((KGSong) o).setDisplayName(songName);
                    break;
                }
            }
        }
    }

}
