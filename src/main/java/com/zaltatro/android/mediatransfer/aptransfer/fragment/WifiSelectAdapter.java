/*
 * Adapter for the device-selection popup that reads its rows straight from the fragment's
 * deviceList, which SenderListRunnable replaces on each scan result. Each row shows the access
 * point's SSID with the app prefix stripped by NetUtils.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.framework.wifi.hotspot.WifiApItem;
import com.zaltatro.framework.netutil.NetUtils;
import com.zaltatro.tv.android.R;

public class WifiSelectAdapter extends BaseAdapter {

    final WifiTransferSenderFragment fragment;
    private LayoutInflater inflater;

    WifiSelectAdapter(WifiTransferSenderFragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Count and items are read from the current deviceList on each call, so a replaced list
        // appears after notifyDataSetChanged.
        return fragment.deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; each position returns 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WifiSelectViewHolder holder;

        // A new row is inflated only when there is no view to recycle; otherwise its holder is
        // taken from the view's tag.
        if (convertView == null) {
        	holder = new WifiSelectViewHolder(this);
            convertView = inflater.inflate(R.layout.wifi_select_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.wifi_title);
            convertView.setTag(holder);
        } else {
            holder = (WifiSelectViewHolder) convertView.getTag();
        }

        holder.title.setText(NetUtils.stripAppPrefix(((WifiApItem) fragment.deviceList.get(position))
                .getScanResult().SSID));
        return convertView;
    }
}
