/*
 * Process-wide singleton owning the parsed lyric and the registered LyricDisplay views. loadLyric
 * parses a .krc or .lrc file into LyricData and gives each view its own data: scrolling views get
 * a version rewrapped to their width and pen, others a plain copy. updateProgress then advances
 * every view's data to a playback time through LyricProgressUpdater, and release or removeAllViews
 * clear the data and reset the stored time.
 */
package com.zaltatro.framework.lyric;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;

public class LyricManager {

	private static LyricManager instance;

	private ArrayList<LyricDisplay> views = new ArrayList<LyricDisplay>();

	private LyricData lyricData;

	private LyricParser parser;

	public static synchronized LyricManager getInstance() {
		if(instance == null){
			instance = new LyricManager();
		}
		return instance;
	}

	/**
	 * A view added after lyrics are loaded is brought up to date at once: it gets its data, is
	 * advanced to the last computed time and redrawn. Null and already registered views are
	 * ignored.
	 */
	public void addView(LyricDisplay view) {
		if (view == null) {
			return;
		}
		
		if (views.contains(view)) {
			return;
		}

		views.add(view);
		
		if (lyricData != null) {
			updateView(view);
			updateViewProgress(view, LyricProgressUpdater.currentTime);	
			view.invalidateLyric();
		}
	}
	
	public void setLyricData(LyricData data) {
		lyricData = data;
		updateViews();
	}

	boolean loadLyric(String lyricFile) {
		if (TextUtils.isEmpty(lyricFile)) {
			return false;
		}
		
		// Releasing first detaches the old data from every view and resets the stored time before
		// the new file is parsed.
		release();

		// Only the extension is matched without case (.KRC and .LRC also match); the file is opened by its own path.
		String lowerFile = lyricFile.toLowerCase();
		
		if (lowerFile.endsWith(".krc")) {
			parser = new KrcParser();
		} else if (lowerFile.endsWith(".lrc")) {
			parser = new LrcParser();
		} else {
			return false;
		}

		lyricData = parser.parse(lyricFile);
		return updateViews();
	}

	public boolean updateViews() {
		if (lyricData == null) {
			return false;
		}
		
		int count = views.size();
		
		for(int i=0;i<count;i++) {
			LyricDisplay lyricView = views.get(i);
			updateView(lyricView);
		}

		return true;
	}
	
	private void updateView(LyricDisplay lyricView) {
		if (lyricView == null) {
			return;
		}
		
		if (lyricView.isScrolling()) {
			float contentWidth = lyricView.getContentWidth();
			// A scrolling view with zero or negative width is skipped and keeps whatever data it
			// had, since wrapping needs a width.
			if (contentWidth > 0) {
				Paint pen = lyricView.getPen();
				LyricData wrappedData = LyricWrapper.wrapLyric(lyricData, contentWidth, pen);
				lyricView.setLyricData(wrappedData);
			}
		} else {
			LyricData copy = LyricData.copy(lyricData);
			lyricView.setLyricData(copy);
		}
	}

	public void updateProgress(long time) {
		int count = views.size();
		
		for(int i=0;i<count;i++) {
			LyricDisplay lyricView = views.get(i);
			updateViewProgress(lyricView, time);
		}
	}
	
	public void updateViewProgress(LyricDisplay lyricView, long time) {
		if (lyricView == null) {
			return;
		}
		
		LyricData lyricData = lyricView.getLyricData();
		Paint pen = lyricView.getPen();
		float rowHeight = lyricView.getRowHeight();
		float textSize;
		float enlargeSize;
		
		// A full-screen view animates between its small and big sizes; any other view passes one
		// size for both, which makes the size delta in computeProgress zero.
		if (lyricView instanceof FullScreenLyricView) {
			FullScreenLyricView fullScreenLyricView = (FullScreenLyricView) lyricView;
			enlargeSize = fullScreenLyricView.getBigTextSize();
			textSize = fullScreenLyricView.getSmallTextSize();
		} else {
			enlargeSize = textSize = lyricView.getTextSize();
		}
		
		LyricProgressUpdater.computeProgress(lyricData, time, pen, rowHeight, enlargeSize, textSize);
	}
	
	public synchronized void startViews() {
		int count = views.size();

		for (int i = 0; i < count; i++) {
			LyricDisplay lyricView = views.get(i);
			lyricView.invalidateLyric();
		}
	}

	public void pauseViews() {
		int count = views.size();

		for (int i = 0; i < count; i++) {
			LyricDisplay lyricView = views.get(i);
			lyricView.stop();
		}
	}

	public synchronized void release() {
		int count = views.size();
		
		for(int i=0;i<count;i++) {
			LyricDisplay lyricView = views.get(i);
			lyricView.release();
		}

		LyricProgressUpdater.currentTime = 0;
		lyricData = null;
	}
	
	public synchronized void removeAllViews(){
		views.clear();
		
		LyricProgressUpdater.currentTime = 0;
		lyricData = null;
	}
}
