package com.zaltatro.framework.download;

/**
 * A download fetched in fixed-size blocks (the P2P path). Each block's DownloadProgress holds its
 * first offset as total size, its inclusive last offset as elapsed, and its state as count (0 free,
 * 1 being fetched, 2 done). completedIndex is the last block of the finished run from the start.
 */
public class BlockedDownloadFile extends DownloadFile {

	/** 64 KB blocks: a block from offset 0 ends at 65535. */
	private static final long BLOCK_SIZE = 65536L;

	private DownloadProgress[] blocks;
	private int completedIndex = -1;

	public long getBlockSize() {
		return BLOCK_SIZE;
	}

	public int getBlockCount() {
		return getBlocks().length;
	}

	/** The blocks, laid out over the file size on first use. */
	public synchronized DownloadProgress[] getBlocks() {
		if (blocks == null) {
			long size = getFileSize();
			int count = (int) ((size + BLOCK_SIZE - 1) / BLOCK_SIZE);
			blocks = new DownloadProgress[count];
			for (int i = 0; i < count; i++) {
				DownloadProgress block = new DownloadProgress();
				block.setTotalSize(i * BLOCK_SIZE);
				block.setElapsed(Math.min(size, (i + 1) * BLOCK_SIZE) - 1);
				blocks[i] = block;
			}
		}
		return blocks;
	}

	public DownloadProgress[] getBlockProgress() {
		return getBlocks();
	}

	public int getCompletedIndex() {
		return completedIndex;
	}

	public void setCompletedIndex(int completedIndex) {
		this.completedIndex = completedIndex;
	}

	public int getBlockIndex() {
		return completedIndex;
	}

	public int getCompletedBlockCount() {
		return completedIndex + 1;
	}
}
