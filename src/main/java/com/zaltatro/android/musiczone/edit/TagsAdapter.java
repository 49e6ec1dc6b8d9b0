/*
 * Grid adapter for tag choices that keeps the tag strings and a separate list of selected
 * positions. getView colours each cell by whether its position is selected. Callers change the
 * selection through selectPosition and deselectPosition, then call notifyDataSetChanged to redraw.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class TagsAdapter extends BaseAdapter {


    private ArrayList tags = new ArrayList();

    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds boxed Integer positions; selectPosition does not check for duplicates, so a position
     * added twice needs two deselects and counts twice in getSelectedCount.
     */
    private ArrayList selectedPositions;

    @Override
    public Object getItem(int position) {
        return this.getTag(position);
    }

    public TagsAdapter(DelegateFragment fragment) {
        this.context = fragment.getBaseActivity();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedPositions = new ArrayList();
    }


    public void addTag(String tag) {
        tags.add(tag);
    }

    public void clearTags() {
        tags.clear();
    }


    @Override
    public int getCount() {
        // At most six tags are shown; with ten tags the grid has six cells, and the other four
        // stay in the list.
        if (tags.size() <= 6) {
            return tags.size();
        }

        return 6;
    }


    public String getTag(int position) {
        return (String) tags.get(position);
    }


    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0L;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        // A recycled cell keeps its holder in the view tag, so findViewById runs only once for
        // each inflated cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_info_tags_grid_item, null);
            holder = new TagViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tag_name);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        String tag = getTag(position);
        if (tag != null) {
            holder.nameView.setText(tag);
        }

        if (this.isSelected(position)) {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.playlust_edit_tags_selected_color));
        } else {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.playlust_edit_tags_default_color));
        }

        return convertView;
    }


    public void selectPosition(int position) {
        selectedPositions.add(position);
    }

    public void deselectPosition(int position) {
        // Boxing makes remove(Object) delete this value; passing the int would call remove(int)
        // and delete by index instead.
        Integer integer = new Integer(position);
        selectedPositions.remove(integer);
    }

    /**
     * Returns the adapter's own list, so changes made by a caller change the selection.
     */
    public ArrayList getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isSelected(int position) {
        Integer integer = new Integer(position);
        return selectedPositions.contains(integer);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public void clearSelection() {
        selectedPositions.clear();
    }
}
