/*
 * Test screen that takes several lyric views from its layout, configures each one, and registers
 * them with the shared LyricManager along with one BaseLyricView built in code. The screen also
 * acts as the PlaybackController for a MediaPlayer. Position and duration come from the player,
 * and seekTo moves the player and then posts message code 1 to a ProgressHandler that holds this
 * activity. Pending code-1 messages are removed on reset, on playback completion and on destroy.
 * Completion releases the LyricManager, and destroy stops and releases the player and then removes
 * every registered view.
 */
package com.zaltatro.framework.lyric;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

public class TestActivity extends Activity implements MediaPlayer.OnCompletionListener,PlaybackController
{
	private Button loadLyricButton;
	private LyricView normalLyricView;
	private FullScreenLyricView oddFullScreenLyricView;
	private FullScreenLyricView evenFullScreenLyricView;
	private SlideLyricView slideLyricView;
	private DeskLyricView deskLyricView;
	TextView widgetText;
	BaseLyricView lyricTimer;
	LyricManager lyricManager;
	MediaPlayer mediaPlayer;
	/**
	 * Resolved once, when the activity object is constructed, so both file paths below rest on the
	 * storage root at that moment.
	 */
	private final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	final String lyricPath = storageRoot+"/test.krc";
	final String musicPath = storageRoot+"/test.mp3";
	
	/**
	 * Receives this activity, which implements PlaybackController; only message code 1 is sent or
	 * removed anywhere in this class.
	 */
	Handler handler = new ProgressHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		lyricManager = LyricManager.getInstance();
		
		loadLyricButton = (Button) findViewById(R.id.btn_load_lyric);
		// The listener is also handed this activity.
		loadLyricButton.setOnClickListener(new PlayClickListener(this));
		normalLyricView = (LyricView) findViewById(R.id.normal);
		normalLyricView.setLyricSplited(true);
		
		oddFullScreenLyricView = (FullScreenLyricView) findViewById(R.id.fullScreen_odd);
		oddFullScreenLyricView.setLyricSplited(true);
		oddFullScreenLyricView.setAlignMode(1);
		oddFullScreenLyricView.setTextSize(50.0F);
		
		evenFullScreenLyricView = (FullScreenLyricView) findViewById(R.id.fullScreen_even);
		evenFullScreenLyricView.setLyricSplited(true);
		evenFullScreenLyricView.setLineMode(2);
		
		slideLyricView=(SlideLyricView)findViewById(R.id.slide);
		slideLyricView.setLyricSplited(true);
		slideLyricView.setLineMode(1);
		slideLyricView.setSlidingListener(this);
		slideLyricView.setAlignMode(2);
		slideLyricView.setBackgroundColor(Color.parseColor("#000000"));

		slideLyricView.setAlignMode(1);
		slideLyricView.setTextSize(50.0F);

		deskLyricView=(DeskLyricView)findViewById(R.id.desk);
		deskLyricView.setTextSize(50.0F);
		widgetText = (TextView)findViewById(R.id.widget);
		// Not taken from the layout, so its content width is set by hand to 300 before it is
		// registered.
		lyricTimer = new BaseLyricView();
		lyricTimer.setContentWidth(300.0F);
		
		lyricManager.addView(normalLyricView);
		lyricManager.addView(oddFullScreenLyricView);
		lyricManager.addView(evenFullScreenLyricView);
		lyricManager.addView(slideLyricView);
		lyricManager.addView(deskLyricView);
		// Six views are registered in all, and onDestroy removes them together through
		// removeAllViews.
		lyricManager.addView(lyricTimer);
		
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending code-1 messages are dropped before the player is stopped and released.
		handler.removeMessages(1);
		mediaPlayer.stop();
		mediaPlayer.release();
		lyricManager.removeAllViews();
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeMessages(1);
		// Only the lyric manager is released here; the MediaPlayer itself is released in
		// onDestroy.
		lyricManager.release();
	}
	@Override
	public long getCurrentPosition() {
		// MediaPlayer reports int milliseconds, which are widened to long here.
		return mediaPlayer.getCurrentPosition();
	}
	@Override
	public long getDuration() {
		return mediaPlayer.getDuration();
	}
	@Override
	public void reset() {
		handler.removeMessages(1);
	}
	@Override
	public void seekTo(long time) {
		// Narrowed to int because MediaPlayer.seekTo takes milliseconds as an int.
		mediaPlayer.seekTo((int)time);
		handler.sendEmptyMessage(1);
	}
}
