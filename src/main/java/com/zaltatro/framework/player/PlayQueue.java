/*
 * Keeps the song list, the current index and, for play mode 3, a shuffled permutation of list
 * indexes that the move methods walk through. Songs whose getHasMv() flag is true are treated as
 * inserted behind the current song: insertAfterCurrent and enqueueSongs set the flag, and mode 3
 * plays flagged songs in list order before going back to the shuffle order. moveToNext,
 * moveToNextStrict and setCurrentIndex clear the flag on the song they land on. Changes to the
 * list or the mode refresh shuffleOrder, and positions are NO_POSITION (-1) when empty or unset.
 */
package com.zaltatro.framework.player;

import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;
import java.util.Random;

/**
 * 歌曲播放队列
 */
public class PlayQueue {
	public static int NO_POSITION = -1; // 空位置
	private int playMode = 0; // 播放模式: 0 列表播放, 1 列表循环 2 单曲循环 3 随机播放
	private ArrayList songList; // 当前的播放歌曲列表
	private ArrayList shuffleOrder; // 随机播放时歌曲顺序
	private int shufflePos = NO_POSITION; // 随机播放当前播放歌曲在shuffleOrder中的下标位置
	private int currentIndex = NO_POSITION; // 当前播放歌曲在列表中的下标位置
	private int insertedCount; // 插入歌曲数量

	public PlayQueue() {
		insertedCount = 0;
		songList = new ArrayList(0);
		shuffleOrder = new ArrayList(0);
	}

	/**
	 * 直接设置当前播放列表，同时重排shuffleOrder
	 * @param songList 当前最新列表
	 * @return 是否改变
	 */
	public boolean setSongList(ArrayList songList) {
		// ArrayList.equals compares elements in order, so a new list object holding the same songs
		// counts as unchanged.
		boolean needChange = this.songList == null || !this.songList.equals(songList);

		if (needChange) {
			clear();
			// clear() has already emptied the old list object; a null argument keeps that empty
			// list, with both positions at NO_POSITION.
			if (songList != null) {
				this.songList = songList;
				rebuildShuffleOrder();
			}
		}
		return needChange;
	}

	/**
	 * 根据要求替换当前列表, 同时重排shuffleOrder
	 * @param songs   需要更换的列表
	 * @param force   是否需要强制更改
	 * @return  是否更换成功
	 */
	public boolean replaceSongs(KGSong[] songs, boolean force) {
		boolean needChange;
		if (force) {
			needChange = true;
		} else {
			// Without force, a change means a different length, any id differing at the same slot,
			// or any id of zero or below; e.g. ids {5,7} against {5,7} keep the list and the
			// current index.
			if (songList == null || songs.length != songList.size()) {
				needChange = true;
			} else {
				needChange = false;
				for (int i = 0; i < songList.size(); i++) {
					if (((KGSong)songList.get(i)).getId() != songs[i].getId() || songs[i].getId() <=0) {
						needChange = true;
						break;
					}
				}
			}
		}

		if (needChange) {
			clear();
			songList.ensureCapacity(songs.length);
			for (int i = 0; i < songs.length; i++) {
				songList.add(songs[i]);
			}
			rebuildShuffleOrder();
		}
		return needChange;
	}

	public ArrayList getSongList() {
		// The live list is returned, so edits by the caller change the queue.
		return songList == null ? new ArrayList(0) : songList;
	}

