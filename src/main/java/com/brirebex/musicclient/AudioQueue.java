package com.brirebex.musicclient;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lock-guarded FIFO that hands PCM chunks from the recording thread to the recognizer thread.
 */
public class AudioQueue {

	final Lock lock = new ReentrantLock();
	final Condition notEmpty = lock.newCondition();

	private Queue queue = new LinkedList();

	public void enqueue(byte[] sampledata) {
		lock.lock();
		try {
			queue.offer(sampledata);
			notEmpty.signal();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Waits up to 100 ms while empty. Returns null if the wait is interrupted or ends with the queue
	 * still empty, so callers must skip null.
	 */
	public byte[] dequeue() {
		byte[] sampledata = null;
		lock.lock();
		try {
			if (this.size() == 0){
				notEmpty.await(100, TimeUnit.MILLISECONDS);
			}
			sampledata = (byte[]) queue.poll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return sampledata;
	}

	public int size() {
		return queue.size();
	}
}
