/*
 * Builds a dialog list of download quality choices from intent extras, lets the user pick one, and
 * returns the pick as the activity result. onCreate assembles rows in the order super, highest,
 * standard, smooth and chooses a default row. The optional first two rows appear only when a size
 * string or a count extra is present. The selection lives in selectedIndex: item clicks and
 * RadioClickListener write it, QualityAdapter reads it when drawing rows, and onConfirmClick reads
 * the row at that index.
 */
package com.zaltatro.android.download.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class MusicSelectActivity extends BaseDialogActivity implements OnItemClickListener {
    /**
     * Refresh message code; MusicSelectHandler and RadioClickListener use the literal 1 for the
     * same message.
     */
    private final int msgRefresh = 1;
    private ListView listView;
    private TextView introView;
    private String saveDir;
    private int highestMusicNum;
    private int superMusicNum;
    private int lowCachedType;
    private int highCachedType;
    private int highestCachedType;
    private int superCachedType;
    /**
     * Package-visible so QualityAdapter can read whether a highest-quality row was added.
     */
    boolean hasHighest;
    private boolean hasSuper;
    QualityAdapter adapter;
    /**
     * Position of the checked row in the adapter list. Written by onItemClick and
     * RadioClickListener, read by QualityAdapter.getView and onConfirmClick.
     */
    int selectedIndex;
    Handler handler = new MusicSelectHandler(this);
    View.OnClickListener radioClickListener = new RadioClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Becomes the low row's downloaded flag; starts true and is cleared unless lowCachedType
        // is 2.
        boolean z = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_down_select_activity);
        setDialogTitle("下载选择");
        this.listView = (ListView) findViewById(android.R.id.list);
        this.introView = (TextView) findViewById(R.id.tv_intro);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("low_size_key");
        String stringExtra2 = intent.getStringExtra("high_size_key");
        String stringExtra3 = intent.getStringExtra("highest_size_key");
        String stringExtra4 = intent.getStringExtra("super_size_key");
        // Cached types default to -1 when absent, and -1 adds no status label. A value of 1
        // appends the cached label and any other value appends the downloaded label. Only 2 marks
        // a row as downloaded.
        this.lowCachedType = intent.getIntExtra("low_quality_song_cached_type", -1);
        this.highCachedType = intent.getIntExtra("high_quality_song_cached_type", -1);
        this.highestCachedType = intent.getIntExtra("highest_quality_song_cached_type", -1);
        this.superCachedType = intent.getIntExtra("super_quality_song_cached_type", -1);
        this.saveDir = intent.getStringExtra("save_dir_key");
        this.highestMusicNum = intent.getIntExtra("highest_music_num", 0);
        this.superMusicNum = intent.getIntExtra("super_music_num", 0);
        ArrayList<QualityItem> arrayList = new ArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        // The super row is added when a size string exists or superMusicNum is positive, and a
        // positive count switches the title to the "prefer lossless" wording. Example: size
        // "10MB", count 0, type 1 gives "无损音质(10MB, 已缓存)" with downloaded false.
        if (!TextUtils.isEmpty(stringExtra4) || this.superMusicNum > 0) {
            stringBuilder.append(this.superMusicNum > 0 ? "优先下载无损音质" : "无损音质");
            if (!TextUtils.isEmpty(stringExtra4)) {
                stringBuilder.append("(").append(stringExtra4);
                if (this.superCachedType != -1) {
                    if (this.superCachedType == 1) {
                        stringBuilder.append(", 已缓存");
                    } else {
                        stringBuilder.append(", 已下载");
                    }
                }
                stringBuilder.append(")");
            }
            QualityItem qualityItem = new QualityItem(this);
            qualityItem.title = stringBuilder.toString();
            qualityItem.quality = SongQuality.QUALITY_SUPER;
            qualityItem.downloaded = this.superCachedType == 2;
            arrayList.add(qualityItem);
            this.hasSuper = true;
        }
        stringBuilder = new StringBuilder();
        // Same rules as the super row, using the highest size, count and cached type.
        if (!TextUtils.isEmpty(stringExtra3) || this.highestMusicNum > 0) {
            stringBuilder.append(this.highestMusicNum > 0 ? "优先下载高品音质" : "高品音质");
            if (!TextUtils.isEmpty(stringExtra3)) {
                stringBuilder.append("(").append(stringExtra3);
                if (this.highestCachedType != -1) {
                    if (this.highestCachedType == 1) {
                        stringBuilder.append(", 已缓存");
                    } else {
                        stringBuilder.append(", 已下载");
                    }
                }
                stringBuilder.append(")");
            }
            QualityItem qualityItem = new QualityItem(this);
            qualityItem.title = stringBuilder.toString();
            qualityItem.quality = SongQuality.QUALITY_HIGHEST;
            qualityItem.downloaded = this.highestCachedType == 2;
            arrayList.add(qualityItem);
            this.hasHighest = true;
        }
        // The standard and smooth rows are always added, so the list holds 2 to 4 rows.
        stringBuilder = new StringBuilder();
        stringBuilder.append("标准音质");
        if (!TextUtils.isEmpty(stringExtra2)) {
            stringBuilder.append("(").append(stringExtra2);
            if (this.highCachedType != -1) {
                if (this.highCachedType == 1) {
                    stringBuilder.append(", 已缓存");
                } else {
                    stringBuilder.append(", 已下载");
                }
            }
            stringBuilder.append(")");
        }
        QualityItem qualityItem = new QualityItem(this);
        qualityItem.title = stringBuilder.toString();
        qualityItem.quality = SongQuality.QUALITY_HIGH;
        qualityItem.downloaded = this.highCachedType == 2;
        arrayList.add(qualityItem);
        stringBuilder = new StringBuilder();
        stringBuilder.append("流畅音质");
        if (!TextUtils.isEmpty(stringExtra)) {
            stringBuilder.append("(").append(stringExtra);
            if (this.lowCachedType != -1) {
                if (this.lowCachedType == 1) {
                    stringBuilder.append(", 已缓存");
                } else {
                    stringBuilder.append(", 已下载");
                }
            }
            stringBuilder.append(")");
        }
        qualityItem = new QualityItem(this);
        qualityItem.title = stringBuilder.toString();
        qualityItem.quality = SongQuality.QUALITY_LOW;
        if (this.lowCachedType != 2) {
            z = false;
        }
        qualityItem.downloaded = z;
        arrayList.add(qualityItem);
        // A select_index_key of 0 (also the default) picks the last row (smooth), and any other
        // value picks the second-to-last (standard). Example: 4 rows with key 1 gives index 2.
        // Because there are at least 2 rows, both clamps below keep the index within 0 to size-1.
        this.selectedIndex = intent.getIntExtra("select_index_key", 0) == 0 ? arrayList.size() - 1 : arrayList.size() - 2;
        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }
        if (this.selectedIndex + 1 >= arrayList.size()) {
            this.selectedIndex = arrayList.size() - 1;
        }
        // This activity is passed both as the selection owner and as the inflater context.
        this.adapter = new QualityAdapter(this, this, arrayList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected void onConfirmClick(View view) {
        boolean z = false;
        getIntent().getStringExtra("super_size_key");
        getIntent().getStringExtra("highest_size_key");
        // If the index is outside the rows, nothing is returned and the dialog stays open.
        // Otherwise the result carries the quality's int value, the save directory, the row's
        // downloaded flag and the caller's key_fragment_name.
        if (this.selectedIndex >= 0 && this.selectedIndex + 1 <= this.adapter.getCount()) {
            QualityItem qualityItem = (QualityItem) this.adapter.getItem(this.selectedIndex);
            if (qualityItem.downloaded) {
                z = true;
            }
            int value = qualityItem.quality.getValue();
            Intent intent = new Intent();
            intent.putExtra("quality_key", value);
            intent.putExtra("save_dir_key", this.saveDir);
            intent.putExtra("has_downloaded", z);
            intent.putExtra("key_fragment_name", getIntent().getStringExtra("key_fragment_name"));
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Redraws directly rather than through the handler, so the radio buttons move to row i
        // right away.
        this.selectedIndex = i;
        this.adapter.notifyDataSetChanged();
    }
}
