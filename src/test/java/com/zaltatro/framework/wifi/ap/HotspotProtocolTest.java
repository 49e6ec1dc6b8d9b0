/*
 * Runs two `WifiApServer` instances in one process over loopback: the one built with 0 listens and
 * saves files into a temporary folder, and the one built with 1 logs in to it and sends a song.
 * `sendFile` must return 0 (login accepted) before `startTask` sends a `Command` made of the path,
 * a name and an extension. The receiver reports progress to its `DataListener`, where state 1
 * marks the header received and state 3 marks a finished file. Each test polls with sleeps for the
 * result and stops both servers in `finally`.
 */
package com.zaltatro.framework.wifi.ap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.framework.wifi.hotspot.DataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone to phone: two WifiApServers in one run over loopback, as sender and receiver. */
@RunWith(RobolectricTestRunner.class)
public class HotspotProtocolTest {

	@Test
	public void aLoggedInPeerSendsASongThatLandsInTheReceiversFolder() throws Exception {
		File folder = Files.createTempDirectory("received").toFile();
		final List<TransferProgress> done = new CopyOnWriteArrayList<TransferProgress>();
		WifiApServer receiver = new WifiApServer(0);
		// The path ends in a slash; the file is then expected at `folder/晴天.mp3`, named from the
		// `Command`'s name and extension.
		receiver.setSaveDir(folder.getAbsolutePath() + "/");
		receiver.setCallback(new DataListener() {
			public void onNetworkFound(TransferProgress progress) {
				// Only finished transfers are collected; the test thread polls this list while the
				// callback adds to it.
				if (progress.getState() == 3) {
					done.add(progress);
				}
			}
		});
		WifiApServer sender = new WifiApServer(1);
		sender.setCallback(new DataListener() {
			public void onNetworkFound(TransferProgress progress) {
			}
		});
		try {
			// `startServer` must return 52633 here for the test to go on.
			assertEquals(52633, receiver.startServer());
			ArpEntry peer = new ArpEntry("127.0.0.1", "", "peer", 0, true);
			assertEquals("login accepted", 0, sender.sendFile(peer, "127.0.0.1"));

			byte[] data = new byte[3000];
			// One non-zero byte, so a received file of 3000 zeros would not pass the byte
			// comparison.
			data[0] = 7;
			File song = File.createTempFile("song", ".mp3");
			FileOutputStream out = new FileOutputStream(song);
			out.write(data);
			out.close();
			assertTrue(sender.startTask(peer, new Command(song.getAbsolutePath(), "晴天", "mp3")));
			// Waits at most 100 × 50 ms = 5 s; if nothing finishes, the file assertions below
			// fail.
			for (int i = 0; i < 100 && done.isEmpty(); i++) {
				Thread.sleep(50);
			}

			File received = new File(folder, "晴天.mp3");
			assertTrue(received + " received", received.isFile());
			assertArrayEquals(data, Files.readAllBytes(received.toPath()));
		} finally {
			sender.stopServer();
			receiver.stopServer();
		}
	}

	@Test
	public void aSongCutOffWhenTheSenderLeavesIsNotReceived() throws Exception {
		File folder = Files.createTempDirectory("received").toFile();
		final List<TransferProgress> done = new CopyOnWriteArrayList<TransferProgress>();
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch senderGone = new CountDownLatch(1);
		WifiApServer receiver = new WifiApServer(0);
		receiver.setSaveDir(folder.getAbsolutePath() + "/");
		receiver.setCallback(new DataListener() {
			public void onNetworkFound(TransferProgress progress) {
				// Blocking the receiver's callback at state 1 holds the transfer partway until the
				// sender has been stopped, so the cut always falls mid-song.
				if (progress.getState() == 1) {
					// the receiver has the header: it reads on once the sender has left
					started.countDown();
					try {
						senderGone.await();
					} catch (InterruptedException e) {
					}
				} else if (progress.getState() == 3) {
					done.add(progress);
				}
			}
		});
		WifiApServer sender = new WifiApServer(1);
		sender.setCallback(new DataListener() {
			public void onNetworkFound(TransferProgress progress) {
			}
		});
		try {
			assertEquals(52633, receiver.startServer());
			ArpEntry peer = new ArpEntry("127.0.0.1", "", "peer", 0, true);
			assertEquals("login accepted", 0, sender.sendFile(peer, "127.0.0.1"));

			File song = File.createTempFile("song", ".mp3");
			FileOutputStream out = new FileOutputStream(song);
			// 8 << 20 = 8,388,608 bytes of data are sent.
			out.write(new byte[8 << 20]);
			out.close();
			assertTrue(sender.startTask(peer, new Command(song.getAbsolutePath(), "晴天", "mp3")));
			started.await();
			// the sending phone leaves partway through the song
			sender.stopServer();
			senderGone.countDown();
			File received = new File(folder, "晴天.mp3");
			// Waits up to 60 × 50 ms = 3 s for a file that must not appear.
			for (int i = 0; i < 60 && !received.exists(); i++) {
				Thread.sleep(50);
			}

			assertFalse(received + " received", received.exists());
			assertTrue(done.isEmpty());
		} finally {
			// Releases the blocked callback even if an assertion failed before the earlier
			// `countDown`; counting down a latch that is already at zero does nothing.
			senderGone.countDown();
			sender.stopServer();
			receiver.stopServer();
		}
	}
}
