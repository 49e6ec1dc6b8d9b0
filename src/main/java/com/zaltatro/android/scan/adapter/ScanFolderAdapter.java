/*
 * Adapts a list of path strings to checkable rows and keeps the checked paths in its own
 * selectedPaths list, separate from the row data. getView reuses rows through ScanFolderViewHolder
 * and picks a folder icon or a music icon by checking the file system. It shows either the full
 * path or only its last segment, and marks the checkbox when selectedPaths contains the row's
 * path. The checkbox tag is set to the row's path, so the single shared checkListener can tell
 * which path was clicked.
 */
package com.zaltatro.android.scan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

public class ScanFolderAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	private View.OnClickListener checkListener;
	/**
	 * This list is separate from the row data: selectAll copies every row into it and
	 * clearSelection empties it. addPath does not check for an existing entry, and removePath
	 * drops one occurrence.
	 */
	private ArrayList selectedPaths = new ArrayList(0);
	private boolean showFileName;
	private Context context;
	public ScanFolderAdapter(Context context, ArrayList dataList, View.OnClickListener listener) {
		super(dataList);
		inflater = LayoutInflater.from(context);
		this.context = context;
		checkListener = listener;
	}

	public ScanFolderAdapter(Context context, ArrayList dataList, View.OnClickListener listener, boolean showName) {
	    this(context, dataList , listener);
	    showFileName = showName;
    }

    @Override
	public long getItemId(int position) {
		// Every row returns the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScanFolderViewHolder vh = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.scan_folder_path_item, null);
			vh = new ScanFolderViewHolder(this);
			vh.icon = (ImageView) convertView.findViewById(R.id.scan_folder_icon);
			vh.name = (TextView) convertView.findViewById(R.id.scan_folder_text);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.scan_folder_checkbox);
			// The click listener is attached once, when the row is inflated; the path tag is
			// updated on every bind below, so a recycled row reports its current path.
			vh.checkBox.setOnClickListener(checkListener);
			convertView.setTag(vh);
		} else {
			vh = (ScanFolderViewHolder) convertView.getTag();
		}
		String path = (String)getItem(position);
		// Each bind asks the file system whether the path is a folder, choosing between the skin's
		// folder icon and the music icon.
		if( new File(path).isDirectory()) {
		    vh.icon.setBackgroundResource(SkinManager.getCurrentSkin().getLocalFolderIcon());
		} else {
		    vh.icon.setBackgroundResource(R.drawable.skin_iamge_ic_local_music);
		}
		if(showFileName) {
		    // "/sdcard/Music" shows as "Music"; a path with no "/" gives lastIndexOf -1, so the
		    // whole string is shown.
		    vh.name.setText(path.substring(path.lastIndexOf("/")+1, path.length()));
		} else {
		    vh.name.setText(path);
		}
		vh.checkBox.setChecked(selectedPaths.contains(path));
		vh.checkBox.setTag(path);
		return convertView;
	}

	public void addPath(String path) {
		// Null and empty paths are ignored, so they never reach the selection.
		if (!TextUtils.isEmpty(path)) {
			selectedPaths.add(path);
		}
	}

	public void removePath(String path) {
		selectedPaths.remove(path);
	}

	public void appendItem(String item) {
		// Null and empty items are skipped, so an empty string never becomes a row.
		if(!TextUtils.isEmpty(item)) {
			addItem(item);
		}
	}

	/**
	 * Returns the base class's item list, which ScanSelectFoldersFragment sorts in place.
	 */
	public ArrayList getDataList() {
		return getItems();
	}

	public ArrayList getSelectedPaths() {
		return selectedPaths;
	}

	public void refresh() {
		clearItems();
	}

	public void selectAll() {
		// The selection is cleared first, so it ends up holding exactly the current rows.
		selectedPaths.clear();
		selectedPaths.addAll(getItems());
	}

	public void clearSelection() {
		selectedPaths.clear();
	}

}
