/*
 * Runs multi-select edit mode for a song list inside a DelegateFragment host. setupViews registers
 * the broadcast receiver and wires the count text, cancel header, select-all layout and progress
 * dialog. enterEditMode then puts the adapter into select mode, takes over item clicks and hooks
 * the MediaActivity footer; exitEditMode and release undo those steps. The selection itself is
 * held through static PlaybackManager calls, which row taps, select-all and EditModeHandler all
 * read and change. Row taps and select-all end in updateTitleCount, so the count text and
 * ListCallback follow the selection.
 */
package com.zaltatro.android.common.delegate;

import com.zaltatro.android.app.startup.PlaybackManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.adapter.SongListAdapter;
import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.android.common.widget.EditModeFooter;
import com.zaltatro.android.common.widget.FooterActionListener;
import com.zaltatro.tv.android.R;

/**
 * 编辑模式 Delegate：管理列表多选的进入、退出和全选。
 */
public class EditModeDelegate extends DelegateHost {

    /**
     * Set by enterEditMode and cleared by exitEditMode. exitEditMode, refreshTitleCount and
     * onStartActivity act only while it is true.
     */
    private boolean editMode = false;
    /**
     * Written by setSelectedIndex. A value of 8 keeps the edit bar hidden on enter, and 0 lets
     * EditModeHandler drop new-download flags. The value is also passed to
     * MediaActivity.removeLayout.
     */
    int listType;
    int selectedCount;
    int selectedIndex = 0;
    private CheckBox selectAllCheckBox;
    private TextView countText;
    /**
     * Assigned only in enterEditMode, so it is null until the first enter. Code that dereferences
     * it assumes edit mode was entered.
     */
    SongListAdapter listAdapter;

    /**
     * True while the footer listener is registered and the host layout is replaced. It keeps
     * add/remove and removeLayout/hideTipPanel paired when enter or exit is called repeatedly.
     */
    private boolean mediaActivityHooked = false;

    private ListCallback editCallback;

    String playlistName;

    long playlistId;

    long[] pendingIds;

    /**
     * Created in setupViews and shown or dismissed by EditModeHandler and EditModeReceiver, so
     * setupViews must run before their messages or broadcasts arrive.
     */
    ProgressDialog progressDialog;

    ListDelegate adapterUpdater;

    public EditModeDelegate(DelegateFragment fragment, ListCallback callback, ListDelegate updater) {
        super(fragment);
        this.editCallback = callback;
        this.adapterUpdater = updater;
    }

    /**
     * Call once the host layout exists. Missing views are skipped, but the receiver is registered
     * unconditionally and unregistered in release.
     */
    public void setupViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.remove_watting_dialog");
        filter.addAction("com.zaltatro.android.add_to_download_manager");
        filter.addAction("com.zaltatro.android.netsong_read_to_add");
        fragmentHost.registerReceiverWithFilter(receiver, filter);

        View editModeBar = findHostView(R.id.common_list_editmodebar_id);
        if (editModeBar != null) {
            editModeBar.setVisibility(View.GONE);
        }
        countText = (TextView) findHostView(R.id.common_title_count_text);

        View cancelHeader = findHostView(R.id.list_common_bar_header_cancel);
        if (cancelHeader != null) {
            cancelHeader.setOnClickListener(cancelClickListener);
        }

