/*
 * Shows the play queue in a list dialog, with a title that carries the song count, a clean button
 * and an empty-state image. The caller must set a PlayerQueueAdapter before refresh runs, because
 * refresh reads the adapter's count and current position. Refresh then either shows the list and
 * scrolls to the current song, or shows only the empty image. Tapping the cancel layer dismisses
 * the dialog.
 */
package com.zaltatro.android.app.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseListDialog;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class PlayerQueueDialog extends BaseListDialog {

    /**
     * Package-private so that ScrollToPositionTask can set its selection.
     */
    ListView listView;
    
    private ImageView emptyView;
    private ImageButton cleanButton;
    private TextView titleView;
    private View dividerLine;
    private RelativeLayout cancelLayer;

    private String titleFormat;
    
    private PlayerQueueAdapter adapter;
    
    public PlayerQueueDialog(Context context) {
        
        super(context);
        titleFormat = context.getResources().getString(R.string.title_queue_list);
        setContentView(R.layout.player_queue_list);
        setWindowAnimations(R.style.PlayerQueueListAnimation);
        cancelLayer = (RelativeLayout) findViewById(R.id.player_queue_cancel_layer);
        emptyView = (ImageView) findViewById(R.id.player_queue_empty);
        cleanButton = (ImageButton) findViewById(R.id.player_queue_clean);
        titleView = (TextView) findViewById(R.id.player_queue_title);
        dividerLine = findViewById(R.id.player_queue_line);
        // Found by the platform list id; rows are separated by a 2-pixel drawable divider, with no
        // divider next to headers or footers.
        listView = (ListView)findViewById(android.R.id.list);
        listView.setFastScrollEnabled(false);
        listView.setDividerHeight(2);
        Drawable divider = context.getResources().getDrawable(R.drawable.divider_player_queue_list);
        listView.setDivider(divider);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        this.cancelLayer.setOnClickListener(new QueueCancelListener(this));
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setAdapter(PlayerQueueAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    public void setCleanClickListener(View.OnClickListener listener) {
        cleanButton.setOnClickListener(listener);
    }

    /**
     * When empty, only the image shows and the clean button, title, line and list are hidden; when
     * not empty, that is reversed.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            // A radio-type queue hides the clean button but keeps its layout space.
            if (!ServiceUtil.isRadioMusicType()) {
                cleanButton.setVisibility(View.VISIBLE);
            }
            else{
                cleanButton.setVisibility(View.INVISIBLE);
            }
            titleView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted to the list's message queue, so the selection runs after the current call returns,
     * which is after notifyDataSetChanged in refresh.
     */
    private void scrollToPosition(int position) {
        listView.post(new ScrollToPositionTask(this, position));
    }

    @Override
    protected void bindItems(ArrayList al) {
    }

    /**
     * Rebuilds the dialog's view of the queue from the adapter whenever the base dialog prepares
     * its content.
     */
    @Override
    protected void prepareContent() {
        refresh();
    }

    @Override
    protected void onDismissCleanup() {
    }

    /**
     * A count of 0 shows the empty state; otherwise the title format receives the count as its
     * single argument.
     */
    public void refresh() {
        if (adapter.getCount() > 0) {
            setEmptyState(false);
            adapter.notifyDataSetChanged();
            scrollToPosition(adapter.getCurrentPosition());
            final String title = String.format(titleFormat, adapter.getCount());
            titleView.setText(title);
        } else {
            setEmptyState(true);
        }
    }

}
