/*
 * Adapts a list of SpecialFileInfo records to rows showing the file name, the extension and the
 * size string. Checked rows are kept as a list of boxed Integer positions, in the order they were
 * checked. Each method that changes the checks calls notifyDataSetChanged, so the checkboxes are
 * redrawn.
 */
package com.zaltatro.android.scan.adapter;

import com.zaltatro.framework.common.utils.StringUtil;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ScanSpecialFileAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList data;
	/**
	 * Holds boxed Integer positions; contains and indexOf compare them by value.
	 */
	private ArrayList checkedPositions;
	private Activity activity;

	public ScanSpecialFileAdapter(Activity activity, ArrayList data) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.data = data;
		checkedPositions = new ArrayList();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScanSpecialFileViewHolder vh = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.scan_special_result_list_item, null);
			vh = new ScanSpecialFileViewHolder();
			vh.nameText = (TextView) convertView.findViewById(R.id.displayname);
			vh.extText = (TextView) convertView.findViewById(R.id.ext_name);
			vh.sizeText = (TextView) convertView.findViewById(R.id.song_size);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(vh);
		} else {
			vh = (ScanSpecialFileViewHolder) convertView.getTag();
		}

		SpecialFileInfo record = (SpecialFileInfo)data.get(position);
		// A null record skips all binding, so the row keeps whatever its recycled views last
		// showed.
		if(record != null) {
			String filename = StringUtil.getFileName(record.getFilePath());
			if(filename != null) {
				vh.nameText.setText(filename);
			}
			String path = CommonUtils.getFileName(record.getFilePath());
			if(path != null) {
			    // "song.ape" gives "ape"; a name with no dot gives lastIndexOf -1, so the whole
			    // name is shown.
			    String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
			    if(ext != null) {
			        vh.extText.setText(ext);
			    }
			}
			// The row's checkbox is set only from checkedPositions, never from the record itself.
			if(checkedPositions.contains(position)) {
				vh.checkBox.setChecked(true);
			} else {
				vh.checkBox.setChecked(false);
			}
			String sizeStr = record.getFileSize();
			if(sizeStr != null) {
				vh.sizeText.setText(sizeStr);
			}
		}

		return convertView;
	}

	public void checkPosition(int position) {
		checkedPositions.add(position);
		notifyDataSetChanged();
	}

	public void uncheckPosition(int position) {
		// The position is looked up with indexOf and then removed by index, because remove with an
		// int argument removes by index, not by value.
		int index = checkedPositions.indexOf(position);
		if(index != -1 && index < checkedPositions.size()) {
			checkedPositions.remove(index);
			notifyDataSetChanged();
		}
	}

	public boolean isPositionChecked(int position) {
		return checkedPositions.contains(position);
	}

	public int getCheckedCount() {
		return checkedPositions.size();
	}

	/**
	 * Returns the index-th checked position in the order it was checked, not in row order.
	 */
	public int getCheckedPosition(int index) {
		return (Integer)checkedPositions.get(index);
	}

	/**
	 * Rebuilds the checked list as 0 to getCount()-1, in order: for 3 files this gives [0, 1, 2].
	 */
	public void checkAll() {
		checkedPositions.clear();
		for(int i=0;i<getCount();i++) {
			checkedPositions.add(i);
		}
		notifyDataSetChanged();
	}

	public void clearChecked() {
		checkedPositions.clear();
		notifyDataSetChanged();
	}

	public ArrayList getData() {
		return data;
	}

}
