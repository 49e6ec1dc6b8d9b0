/*
 * Shows singer categories as one list that mixes letter header rows with selectable category rows,
 * built from a SingerCategoryResult. setData loads the result's types as the list items and takes
 * its typeMap, which maps an uppercase letter to the position of that letter's header row.
 * isSectionHeader, isEnabled and getPositionForLetter all read that map, so a header row is any
 * position found among its values. Each bind switches the row among spacer, letter and category
 * parts by that test.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.netmusic.bills.remote.SingerCategoryResult;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SingerCategoryAdapter extends BaseListAdapter
{
    /**
     * Receives the result's sexes in setData; the rows themselves come from types.
     */
    private ArrayList items3;
    
    /**
     * The result's own typeMap, not a copy, so clearItems empties that map in place.
     */
    private HashMap<String, Integer> letterIndex;
    
    /**
     * Header positions from letterIndex, sorted ascending in setData.
     */
    private ArrayList<Integer> letters;
    
    public LayoutInflater inflater;
    
    private Context context;
    
    private SingerCategoryResult sourceData;
    
    public SingerCategoryAdapter(Context context, SingerCategoryResult sr)
    {
        items3 = new ArrayList(0);
        letters = new ArrayList(0);
        this.context = context;
        setData(sr);
        sourceData = sr;
        inflater = LayoutInflater.from(this.context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        return bindView(position, convertView, parent);
    }
    
    private View bindView(int position, View convertView, ViewGroup parent)
    {
        SortItemHolder itemHolder;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.singer_list_sort_item,
                    null);
            itemHolder = new SortItemHolder();
            itemHolder.titleText = (TextView) convertView
                    .findViewById(R.id.title);
            itemHolder.countText = (TextView) convertView
                    .findViewById(R.id.song_count);
            itemHolder.letterItem = convertView.findViewById(R.id.letter_item);
            itemHolder.letterText = (TextView) convertView
                    .findViewById(R.id.letter_text);
            itemHolder.audioItem = convertView.findViewById(R.id.audio_item);
            itemHolder.divider = convertView.findViewById(R.id.divider);
            itemHolder.spacer = convertView.findViewById(R.id.heat_layout);
            convertView.setTag(itemHolder);
        }
        else
        {
            itemHolder = (SortItemHolder) convertView.getTag();
        }
        // Positions past getCount leave the row as it was, with no visibility changes.
        if (position < this.getCount())
        {
            if (isSectionHeader(position))
            {
                // A header at position 0 shows only the spacer, with no letter label.
                if (position == 0)
                {
                    itemHolder.spacer.setVisibility(View.VISIBLE);
                    itemHolder.letterItem.setVisibility(View.GONE);
                    itemHolder.audioItem.setVisibility(View.GONE);
                    itemHolder.divider.setVisibility(View.GONE);
                }
                else
                {
                    itemHolder.spacer.setVisibility(View.GONE);
                    itemHolder.letterItem.setVisibility(View.VISIBLE);
                    itemHolder.audioItem.setVisibility(View.GONE);
                    // Header rows are SingerInfo items whose name holds the letter, shown in upper
                    // case; a name of b shows as B.
                    itemHolder.letterText
                            .setText(((SingerInfo) getItem(position)).name
                                    .toUpperCase());
                    itemHolder.divider.setVisibility(View.GONE);
                }
            }
            else
            {
                itemHolder.spacer.setVisibility(View.GONE);
                itemHolder.letterItem.setVisibility(View.GONE);
                itemHolder.audioItem.setVisibility(View.VISIBLE);
                itemHolder.divider.setVisibility(View.VISIBLE);
                SingerInfo si = ((SingerInfo) this.getItem(position));
                itemHolder.titleText.setText(si.name);
                // Caps the title so it stays clear of the count: a 720-pixel list with a 100-pixel
                // count text gives 720 - 100 - 20 = 600.
                itemHolder.titleText.setMaxWidth((((ListView) parent)
                        .getMeasuredWidth() - itemHolder.countText.getWidth()) - 20);
                itemHolder.titleText.setTextColor(SkinManager.getMaxTextColor());
                itemHolder.countText.setTextColor(SkinManager.getMiddleTextColor());
            }
        }
        
        return convertView;
    }
    
    @Override
    public synchronized void clearItems()
    {
        super.clearItems();
        items3.clear();
        // letterIndex can still be null before the first result with a typeMap.
        if (letterIndex != null)
            letterIndex.clear();
    }
    
    public synchronized void setData(SingerCategoryResult sr)
    {
        // A null result keeps the current rows and map unchanged.
        if (sr != null)
        {
            // clearItems runs before letterIndex is replaced, so it empties the previous result's
            // typeMap.
            clearItems();
            items3.clear();
            letters.clear();
            if (sr.sexes != null)
            {
                items3.addAll(sr.sexes);
            }
            if (sr.types != null)
            {
                addItems(sr.types);
            }
            // Header positions must match indices into the types list, since getItem and
            // isSectionHeader both use the same position.
            letterIndex = sr.typeMap;
            if (letterIndex != null)
            {
                letters.addAll(letterIndex.values());
            }
            Collections.sort(letters);
            sourceData = sr;
        }
    }
    
    /**
     * 按歌手分类展示第一条字母头的位置
     */
    public boolean isSectionHeader(int position)
    {
        // containsValue scans every entry, so each call costs time in line with the number of
        // letters.
        return (letterIndex != null && letterIndex.containsValue(position)) ? true
                : false;
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        // Header rows cannot be selected or clicked.
        return !isSectionHeader(position);
    }
    
    public int getPositionForLetter(String letter)
    {
        // The letter is upper-cased before lookup, so b and B give the same position and an
        // unknown letter gives -1; while letterIndex is set, a null letter throws
        // NullPointerException.
        if (letterIndex != null
                && letterIndex.containsKey((letter.toUpperCase())))
            return letterIndex.get(letter.toUpperCase());
        else
            return -1;
    }
    
}
