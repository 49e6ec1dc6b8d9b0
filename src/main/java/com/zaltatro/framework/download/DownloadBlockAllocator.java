/*
 * Picks the next free block of a BlockedDownloadFile and advances its completed index. Both happen
 * under a class-wide lock, so concurrent callers of this method cannot claim the same block.
 */
package com.zaltatro.framework.download;

public final class DownloadBlockAllocator {
	
	public synchronized static int allocateBlock(BlockedDownloadFile blockFile){
		int count = blockFile.getBlockCount();
		int curIndex = blockFile.getCompletedIndex();
		int index = -1;
		boolean loadCompleted = true;
		DownloadProgress[] progress = blockFile.getBlockProgress();
		for(int i=curIndex+1;i<count;++i){
			int status = progress[i].getCount();
			// Status 0 means free and is claimed by setting it to 1. Status 2 means finished. The
			// method returns -1 when no free block exists past the completed index.
			if(status == 0){
				index = i;
				progress[i].setCount(1);
				break;
			}
			
			// advance the completed index while the finished blocks are contiguous
			if(status == 2 && loadCompleted){
				blockFile.setCompletedIndex(i);
			}else if(status == 1){
				loadCompleted = false;
			}
		}
		
		return index;
	}
}
