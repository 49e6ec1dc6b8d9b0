/*
 * QuickPlayRequester hands loaded lists and song queues here; the ranged form also carries the
 * channel index and weight.
 */
package com.zaltatro.framework.netmusic.quickplay;

import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;

public interface PlaybackListener {
	public void onListLoaded(ArrayList favList);

	public void onSongsLoaded(KGSong[] queue);

	public void onSongsLoadedRange(KGSong[] queue, int channelIndex, int channelWeight);

}
