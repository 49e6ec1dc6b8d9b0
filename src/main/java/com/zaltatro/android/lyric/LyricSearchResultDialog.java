/*
 * Searches for lyric candidates for the current track and lets the user pick one to apply.
 * onCreate builds the query from the intent and posts what 1 to SearchHandler on the work looper,
 * which calls searchLyrics. searchLyrics stores the results, preselects the first candidate, posts
 * an outcome to DialogStateHandler and records a statistic. The show methods switch views and
 * buttons and set state, which onConfirmClick reads: state 2 broadcasts the chosen lyric and
 * closes, and state 3 searches again.
 */
package com.zaltatro.android.lyric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.framework.lyric.search.LyricCandidate;
import com.zaltatro.framework.lyric.search.LyricSearchTask;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.SearchLyricStatEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class LyricSearchResultDialog extends BaseDialogActivity implements AdapterView.OnItemClickListener {
    
    private long trackTime;
    private String trackHash;
    private View stateBar;
    private View progressIcon;
    private TextView progressInfo;
    private View bottomBar;
    private ListView resultList;
    private LyricResultAdapter adapter;
    /**
     * Built as "artist-track". StringBuffer appends the text "null" for a missing extra.
     */
    private StringBuffer query;
    private DialogStateHandler stateHandler;
    private SearchHandler searchHandler;
    // 1: 搜索中, 2: 有结果, 3: 出错, 4: 未找到
    private int state = 1;
    /**
     * Replaced whole by searchLyrics on the work looper, then handed to the adapter by showResults
     * on the UI thread.
     */
    private ArrayList results = new ArrayList(0);
    /**
     * Read by the adapter to check a row's radio button. A starting value of 0 matches the first
     * result that searchLyrics preselects.
     */
    int selectedIndex = 0;
    private long lyricId;
    private String trackName;
    private String artistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        
        query = new StringBuffer();
        artistName = intent.getStringExtra("artist_name");
        trackName = intent.getStringExtra("track_name");
        query.append(intent.getStringExtra("artist_name")).append("-").append
            (intent.getStringExtra("track_name"));
        // Defaults to -1 when the caller sends no track time.
        trackTime = intent.getLongExtra("track_time", -1);
        trackHash = intent.getStringExtra("hash");

        setContentView(R.layout.dialog_lyric_search_list);
        setDialogTitle(R.string.title_lyric_search);
        
        // Both handlers hold this dialog only weakly. stateHandler gets no looper, so it runs on
        // the thread calling onCreate, while searchHandler runs on the base class's work looper.
        stateHandler = new DialogStateHandler(this);
        searchHandler = new SearchHandler(getWorkLooper(), this);

        stateBar = findViewById(R.id.state_bar);
        progressIcon = findViewById(R.id.progress_icon);
        progressInfo = (TextView)findViewById(R.id.progress_info);
        bottomBar = findViewById(R.id.dialog_bottom_bar);
        resultList = (ListView)findViewById(android.R.id.list);
        resultList.setOnItemClickListener(this);
        adapter = new LyricResultAdapter(this);
        resultList.setAdapter(adapter);

        // Sets state 1 before the search is queued, so confirm does nothing while the search runs.
        showLoading();
        searchHandler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        selectedIndex = position;
        // Overwrites the values that searchLyrics copied from the first result, so confirm applies
        // the row the user tapped.
        artistName = ((LyricCandidate)adapter.getItem(position)).getSinger();
        trackName = ((LyricCandidate)adapter.getItem(position)).getSong();
        lyricId = ((LyricCandidate)adapter.getItem(position)).getLyricId();
        
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onConfirmClick(View view) {
        switch (state) {
            case 2:
                Intent intent = new Intent("com.zaltatro.android.music.musicservicecommand.change_lyr");
                intent.putExtra("artist_name", artistName);
                intent.putExtra("track_name", trackName);
                // The id is sent as a string extra.
                intent.putExtra("lyr_id", String.valueOf(lyricId));
                sendBroadcast(intent);
                finish();
                break;

            case 3:
                showLoading();
                searchHandler.sendEmptyMessage(1);
                break;

            // Loading (1) and not found (4) ignore confirm; only the negative button is offered
            // there.
            default:
                break;
        }
    }

    final void showResults() {
        state = 2;
        stateBar.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        // Hands the adapter the list that searchLyrics stored before posting this outcome.
        adapter.setItems(results);
        adapter.notifyDataSetChanged();
        bottomBar.setVisibility(View.VISIBLE);
        
        setNegativeButtonVisible(true);
        setNegativeButtonText(R.string.dialog_cancel);
        setPositiveButtonVisible(true);
        setPositiveButtonText(R.string.dialog_ok);
    }

    final void showError() {
        state = 3;
        stateBar.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.GONE);
        progressInfo.setText(R.string.network_error_tips);
        resultList.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        
        setNegativeButtonVisible(true);
        setNegativeButtonText(R.string.dialog_cancel);
        setPositiveButtonVisible(true);
        setPositiveButtonText(R.string.dialog_retry);
    }

    final void showNotFound() {
        state = 4;
        stateBar.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.GONE);
        progressInfo.setText(R.string.lyric_not_found);
        resultList.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        
        setNegativeButtonVisible(true);
        setNegativeButtonText(R.string.dialog_close);
        setPositiveButtonVisible(false);
    }

    private void showLoading() {
        state = 1;
        stateBar.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.VISIBLE);
        progressInfo.setText(R.string.loading);
        resultList.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        
        setNegativeButtonVisible(true);
        setNegativeButtonText(R.string.dialog_cancel);
        setPositiveButtonVisible(false);
    }
    /**
     * Runs on the work looper. A non-empty result list wins over the task's failed flag; only an
     * empty list is checked for failure. The outcome is posted before the statistic is recorded.
     */
    final void searchLyrics() {
        LyricSearchTask task = new LyricSearchTask(query.toString(), trackTime, trackHash);
        results = task.search();
        if(results.size()>0){
        	// Preselecting the first candidate lets confirm apply it even if the user never taps a
        	// row.
        	lyricId = ((LyricCandidate)results.get(0)).getLyricId();
        	artistName = ((LyricCandidate)results.get(0)).getSinger();
        	trackName = ((LyricCandidate)results.get(0)).getSong();
            stateHandler.sendEmptyMessage(1);
            BackgroundServiceManager.addStatistic(new SearchLyricStatEvent(getBaseContext(),-1,false));
        }else if(task.getFailed()){
            // A failed task posts what 3, which DialogStateHandler shows as not found.
            stateHandler.sendEmptyMessage(3);
            BackgroundServiceManager.addStatistic(new SearchLyricStatEvent(getBaseContext(),18,false));
        }else{
            // An empty result without failure posts what 2, which DialogStateHandler shows as the
            // error view with retry.
            stateHandler.sendEmptyMessage(2);
            BackgroundServiceManager.addStatistic(new SearchLyricStatEvent(getBaseContext(),0,false));
        }
       
    }
}