        selectAllCheckBox = (CheckBox) findHostView(R.id.bar_checkbox);
        // The listener sits on the layout around the checkbox, so a tap anywhere in it runs
        // onSelectAllClick.
        View checkboxLayout = findHostView(R.id.common_editmode_bar_checkbox_layout);
        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(checkboxClickListener);
        }

        progressDialog = new ProgressDialog(getHostContext());
        progressDialog.setMessage(getHostContext().getString(R.string.waiting));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void setPlaylistId(long id) { this.playlistId = id; }
    public void setPageCount(int count) { this.selectedCount = count; }
    public void setSelectedIndex(int index) { this.listType = index; }
    public void setPlaylistName(String name) { this.playlistName = name; }

    public static String[] LIST_ACTIVITY_NAMES = new String[]{
            "com.zaltatro.android.audio_list",
            "com.zaltatro.android.cloud_music_list",
            "com.zaltatro.android.classification_list",
            "com.zaltatro.android.local_playlist",
            "com.zaltatro.android.net_music_list",
            "com.zaltatro.android.history_list",
            "com.zaltatro.android.download_manager"};

    public void onReady() {
    }

    /**
     * Undoes what setupViews and enterEditMode installed. Pending handler messages are removed
     * first, and the footer hook is undone only if still active, so add and remove stay paired.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (mediaActivityHooked) {
            EditModeFooter.removeListener(screenStateCallback);
            ((MediaActivity) fragmentHost.getHostActivity()).hideTipPanel();
            mediaActivityHooked = false;
        }
        // Clears the PlaybackManager queue list as well as the selected items; exitEditMode clears
        // only the items.
        PlaybackManager.queueList.clear();
        PlaybackManager.clearItems();
        fragmentHost.unregisterReceiverSafely(receiver);
    }

    // ==================== 点击事件 ====================

    public View.OnClickListener cancelClickListener = new CancelClickListener(this);

    public View.OnClickListener checkboxClickListener = new CheckboxClickListener(this);

    /**
     * The adapter index is the list position minus header views: position 3 with one header gives
     * 2. The checkbox state before the toggle decides remove or add. Select-all turns on when the
     * selection count equals the adapter count, for example 4 of 5 selected plus this row gives 5
     * of 5.
     */
    protected void onEditItemClick(ListView listView, View view, int position, long id) {
        int headerViewCount = listView.getHeaderViewsCount();
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        if (checkBox != null) {
            if (checkBox.isChecked()) {
                PlaybackManager.removeItem(position - headerViewCount, id);
                if (listAdapter.getItemCount() != PlaybackManager.getItemCount()) {
                    setSelectAll(false);
                }
            } else {
                PlaybackManager.addItem(position - headerViewCount, id);
                if (listAdapter.getItemCount() == PlaybackManager.getItemCount()) {
                    setSelectAll(true);
                }
            }
            checkBox.toggle();
        }

        updateTitleCount(listAdapter.getItemCount(), PlaybackManager.getItemCount());
    }

    Handler handler = new EditModeHandler(this);

    private BroadcastReceiver receiver = new EditModeReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

    /**
     * 进入编辑模式。
     *
     * @param adapter 当前列表适配器
     * @param listView 列表 View
     */
    public void enterEditMode(SongListAdapter adapter, ListView listView) {
        editMode = true;

        View editModeBar = findHostView(R.id.common_list_editmodebar_id);
        if (editModeBar != null && listType != 8) {
            editModeBar.setVisibility(View.VISIBLE);
        }

        this.listAdapter = adapter;
        this.listAdapter.setSelectMode(true);
        this.listAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(itemClickListener);

        // Repeated enters add the footer listener only once. The host activity must be a
        // MediaActivity or the cast throws.
        if (!mediaActivityHooked) {
            EditModeFooter.addListener(screenStateCallback);
            ((MediaActivity) fragmentHost.getHostActivity()).removeLayout(listType);
            mediaActivityHooked = true;
        }

        updateTitleCount(this.listAdapter.getItemCount(), 0);

        this.listAdapter.prepareData();
    }

    private FooterActionListener screenStateCallback = new SelectionActionListener(this);

    /**
     * 退出编辑模式，清空选中项。
     */
    public void exitEditMode() {
        // onCancel fires on every call, even outside edit mode.
        if (editCallback != null) {
            editCallback.onCancel();
        }

        // listAdapter is only assigned by enterEditMode, so this check keeps a never-entered
        // delegate from dereferencing null.
        if (editMode) {
            editMode = false;

            View editModeBar = findHostView(R.id.common_list_editmodebar_id);
            if (editModeBar != null) {
                editModeBar.setVisibility(View.GONE);
            }

            listAdapter.setSelectMode(false);
            listAdapter.notifyDataSetChanged();

            if (mediaActivityHooked) {
                EditModeFooter.removeListener(screenStateCallback);
                ((MediaActivity) fragmentHost.getHostActivity()).hideTipPanel();
                mediaActivityHooked = false;
            }

            // Clearing the selection and unchecking select-all leaves no selection behind for the
            // next enter.
            PlaybackManager.clearItems();
            if (selectAllCheckBox != null) {
                selectAllCheckBox.setChecked(false);
            }
        }
    }

    /**
     * 是否处于编辑模式。
     *
     * @return true 如果处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    // ==================== 全选操作 ====================

    public void onSelectAllClick() {
        // The selection is rebuilt from scratch. It is cleared, then filled with every adapter
        // position and song id only if the box is checked after toggling, so unchecking leaves
        // nothing selected. Without a checkbox the click just empties the selection.
        PlaybackManager.clearItems();
        if (selectAllCheckBox != null) {
            toggleSelectAll();
            if (selectAllCheckBox.isChecked()) {
                PlaybackManager.addItems(
                        listAdapter.getPositions(), listAdapter.getSongIds());
            }
        }
        adapterUpdater.notifyAdapter(listAdapter);
        updateTitleCount(listAdapter.getItemCount(), PlaybackManager.getItemCount());
    }

    /** 切换全选状态。 */
    public void toggleSelectAll() {
        // No null check here: callers must know the checkbox was found, and onSelectAllClick
        // checks first.
        selectAllCheckBox.toggle();
        if (editCallback != null) {
            editCallback.onRefresh();
        }
    }

    /** 设置全选状态。 */
    public void setSelectAll(boolean selected) {
        // Also assumes a non-null checkbox. onEditItemClick calls it when the selection reaches or
        // leaves the full adapter count.
        selectAllCheckBox.setChecked(selected);
        if (editCallback != null) {
            editCallback.onVisibilityChanged(selected);
        }
    }

    /** 更新已选数量文字。 */
    public void updateTitleCount(int totalCount, int selectedCount) {
        // The string resource is formatted with selectedCount, and the callback receives the text
        // read back from the view. Without a count view neither happens.
        if (countText != null) {
            String text = getHostContext().getString(
                    R.string.edit_mode_title_count1, selectedCount);
            countText.setText(text);
            if (editCallback != null) {
                editCallback.onQueryChanged(countText.getText().toString());
            }
        }
    }

    /** 获取全选复选框状态。 */
    public boolean isSelectAll() {
        return selectAllCheckBox != null && selectAllCheckBox.isChecked();
    }

    /** 获取标题文字。 */
    public CharSequence getTitleCount() {
        return countText != null ? countText.getText() : "";
    }

    /**
     * Edit mode survives only when the target class is a BaseDialogActivity subclass. Any failure
     * to resolve it, including a null component, is caught and counts as not a dialog, so edit
     * mode exits.
     */
    public void onStartActivity(Intent intent) {
        boolean isDialogActivity = false;
        ComponentName component = intent.getComponent();
        try {
            // 加载目标 Activity 类，判断是否为对话框式 Activity
            Class<?> activityClass = getHostContext().getClassLoader()
                    .loadClass(component.getClassName());
            isDialogActivity = BaseDialogActivity.class.isAssignableFrom(activityClass);
        } catch (Exception ignored) {}
        if (!isDialogActivity && editMode) {
            exitEditMode();
        }
    }

    /** 刷新已选数量文字。 */
    public void refreshTitleCount() {
        // Guarded because listAdapter may be null outside edit mode.
        if (editMode) {
            updateTitleCount(listAdapter.getItemCount(),
                    PlaybackManager.getItemCount());
        }
    }

}
