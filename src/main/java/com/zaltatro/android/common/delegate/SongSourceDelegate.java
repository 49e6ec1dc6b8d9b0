package com.zaltatro.android.common.delegate;

/**
 * Holds the "song_source" string read from the host's arguments.
 */
public class SongSourceDelegate extends DelegateHost {
	private String songSource;

	public void loadSongSource() {
		// Must be called before getSongSource returns anything but null.
		songSource = getArguments().getString("song_source");
	}

	public String getSongSource() {
		return this.songSource;
	}

	public SongSourceDelegate(DelegateFragment paramFragment) {
		super(paramFragment);
	}
}
