/*
 * Starts PcTransferManager's socket server in USB or wireless mode and talks to it through
 * PcClient, which plays the PC side. Over USB the PC connects under a name. Over Wi-Fi the PC
 * gives its host and port as QR text, and the phone connects there. The manager is kept in a field
 * so the @After method stops the transfer even when an assertion fails. Replies are maps, and
 * their commandID is compared as a string.
 */
package com.zaltatro.android.mediatransfer.pctransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.stubserver.PcClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PC transfer's socket server against the PC-side stand-in (stubs/server PcClient). */
@RunWith(RobolectricTestRunner.class)
public class PcTransferProtocolTest {

	private PcTransferManager manager;

	@After
	public void stop() {
		// Null when the constructor threw before assignment.
		if (manager != null) {
			manager.stopTransfer();
		}
	}

	@Test
	public void overUsbThePcListsTheSongsAndSendsOneThatLandsInTheDownloadFolder() throws Exception {
		// The received song is written into this folder, so it must exist first.
		new File(DirectoryPaths.DOWNLOAD_DIR).mkdirs();
		manager = new PcTransferManager(RuntimeEnvironment.getApplication());
		manager.startUsbTransfer();
		PcClient pc = PcClient.usb("MYPC");

		assertEquals("9", String.valueOf(pc.list().get("commandID")));
		assertEquals("12", String.valueOf(pc.state().get("commandID")));
		// The received file keeps this temp file's generated name.
		File song = File.createTempFile("pc song", ".mp3");
		FileOutputStream out = new FileOutputStream(song);
		out.write(new byte[5000]);
		out.close();
		Map<String, Object> reply = pc.send(song);

		assertEquals("10", String.valueOf(reply.get("commandID")));
		assertEquals(song.getName(), reply.get("name"));
		// All 5000 bytes reach the download folder.
		assertEquals(5000, new File(DirectoryPaths.DOWNLOAD_DIR, song.getName()).length());
		assertEquals("USB", manager.getTransferMode());
		// Over USB the server address reported is the name the PC connected with.
		assertEquals("MYPC", manager.getServerAddress());
		assertEquals(1, manager.getSuccessCount());
		pc.disconnect();
	}

	@Test
	public void overWifiThePhoneCallsTheQrAddressAndAnswersThere() throws Exception {
		manager = new PcTransferManager(RuntimeEnvironment.getApplication());
		PcClient pc = PcClient.wireless();
		// The QR text is "host:port". The port part must parse as an int, or parseInt throws.
		String[] qr = pc.qrText().split(":");
		manager.startWirelessTransfer(qr[0], Integer.parseInt(qr[1]));

		// Blocks until the phone's first message arrives, which must carry a phonename.
		Map<String, Object> hello = pc.awaitPhone();
		assertEquals("1", String.valueOf(hello.get("commandID")));
		assertTrue(hello.containsKey("phonename"));
		assertEquals("9", String.valueOf(pc.list().get("commandID")));
		assertEquals("无线", manager.getTransferMode());
		pc.disconnect();
	}
}
