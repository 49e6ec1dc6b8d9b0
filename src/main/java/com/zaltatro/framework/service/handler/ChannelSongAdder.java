/*
 * Tops up the play queue of a radio channel that is playing. start fetches up to 19 songs for the
 * set channel from its stored offset. If radio is still playing the same channel, it clears the
 * queue except the current song, appends the fetched songs, saves the new offset and broadcasts a
 * done action. The whole fetch and replace runs under one lock, so concurrent start calls run one
 * after another.
 */
package com.zaltatro.framework.service.handler;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.ChannelDao;
import com.zaltatro.framework.netmusic.radio.model.RadioChannel;
import com.zaltatro.framework.netmusic.radio.task.ChannelSongsTask;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.util.ArrayList;

public class ChannelSongAdder {
	private Channel channel = null;
	/**
	 * Channel index captured before the network request and compared afterwards, so a setChannel
	 * call made during the request discards the result.
	 */
	private int channelId = 0;
	/**
	 * Zero-length array used only as the monitor for addSingleChannelSongs.
	 */
	private byte[] lock = new byte[0];
	private boolean ready = false;
	private Context context = null;

	public ChannelSongAdder(Context context) {
		super();
		this.context = context;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public Channel getChannel() {
		return this.channel;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;

	}

	public void start() {
		addSingleChannelSongs();
	}

	private void saveNewSongIds() {// 删除正在播放列表中除当前歌曲外的歌曲
		KGSong[] songs = ServiceUtil.getAllSongs();

		if (songs != null && songs.length > 0) {
			ArrayList<String> songids = new ArrayList<String>();
			for (int i = 0; i < songs.length; i++) {
				if (!ServiceUtil.isCurrentSong(songs[i])) {
					songids.add(songs[i].getHashValue());
				}
			}
			// All hashes go in a single delete call; when only the current song is queued, an
			// empty array is passed.
			ServiceUtil.deleteSongsByHash(songids.toArray(new String[songids
					.size()]));
		}
	}

	/**
	 * 从列表中删除当前播放的歌曲
	 */
	private void removeCurrentSong(ArrayList<KGSong> list) {
		KGSong currentsong = ServiceUtil.getCurrentSong();
		if (currentsong != null) {
			// 如果获取到的歌曲中有当前歌曲，则删除
			for (int i = 0; i < list.size(); i++) {
				// A fetched song counts as the current one only when both its display name and its
				// hash match.
				if ((list.get(i)).getDisplayName().equals(currentsong.getDisplayName())
						&& (list.get(i)).getHashValue().equals(
								currentsong.getHashValue())) {
					list.remove(i);
				}
			}
		}
	}

	/**
	 * 单个电台追加歌
	 */
	private void addSingleChannelSongs() {
		synchronized (lock) {
			if (channel != null) {
				channelId = channel.getIndex();
				LogUtil.logDebug("kugou", "开始对单个电台追加歌~！");
				// The offset read from ChannelDao is put into the channel's icon URL field before
				// the channel is handed to the task, and the task is told to include the offset.
				String offset = ChannelDao.getOffset(channel.getIndex(),
						channel.getWeight());
				channel.setIconUrl(offset);
				ArrayList<Channel> channels = new ArrayList<Channel>();
				channels.add(channel);
				ChannelSongsTask task = new ChannelSongsTask();
				task.setIncludeOffset(true);
				ArrayList<RadioChannel> radios = task.requestSongs(channels,
						19, false);
				// The result is abandoned, and the queue left untouched, if the player is
				// suspended, nothing came back, radio stopped playing, or the channel index
				// changed during the request.
				if (PlayerBridge.isSuspended()
						|| radios == null || radios.size() <= 0
						|| radios.get(0).getSongs() == null
						|| radios.get(0).getSongs().size() <= 0
						|| !ServiceUtil.isRadioPlaying()
						|| channelId != channel.getIndex()) {
					return;
				}
				ArrayList<KGSong> songs = radios.get(0).getSongs();
				LogUtil.logDebug("kugou", "单个电台追加歌曲数=" + songs.size());
				// Order matters: the current song is dropped from the fetched list, then the queue
				// is cleared around it, then the rest is appended, so the current song stays and
				// is not added twice.
				removeCurrentSong(songs);// 删除当前播放的歌曲
				saveNewSongIds();
				if (songs != null && songs.size() > 0) {
					ServiceUtil.addSongs(songs.toArray(new KGSong[songs.size()]));
					// The new offset is saved together with the first song of the radio's song
					// list.
					ChannelDao
							.updateOffset(radios.get(0).getFmId(), radios.get(0)
									.getFmType(), radios.get(0).getOffset(),
									(KGSong) radios.get(0).getSongs()
											.get(0));
					LogUtil.logDebug("kugou", "单个电台追加数据完成--------------------");
					context.sendBroadcast(new Intent(
							"com.zaltatro.android.action_get_channel_audio_done"));
				}
			}
		}
	}

}
