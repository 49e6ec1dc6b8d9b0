/*
 * Starts quick online playback. requestPlay stores the ids and the mode, then posts a delayed
 * message whose what is the mode to a RequestHandler on this instance's own worker thread. The
 * handler calls one request method, which loads songs there and passes copies to the
 * PlaybackListener, so callbacks arrive off the main thread. Every loader except
 * requestFavouriteList delivers only while ServiceUtil reports loading radio, and clears that
 * state itself.
 */
package com.zaltatro.framework.netmusic.quickplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.mv.loader.MvTopLoader;
import com.zaltatro.android.netmusic.bills.guessfavourite.GuessFavouriteFragment;
import com.zaltatro.android.netmusic.bills.guessfavourite.GuessFavouriteSongs;
import com.zaltatro.android.netmusic.bills.rankinglist.request.RankingSongLoader;
import com.zaltatro.android.netmusic.discovery.protocol.DoubleQuickPlayLoader;
import com.zaltatro.android.netmusic.radio.RadioListFragment;
import com.zaltatro.framework.netmusic.radio.model.RadioChannel;
import com.zaltatro.framework.netmusic.radio.task.ChannelSongsTask;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class QuickPlayRequester {
	private Context context;
	private PlaybackListener callback = null;
	private BroadcastReceiver metaReceiver = new MetaChangedReceiver(this);
	private RequestHandler handler = null;
	private int categoryId;
	private int subCategoryId;
	private int sortMode;
	private String sourceName;

	public QuickPlayRequester(Context context, PlaybackListener callback,
			String sourceName) {
		this.context = context;
		this.sourceName = sourceName;
		this.callback = callback;
		HandlerThread workerThread = new HandlerThread("NetRequestor");
		workerThread.start();
		this.handler = new RequestHandler(this, workerThread.getLooper());
		this.registerMetaReceiver();
	}

	private void registerMetaReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.metachanged");

		this.context.registerReceiver(this.metaReceiver, filter);
	}
	
	public void unregisterMetaReceiver(){
		// Android throws IllegalArgumentException when unregistering a receiver that is not
		// registered, so call this once per instance.
		this.context.unregisterReceiver(this.metaReceiver);
	}
	
	/**
	 * 网络播放任意类型的歌曲
	 */
	public void requestPlay(View anchor, int category, int sub, int mode) {
		
		// Without a network only a notice is shown, and the stored ids and any pending request
		// stay unchanged.
		if(!CommonUtils.isNetworkAvailable(context)){
			KugouApplication.postInfo(context.getString(R.string.no_network));
			return ;
		}
		
		categoryId = category;
		subCategoryId = sub;
		sortMode = mode;
		if (callback != null) {
			// Dropping pending messages means quick repeated calls within the 300 ms delay start
			// only the last one. For example, mode 5 runs requestRadio 300 ms later.
			handler.removeCallbacksAndMessages(null);
			// 请求类型即消息类型
			handler.sendEmptyMessageDelayed(sortMode, 300);
			PopupAnimator.showAtCenter(this.context, anchor, null);
		}
	}

	final void requestRanking() {
		// The load runs before the flag check, so if the flag was cleared meanwhile the result is
		// dropped without notice.
		BillSongsResult result = new RankingSongLoader(categoryId,
				subCategoryId, sourceName).fetchSongs(1, 40);
		if (ServiceUtil.isLoadingRadio()) {
			ServiceUtil.exitLoadingRadio();
			if (result != null && result.getSongs().size() > 0) {
				callback.onSongsLoaded(toSongArray(result.getSongs()));
			} else {
				KugouApplication.postInfo(this.context
						.getString(R.string.grid_quick_play_fail));
			}
		}
	}

	final void requestGuessFavourite() {
		ArrayList result = new ArrayList(0);
		GuessFavouriteSongs guessLoader = new GuessFavouriteSongs(context,
				sourceName);
		String songNames = guessLoader.buildSongNames();
		if (ServiceUtil.isLoadingRadio()) {
			try {
				// Fewer than five favourites ends the request with a notice. An exception from
				// this check is ignored and loading goes on.
				if (guessLoader.getFavouriteSongs().size() < 5) {
					KugouApplication.postInfo(this.context
							.getString(R.string.guess_user_no_enough_song));
					ServiceUtil.exitLoadingRadio();
					return;
				}
			} catch (Exception e) {
				;
			}
			ServiceUtil.exitLoadingRadio();
			// A successful fetch is delivered and kept in GuessFavouriteFragment.pendingSongs. A
			// failed fetch delivers a null queue, and no song names deliver an empty one, each
			// with its own notice.
			if (!TextUtils.isEmpty(songNames)) {
				result = guessLoader.fetchSongs(songNames, 20);
				if (result != null && result.size() > 0) {
					callback.onSongsLoaded(toSongArray(result));
					GuessFavouriteFragment.pendingSongs = result;
				} else {
					callback.onSongsLoaded((KGSong[]) null);
					KugouApplication.postInfo(this.context
							.getString(R.string.grid_quick_play_fail));
				}
			} else {
				callback.onSongsLoaded(CommonConstants.EMPTY_SONGS);
				KugouApplication.postInfo(this.context
						.getString(R.string.guess_user_no_song));
			}
		}
	}

	final void requestDiscovery() {
		// sortMode is passed on, so modes 1, 2 and 6 share this loader.
		BillSongsResult result = new DoubleQuickPlayLoader(this.context)
				.fetchBillSongs(categoryId, subCategoryId, sortMode, 40,
						sourceName);
		if (ServiceUtil.isLoadingRadio()) {
			ServiceUtil.exitLoadingRadio();
			if (result != null && result.getSongs() != null
					&& result.getSongs().size() > 0) {
				callback.onSongsLoaded(toSongArray(result.getSongs()));
			} else {
				KugouApplication.postInfo(this.context
						.getString(R.string.grid_quick_play_fail));
			}
		}
	}

	final void requestFavouriteList() {
		ArrayList result = new MvTopLoader(sourceName).loadTopList();
		// This path skips the loading flag, and a null or empty list is reported as a null song
		// queue.
		if (result != null && result.size() > 0) {
			callback.onListLoaded(result);
		} else {
			callback.onSongsLoaded((KGSong[]) null);
		}
	}

	final void requestRadio() {
		Channel mChannel = RadioListFragment.findChannel(categoryId,
				subCategoryId);
		KGSong seedSong = null;// 种子歌曲;
		// A known channel supplies its first song as the seed if radio is not playing or a
		// different channel is playing. Otherwise, including when that same channel is already
		// playing, a new channel is built from the stored ids with no seed.
		if (mChannel != null
				&& (!ServiceUtil.isRadioPlaying()
						|| mChannel.getIndex() != ServiceUtil.getChannel()
								.getIndex() || mChannel.getWeight() != ServiceUtil
							.getChannel().getWeight())) {
			if (mChannel.getSongs() != null && !mChannel.getSongs().isEmpty()
					&& mChannel.getSongs().get(0) != null) {
				seedSong = mChannel.getSongs().get(0);
			}
		} else {
			mChannel = new Channel();
			mChannel.setExtra(sourceName);
			mChannel.setIndex(categoryId);
			mChannel.setWeight(subCategoryId);
		}
		ArrayList channelList = new ArrayList();
		channelList.add(mChannel);
		ChannelSongsTask task1 = new ChannelSongsTask();
		// With a seed, 19 songs are requested, so putting the seed in front brings the queue back
		// to 20.
		ArrayList result = task1.requestSongs(channelList, seedSong != null ? 19
				: 20, false);
		if (ServiceUtil.isLoadingRadio()) {
			ServiceUtil.exitLoadingRadio();
			if (result != null && result.size() > 0 && this.callback != null) {
				// Matches are removed before the seed is prepended, or the seed itself would be
				// removed. Example: 19 fetched with one match leaves 18, then the seed makes 19.
				this.removeDuplicate(((RadioChannel) result.get(0)).getSongs(),
						seedSong);
				if (seedSong != null) {
					((RadioChannel) result.get(0)).getSongs().add(0, seedSong);
				}
				// The new songs also go to the front of the channel's own list before copies reach
				// the listener.
				mChannel.getSongs().addAll(0,
						((RadioChannel) result.get(0)).getSongs());
				callback.onSongsLoadedRange(
						toSongArray(((RadioChannel) result.get(0)).getSongs()),
						mChannel.getIndex(), mChannel.getWeight());
				// After delivery the play is reported, and a broadcast carries the channel index
				// and weight as fm_id and fm_type.
				CommonUtils.reportChannelPlay(mChannel.getIndex(), mChannel.getWeight());
				// 通知电台快速播放的频道已改变
				this.context.sendBroadcast(new Intent("com.zaltatro.android.action.radio_quick_play_change").putExtra("fm_id", mChannel.getIndex()).putExtra("fm_type", mChannel.getWeight()));
			}
		}
	}

	// 对刚刚请求到的歌曲去重，移除与种子歌曲相同的歌曲
	private void removeDuplicate(ArrayList list, KGSong seed) {
		if (list != null && seed != null) {
			for (int i = 0; i < list.size(); ++i) {
				KGSong song = (KGSong) list.get(i);
				if (song.getDisplayName().equals(seed.getDisplayName())
						&& song.getHashValue().equals(
								seed.getHashValue())) {
					// i-- keeps the index on the element that shifted in, so adjacent matches are
					// also removed. A match needs both display name and hash to be equal.
					list.remove(i);
					i--;
				}
			}
		}
	}

	private KGSong[] toSongArray(ArrayList songs) {
		if (songs != null && songs.size() > 0) {
			KGSong[] tracks = new KGSong[songs.size()];
			// The array holds copy() results rather than the listed objects. Null or empty input
			// gives the shared EMPTY_SONGS.
			for (int i = 0; i < songs.size(); i++)
				tracks[i] = ((KGSong) songs.get(i)).copy();
			return tracks;
		}
		return CommonConstants.EMPTY_SONGS;
	}
}
