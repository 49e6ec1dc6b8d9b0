/*
 * Lets the user make the given song the phone's ringtone, alarm, notification sound or all of
 * these. onCreate fills four labels in a fixed order and shows them through RingTypeAdapter. A tap
 * on a row goes through onItemClick, and a tap on a row's radio button goes through
 * RingTypeClickListener. Both paths reach setRingType, which turns the position into a
 * RingtoneManager type, calls CommonUtils.setRingtone, shows a toast with the result and closes
 * the dialog.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class RingSettingDialog extends BaseDialog implements AdapterView.OnItemClickListener
{
    /**
     * Labels in the same order as the switch cases in setRingType, so position 0 must stay
     * ringtone and position 3 must stay all. RingTypeAdapter reads this list for the row count and
     * row text, and setRingType reads it for the success toast.
     */
    ArrayList ringTypes;

    private KGSong song;
    private RingTypeAdapter adapter;
    /**
     * One listener is shared by every row's radio button. It is package-visible so that
     * RingTypeAdapter can attach it when it binds a row.
     */
    View.OnClickListener itemClickListener = new RingTypeClickListener(this);

    public RingSettingDialog(Context context, KGSong song)
    {
        super(context);
        this.song = song;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ring_setting_activity);

        setTitle(R.string.menu_set_ring);

        ListView listView = (ListView) findViewById(R.id.dialog_ring_setting_list);

        ringTypes = new ArrayList();
        ringTypes.add(getContext().getString(R.string.menu_ring_ringtone));
        ringTypes.add(getContext().getString(R.string.menu_ring_alarm));
        ringTypes.add(getContext().getString(R.string.menu_ring_notification));
        ringTypes.add(getContext().getString(R.string.menu_ring_all));

        adapter = new RingTypeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // No positive button is shown because choosing a row applies the setting at once;
        // onConfirmClick only dismisses.
        setPositiveButtonVisible(false);
        // Requires a non-null song, since getFilePath is called without a check. When the first id
        // from queryIdsByPath is not positive, the path goes to ServiceUtil.scanMediaFile.
        if (MediaQuery.queryIdsByPath(getContext(), song.getFilePath())[0] <= 0L)
            ServiceUtil.scanMediaFile(song.getFilePath());
    }

    @Override
    public void onItemClick(AdapterView parent, View
            view, int position, long id)
    {
        setRingType(position);
    }

    /**
     * Maps a row index to a RingtoneManager type. For example, index 2 gives TYPE_NOTIFICATION,
     * and the toast then names the song and ringTypes.get(2). Any index outside 0 to 3 falls back
     * to TYPE_RINGTONE.
     */
    void setRingType(int index)
    {
        if (song != null)
        {
            int ringType;
            switch (index)
            {
                case 0:
                    ringType = RingtoneManager.TYPE_RINGTONE;
                    break;

                case 1:
                    ringType = RingtoneManager.TYPE_ALARM;
                    break;

                case 2:
                    ringType = RingtoneManager.TYPE_NOTIFICATION;
                    break;

                case 3:
                    ringType = RingtoneManager.TYPE_ALL;
                    break;

                default:
                    ringType = RingtoneManager.TYPE_RINGTONE;
            }

            LogUtil.logDebug("kugou", "path==" + song.getFilePath() + ",name=" + song.getDisplayName() + ",type=" + ringType);
            if (CommonUtils.setRingtone(getContext(), ringType, song.getFilePath()))
                showToast(getContext().getString(R.string.set_ring_tip, song.getDisplayName(), ringTypes.get(index)));
            else
                showToast(getContext().getString(R.string.set_ring_tip_failure));
        }
        // Runs in every case, including a null song and a failed setRingtone, so each selection
        // ends the dialog.
        dismiss();
    }

    @Override
    protected void onConfirmClick(View v)
    {
        dismiss();
    }
}
