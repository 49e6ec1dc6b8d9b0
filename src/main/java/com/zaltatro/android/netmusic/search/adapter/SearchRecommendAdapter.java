/*
 * Shows the search start page as a list of ItemInfo entries whose type picks each row's form.
 * Types 1 and 2 show a pair of buttons with the entry's name and url as their texts. Types 3 and 4
 * show a section title instead. Type 4 also stores its position in the static PagePosition.sBase.
 * Every binding tags the two buttons with a PagePosition of row and button index, so one shared
 * click listener can tell which button of which row was pressed. Every binding also rebuilds the
 * backgrounds of the buttons and of both layouts.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.netmusic.search.PagePosition;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.ItemInfo;
import com.zaltatro.tv.android.R;

public class SearchRecommendAdapter extends BaseListAdapter {

    private Context context;
    private View.OnClickListener clickListener;

    public SearchRecommendAdapter(Context context, View.OnClickListener click) {
        this.context=context;
        this.clickListener=click;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This logs every bind, so scrolling adds one debug line per row shown.
        LogUtil.logDebug("kugou", "SearchMainActivity:getview=" + position);
        RecommendHolder holder;
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.search_recommend_item, null);
            // The holder is built once per inflated row and is found again through the row's tag.
            holder=new RecommendHolder(this);
            holder.recommendLayout=(LinearLayout)convertView.findViewById(R.id.recommend_layout);
            holder.firstButton=(Button)convertView.findViewById(R.id.recommend_item_text1);
            holder.firstButton.setOnClickListener(clickListener);
            holder.secondButton=(Button)convertView.findViewById(R.id.recommend_item_text2);
            holder.secondButton.setOnClickListener(clickListener);
            holder.titleLayout=(RelativeLayout)convertView.findViewById(R.id.title_layout);
            holder.title=(TextView)convertView.findViewById(R.id.title_text);
            convertView.setTag(holder);
        }else {
            holder=(RecommendHolder)convertView.getTag();
        }

        // Title rows (3, 4) hide the button layout and button rows (1, 2) hide the title, so a
        // reused row of the other form is fully switched over.
        switch(((ItemInfo)getItem(position)).getType()) {
            case 1:
                // The first button shows the entry's name and the second its url value as text.
                holder.firstButton.setText(((ItemInfo)items.get(position)).getName());
                holder.secondButton.setText(((ItemInfo)items.get(position)).getUrl());
                holder.titleLayout.setVisibility(View.GONE);
                holder.recommendLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.firstButton.setText(((ItemInfo)items.get(position)).getName());
                holder.secondButton.setText(((ItemInfo)items.get(position)).getUrl());
                holder.titleLayout.setVisibility(View.GONE);
                holder.recommendLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.recommendLayout.setVisibility(View.GONE);
                holder.title.setText(R.string.search_main_hot_word);
                break;
            case 4:
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.recommendLayout.setVisibility(View.GONE);
                holder.title.setText(R.string.search_main_game);
                // sBase is written only when the type 4 title row is bound, so it holds the
                // position of the last such row drawn.
                PagePosition.sBase=position;
                break;
            // Any other type keeps the visibility and texts that the reused row last had.
            default:
                break;
        }
        // Tags are set for every type, title rows included, so a button's tag always matches the
        // row it now belongs to; for row 5, the tags are (5, 0) and (5, 1).
        holder.firstButton.setTag(new PagePosition(position, 0));
        holder.secondButton.setTag(new PagePosition(position, 1));
        // New rounded drawables, radius 20, are made on each bind, not shared between rows.
        holder.firstButton.setBackgroundDrawable(SkinUtils.createRoundedDrawable(context,
                20, Color.parseColor("#D7D7D7"),
                Color.parseColor("#BBBBBB")));
        holder.secondButton.setBackgroundDrawable(SkinUtils.createRoundedDrawable(context,
                20, Color.parseColor("#D7D7D7"),
                Color.parseColor("#BBBBBB")));
        holder.titleLayout.setBackgroundDrawable(SkinUtils.getTransparentLayerDrawable(context));
        holder.recommendLayout.setBackgroundDrawable(SkinUtils.getTransparentLayerDrawable(context));

        return convertView;
    }

}
