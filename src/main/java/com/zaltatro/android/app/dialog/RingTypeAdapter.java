/*
 * Feeds the ring-type list from the owner dialog's ringTypes, so it must only be used after
 * onCreate has filled that list. Each row shows a label and a radio button. The button's tag holds
 * the row position, which lets the single shared click listener know which type was picked.
 */
package com.zaltatro.android.app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

class RingTypeAdapter extends BaseAdapter {
	final RingSettingDialog owner;

	RingTypeAdapter(RingSettingDialog owner) {
		this.owner = owner;
	}

	public int getCount() {
		return owner.ringTypes.size();
	}

	public Object getItem(int position) {
		return owner.ringTypes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view is inflated and its holder stored as the tag only when
		// convertView is null, and otherwise the cached holder is reused.
		RingTypeViewHolder holder = null;
		if (convertView == null) {
			holder = new RingTypeViewHolder();
			convertView = owner.getLayoutInflater().inflate(
					R.layout.dialog_ring_setting_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.ring_type_textview);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.ring_rb);
			convertView.setTag(holder);
		} else {
			holder = (RingTypeViewHolder) convertView.getTag();
		}
		// The position tag, listener and text are set again on every bind, because a recycled view
		// may last have shown a different position.
		holder.radioButton.setTag(new Integer(position));
		holder.radioButton.setOnClickListener(owner.itemClickListener);
		holder.nameView.setText((String) getItem(position));
		return convertView;
	}

}
