/*
 * Supplies the scan-settings list with one text row per ScanSettingItem. getView reuses a recycled
 * row and its ScanSettingViewHolder from the view's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.zaltatro.android.scan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

import java.util.List;

/**
 * 扫描设置列表的适配器
 */
 class ScanSettingAdapter extends BaseAdapter {

	/**
	 * 外部类引用
	 */
	final ScanSettingFragment fragment;
	/**
	 * 渲染器
	 */
	private LayoutInflater inflater;
	/**
	 * 列表项
	 */
	private List items;
	
	public ScanSettingAdapter(ScanSettingFragment fragment, Context context, List items) {
		this.fragment = fragment;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		return buildView(position, view, parent);
	}

	public View buildView(int position, View view, ViewGroup parent) {
		ScanSettingViewHolder viewHolder;
		// A null view means there is no recycled row: one is inflated without a parent and its
		// holder is stored as the tag.
		if (view == null) {
			// 每项的样式
			view = inflater.inflate(R.layout.scan_setting_item_select, null);
			// 对每项的进行处理
			viewHolder = new ScanSettingViewHolder(fragment);
			viewHolder.textView = (TextView) view.findViewById(R.id.scan_folder_text);
			view.setTag(viewHolder);
		} else {
			// A recycled row always carries the holder set when it was inflated, because every
			// view this adapter returns gets one.
			viewHolder = (ScanSettingViewHolder) view.getTag();
		}
		// items must hold ScanSettingItem objects, or this cast throws ClassCastException.
		ScanSettingItem item = (ScanSettingItem) items.get(position);
		viewHolder.textView.setText(item.text);
		
		return view;
	}
}
