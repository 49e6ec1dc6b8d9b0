/*
 * Base for dialogs that show a ListView fed by the caller's adapter. The title bar stays hidden
 * until a title is set, and any item tap closes the dialog.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltatro.tv.android.R;

public abstract class AbstractListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    protected ListView listView = null;
    protected View titleBar = null;

    /**
     * setContentView triggers BaseDialog.onContentChanged, so this layout must carry every view id
     * that method checks. The title bar and list lookups have to come after it.
     */
    public AbstractListDialog(Activity activity, BaseAdapter baseAdapter) {
        super(activity);
        setContentView(R.layout.dialog_addmusic_to_activity);
        this.titleBar = findViewById(R.id.common_dialog_title_bar);
        this.titleBar.setVisibility(View.GONE);
        this.listView = (ListView) findViewById(R.id.expand_list);
        this.listView.setAdapter(baseAdapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void setTitle(int i) {
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleText.setText(i);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (isShowing()) {
            dismiss();
        }
    }
}
