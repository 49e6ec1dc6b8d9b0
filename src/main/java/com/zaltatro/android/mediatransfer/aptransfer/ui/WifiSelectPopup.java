/*
 * List dialog for choosing a peer device: the constructor inflates its layout, attaches the given
 * WifiSelectAdapter to the list, and sends row clicks to the callback through
 * WifiSelectItemClickListener.
 */
package com.zaltatro.android.mediatransfer.aptransfer.ui;

import android.content.Context;
import android.widget.ListView;

import com.zaltatro.android.common.dialog.BaseListDialog;
import com.zaltatro.android.mediatransfer.aptransfer.fragment.WifiSelectAdapter;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 设备选择PopWindow
 */
public class WifiSelectPopup extends BaseListDialog {

	private ListView listView;

	public WifiSelectPopup(Context context, WifiSelectAdapter adapter,
			WifiDeviceSelectCallback callback) {
		super(context);
		setContentView(R.layout.wifi_select_pop_window);
		listView = (ListView) findViewById(R.id.wifi_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WifiSelectItemClickListener(this,
				adapter, callback));
	}

	/**
	 * The BaseListDialog hooks are left empty; rows come only from the adapter set in the
	 * constructor.
	 */
	@Override
	protected void bindItems(ArrayList list) {

	}

	@Override
	protected void prepareContent() {

	}

	@Override
	protected void onDismissCleanup() {

	}

}
