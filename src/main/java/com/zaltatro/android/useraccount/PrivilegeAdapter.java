/*
 * Fills a list view with privilege texts and pairs each row with a VIP privilege icon. The first
 * element of items is never shown as text: getCount reports one less than the list size, and row n
 * shows element n + 1.
 */
package com.zaltatro.android.useraccount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class PrivilegeAdapter extends BaseAdapter {

    final UserViperFragment fragment;
    private ArrayList items;
    /**
     * Icons are picked by row position; rows at position 10 and beyond reuse the first icon.
     */
    private int[] privilegeIcons = new int[]{
            R.drawable.user_vip_privilege1,
            R.drawable.user_vip_privilege2,
            R.drawable.user_vip_privilege3,
            R.drawable.user_vip_privilege4,
            R.drawable.user_vip_privilege5,
            R.drawable.user_vip_privilege6,
            R.drawable.user_vip_privilege7,
            R.drawable.user_vip_privilege8,
            R.drawable.user_vip_privilege9,
            R.drawable.user_vip_privilege10
    };

    public PrivilegeAdapter(UserViperFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, and so does a list with a single element.
        return null == items ? 0 : items.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes items directly, without the +1 offset that getView uses.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivilegeViewHolder holder;
        View curView = convertView;
        // Rows are recycled. A new row is inflated and gets a holder stored as its tag, while a
        // recycled row reuses that tag.
        if (curView == null) {
            curView = fragment.getBaseActivity().getLayoutInflater().inflate(R.layout.user_info_item, null);
            holder = new PrivilegeViewHolder(this);

            holder.text = (TextView) curView.findViewById(R.id.privilege_text);
            holder.icon = (ImageView) curView.findViewById(R.id.privilege_num);
            curView.setTag(holder);
        } else {
            holder = (PrivilegeViewHolder) curView.getTag();
        }
        // A row whose layout lacks either view is returned without being bound.
        if (null != holder.icon && null != holder.text) {
            // privilege id超出privilegeIcons长度时，默认为privilegeIcons[0]
            if (position < privilegeIcons.length) {
                holder.icon.setImageDrawable(fragment.getBaseActivity().getResources().getDrawable(privilegeIcons[position]));
            } else {
                holder.icon.setImageDrawable(fragment.getBaseActivity().getResources().getDrawable(privilegeIcons[0]));
            }
            // Example: items [header, A, B] give 2 rows, with row 0 showing A and row 1 showing B.
            holder.text.setText((CharSequence) items.get(position + 1));
        }
        return curView;
    }

}