	public int getSize() {
		return songList != null ? songList.size() : 0;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getNextIndex() {
		int nextIndex = NO_POSITION;
		if (songList != null && songList.size() > 0) {
			switch (playMode) {
				case 0:
					// Mode 0 stops at the end: with size 3, current 2 gives NO_POSITION, and
					// current NO_POSITION gives 0.
					nextIndex = currentIndex < songList.size() - 1? currentIndex + 1 : NO_POSITION;
					break;
				case 1:
					nextIndex = currentIndex < songList.size() - 1? currentIndex + 1 : 0;
					break;
				case 3:
					// Peeks the same way moveToNext moves. At the end of the shuffle order this
					// query reshuffles, and moveToNext then wraps to position 0 of that new order,
					// so the two agree.
					if (currentIndex < songList.size() - 1 && ((KGSong)songList.get(currentIndex + 1)).getHasMv()) {
						nextIndex = currentIndex + 1;
					} else if (shufflePos < shuffleOrder.size() - 1) {
						nextIndex = shuffleOrderAt(shufflePos + 1);
					} else {
						rebuildShuffleOrder();
						nextIndex = shuffleOrderAt(0);
					}
					break;
				// Single repeat and unknown modes return NO_POSITION.
				case 2:
				default:
					break;
			}
		}

		return nextIndex;
	}

	public KGSong getCurrentSong() {
		return songList != null && songList.size() > 0 && currentIndex != NO_POSITION && currentIndex < songList.size() ?
				(KGSong) songList.get(currentIndex) : null;
	}

	/**
	 * 设置当前歌曲下标到指定位置，同时重置插入歌曲
	 * @param index  需要设置的当前下标
	 */
	public void setCurrentIndex(int index) {
		if (songList != null && index < songList.size() && index >= 0) {

			resetInsertedFlags(index);
			this.currentIndex = index;
		}
	}

	/**
	 * 重置插入辅助数据
	 * @param index  当前目标下标
	 */
	private void resetInsertedFlags(int index) {
		// Starting at the current song, clears the flags on the unbroken run of flagged songs and
		// stops at the first unflagged one, so the run is empty if the current song is unflagged.
		// insertedCount is then zeroed and the target song's flag is cleared.
		if (songList != null && songList.size() > 0) {
			if (currentIndex >= 0) {
				for (int i = currentIndex; i < songList.size(); i++) {
					if (((KGSong) songList.get(i)).getHasMv()) {
						((KGSong) songList.get(i)).setHasMv(false);
						insertedCount--;
					} else {
						break;
					}
				}

				insertedCount = 0;
			}
			if (index >=0 && index < songList.size()) {
				((KGSong) songList.get(index)).setHasMv(false);
			}
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
		// Leaving mode 3 empties shuffleOrder and sets shufflePos to NO_POSITION, so after
		// re-entering mode 3 the first moveToNext steps it from -1 to entry 0, unless the next
		// song is flagged.
		rebuildShuffleOrder();
	}

	/**
	 * 移动当前歌曲指针到上一首（如果当前歌曲为第一首歌，则移动到最后一首）
	 */
	public void moveToPrevious() {
		if (songList != null && songList.size() > 0) {
			switch (playMode) {
				case 0:
				case 1:
				case 2:
					// Modes 0 to 2 wrap from the first song, or from no current song, to the last:
					// with size 4, current 0 gives 3.
					if (currentIndex > 0) {
						currentIndex--;
					} else {
						currentIndex = songList.size() - 1;
					}
					break;
				case 3:
					// Mode 3 steps back through the shuffle order, ignoring flags, and wraps from
					// position 0 or -1 to the last entry.
					if (shufflePos > 0) {
						currentIndex = shuffleOrderAt(--shufflePos);
					} else {
						this.shufflePos = this.shuffleOrder.size() - 1;
						if (shufflePos >= 0) {
							currentIndex = shuffleOrderAt(shufflePos);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	public int moveToNext() {
		int nextIndex = NO_POSITION;
		if (songList != null && songList.size() > 0) {
			switch (playMode) {
				case 0:
				case 1:
				case 2:
					if (this.currentIndex < songList.size() - 1) {
						this.currentIndex++;
					} else {
						this.currentIndex = 0;
					}
					break;
				case 3:
					// 先判断是否有插入歌曲，再判断是否到队尾
					if (this.currentIndex < songList.size() - 1 && ((KGSong)songList.get(currentIndex + 1)).getHasMv()) {
						this.currentIndex++;
					} else if (shufflePos < this.shuffleOrder.size() - 1) {
						this.currentIndex = shuffleOrderAt(++shufflePos);
					} else {
						this.shufflePos = 0;
						this.currentIndex = shuffleOrderAt(shufflePos);
					}
					break;
				default:
					break;
			}
			if (this.currentIndex >= 0 && this.currentIndex < songList.size()) {
				((KGSong) songList.get(this.currentIndex)).setHasMv(false);
			}
			nextIndex = this.currentIndex;
		}
		return nextIndex;
	}

	 public int moveToNextStrict() {
		int nextIndex = NO_POSITION;
		if (songList != null && songList.size() > 0) {
			switch (playMode) {
				case 0:
					if (this.currentIndex < songList.size() - 1) {
						this.currentIndex++;
					} else {
						// Mode 0 runs off the end to NO_POSITION, which is returned without
						// clearing any flag.
						this.currentIndex = NO_POSITION;
					}
					break;
				case 1:
					if (this.currentIndex < songList.size() - 1) {
						this.currentIndex++;
					}  else {
						this.currentIndex = 0;
					}
					break;
				case 3:
					if (this.currentIndex < songList.size() - 1 &&
							((KGSong)songList.get(currentIndex + 1)).getHasMv()) {
						insertedCount--;
						this.currentIndex++;
					} else if (shufflePos < this.shuffleOrder.size() - 1) {
						this.currentIndex = shuffleOrderAt(++shufflePos);
					} else {
						this.shufflePos = 0;
						this.currentIndex = shuffleOrderAt(shufflePos);
					}

					break;
				// Mode 2 lands here and keeps the current index, unlike in moveToNext, where it
				// advances and wraps.
				default:
					break;
			}
			if (this.currentIndex >= 0 && this.currentIndex < songList.size()) {
				((KGSong) songList.get(this.currentIndex)).setHasMv(false);
			}
			nextIndex = this.currentIndex;
		}
		return nextIndex;
	}

	/**
	 *MV插入当前歌曲的头队列，当前歌曲指针指向第一个MV
	 * @param songs MV歌曲列表
	 */
	public void insertAfterCurrent(KGSong[] songs) {
		if (songs != null && songs.length > 0) {
			// The loop starts at 1, so the first song becomes current and unflagged, and the rest
			// are flagged behind it; e.g. [A,B,C] with current 2 go to slots 3 to 5, current
			// becomes 3 (A), and B and C are flagged.
			for (int i = 1; i < songs.length; i++) {
				songs[i].setHasMv(true);
				insertedCount++;
			}
			insertSongs(currentIndex + 1, songs);
			currentIndex++;
		}
	}

	/**
	 * 添加到当前歌曲之后已插入歌曲的末尾
	 * @param songs 列表
	 */
	public void enqueueSongs(KGSong[] songs) {
		if (songs != null && songs.length > 0) {
			int longPos;
			if (songList == null) {
				songList = new ArrayList();
				for (int i = 0; i < songs.length; i++) {
					songs[i].setHasMv(true);
					songList.add(songs[i]);
					insertedCount++;
				}
				currentIndex = 0;
				rebuildShuffleOrder();
			} else {
				// 跳过当前歌曲之后已插入的歌曲
				longPos = currentIndex + 1;
				// Skips the flagged run after the current song so that new songs queue behind
				// earlier inserts; e.g. current 2 with slots 3 and 4 flagged inserts from slot 5.
				for (; longPos < songList.size(); longPos++) {
					if (((KGSong) songList.get(longPos)).getHasMv()) {
						continue;
					} else {
						break;
					}
				}
				if (longPos < songList.size()) {
					for (int i = 0; i < songs.length; i++) {
						songs[i].setHasMv(true);
						songList.add(longPos + i, songs[i]);
						insertedCount++;
					}
				} else {
					// 已到队尾，直接追加
					for (int i = 0; i < songs.length; i++) {
						songs[i].setHasMv(true);
						songList.add(songs[i]);
						insertedCount++;
					}
				}
				rebuildShuffleOrder();
			}
		}
	}

	/**
	 * 在特定位置插入歌曲列表，当前歌曲指针同步后移，同时重排shuffleOrder
	 * @param position 位置
	 * @param songs  列表
	 */
	public void insertSongs(int position, KGSong[] songs) {
		ArrayList al = new ArrayList(songs.length);
		for (int i = 0; i < songs.length; i++) {
			al.add(songs[i]);
		}
		if (songList != null) {
			if (position >= 0 && position <= songList.size()) {
				songList.addAll(position, al);
				// 插入位置比当前歌曲指针要靠前，则当前歌曲指定的位置需要向后移动
				if (position <= currentIndex) {
					// e.g. inserting 3 songs at position 2 with current 2 moves the current song
					// to 5.
					currentIndex += al.size();
				}
				al.clear();
			}
		} else {
			songList = new ArrayList();
			songList.addAll(al);
		}
		rebuildShuffleOrder();
	}

	/**
	  * 添加歌曲到列表结尾
	  *
	  * @param song 歌曲
	  */
	public void appendSong(KGSong song){
		if (songList != null) {
			songList.add(song);
		} else {
			songList = new ArrayList();
			songList.add(song);
		}
		appendShuffleEntry();
	}

	/**
	 * 从播放列表中移除一首歌曲
	 * @param index 位置
	 */
	public void removeSong(int index) {
		if (songList != null) {
			if (index >= 0 && index < songList.size()) {
				songList.remove(index);
				removeShuffleEntry();

				// Removing before the current song shifts it back one, e.g. current 3 and remove 1
				// gives 2. Removing at or after it leaves currentIndex as it is, and emptying the
				// list resets everything through clear().
				if (songList.size() > 0 && index < currentIndex) {
					currentIndex--;
				} else if (songList.size() <= 0 || index >= currentIndex) {
					if (songList.size() <= 0) {
						clear();
					}
				}
			}
		}
	}

	/**
	 * 完全清除所有队列
	 */
	public void clear() {
		if (songList != null) {
			songList.clear();
		}
		if (shuffleOrder != null) {
			shuffleOrder.clear();
		}
		shufflePos = NO_POSITION;
		currentIndex = NO_POSITION;
	}

	/**
	 * 播放列表位置变动
	 * @param from 来源
	 * @param to 目标
	 */
	public void moveSong(int from, int to) {
		if (songList != null) {
			int numSongs = songList.size();
			if (from >= 0 && from < numSongs && to >= 0 && to < numSongs && from != to) {
				KGSong song = (KGSong) songList.get(from);
				songList.remove(from);

				if (from > to) {
					songList.add(to, song);
				} else {
					// The removal has already shifted later songs back, so a forward move lands at
					// to - 1: moving 1 to 4 in [a,b,c,d,e] gives [a,c,d,b,e].
					songList.add(to - 1, song);
				}
				// The moved song keeps being current; a currentIndex between the old and new slots shifts one step toward from.
				if (currentIndex == from) {
					currentIndex = from > to ? to : to - 1;
				} else if (from > to) {
					if (currentIndex >= to && currentIndex < from) {
						currentIndex++;
					}
				} else if (currentIndex > from && currentIndex < to) {
					currentIndex--;
				}
			}
		}
	}

	private void rebuildShuffleOrder() {
		// Outside mode 3 the shuffle order is emptied; inside it, shufflePos is kept and points
		// into the new order.
		if (playMode == 3 && songList != null) {
			// 生成随机播放的对照列表
			int[] list;

			int numSongs = songList.size();
			if (numSongs <= 0) {
				shuffleOrder.clear();
				shufflePos = NO_POSITION;
			} else {
				shuffleOrder.clear();
				shuffleOrder.ensureCapacity(numSongs);
				list = new int[numSongs];
				for (int i = 0; i < numSongs; i++) {
					list[i] = i;
				}

				Random random = new Random();
				int remaining = numSongs;
				// Each draw picks a random slot among the remaining values, emits that value, and
				// fills the slot with the last remaining value, giving a uniform permutation: from
				// {0,1,2}, drawing slot 0 emits 0 and leaves {2,1}.
				for (int i = 0; i < numSongs; i++) {
					int nextIndex = random.nextInt(remaining);
					int value = list[nextIndex];
					shuffleOrder.add(value);

					if (nextIndex < remaining - 1) {
						list[nextIndex] = list[remaining - 1];
					}
					remaining--;
				}
			}

		} else {
			if (shuffleOrder != null) {
				shuffleOrder.clear();
			}
			shufflePos = NO_POSITION;
		}
	}

	/**
	 * The new song's index equals the old shuffle size, e.g. 4, and goes into a random slot from 0
	 * to size-1, never at the end. shufflePos moves up one when the slot is at or before it, so it
	 * keeps pointing at the same song.
	 */
	private void appendShuffleEntry() {
		if (shuffleOrder != null) {
			Random random = new Random();
			int size = shuffleOrder.size();
			if (size > 0) {
				int index = random.nextInt(size);
				shuffleOrder.add(index, shuffleOrder.size());
				if (index <= shufflePos) {
					shufflePos++;
				}
			} else {
				shuffleOrder.add(0);
			}
		}
	}

	private void removeShuffleEntry() {
		if (shuffleOrder != null) {
			for (int i = 0; i < shuffleOrder.size(); i++) {
				// Removes the entry holding the value size - 1, which is the highest index when
				// the order matches the list.
				if (((Integer) shuffleOrder.get(i)).intValue() == shuffleOrder.size() - 1) {
					shuffleOrder.remove(i);
					return;
				}
			}
		}
	}

	private int shuffleOrderAt(int index) {
		int ret = NO_POSITION;

		if (index >= 0 && index < shuffleOrder.size()) {
			ret = ((Integer) shuffleOrder.get(index)).intValue();

		} else {
			// An out-of-range position reshuffles and yields list index 0, or NO_POSITION for an
			// empty list.
			rebuildShuffleOrder();
			ret = shuffleOrder.size() > 0 ? 0 : NO_POSITION;
		}

		return ret;
	}
}
