/*
 * Drives the phone's browser-upload screen through its taps, reads the server port from the
 * address it shows, then talks to that server over loopback HTTP with plain HttpURLConnection.
 * Each test calls openUploadScreen first, because that is what starts the app and its server. get
 * and post both end in read, which drains the response body into a string. The tests check the
 * served page, the device-name reply, the bytes saved under the app's base path, the song's
 * arrival in the library, and how a repeated file name is numbered.
 */
package com.zaltatro.android.mediatransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.webtransfer.fragment.WifiWebServerFragment;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.tv.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browser upload: the phone's web server, its page, and songs posted to it as the page's upload.js does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TransferPaths.PHONE)
public class WebUploadTest {

	@Test
	public void aSongUploadedFromTheBrowserLandsInTheLibrary() throws Exception {
		String base = openUploadScreen();
		// The expected file is the base path plus the posted name unchanged, space included.
		File saved = new File(StringUtil.getBasePath(RuntimeEnvironment.getApplication()), "web song.mp3");
		// The phone's media scanner knows the file once it is on storage.
		TransferPaths.inMediaStore(saved.getAbsolutePath());

		assertTrue(get(base + "/").contains("upload.js"));
		assertTrue(get(base + "/deviceName").contains("\"model\""));
		// post returns the trimmed reply body, so a trailing newline from the server still matches
		// "success".
		assertEquals("success", post(base + "/files", "web song.mp3", new byte[] { 1, 2, 3, 4 }));
		// Four bytes were posted and four are stored, so the multipart headers and the CRLF before
		// the closing boundary were not written into the file.
		assertEquals(4, saved.length());
		// The library row appears asynchronously after the media-store entry, so this polls
		// instead of asserting at once.
		TransferPaths.waitFor("the song in the library", () -> LocalSongStore.hasPath(saved.getAbsolutePath()));
		KGSong song = LocalSongStore.findSongByPath(saved.getAbsolutePath());
		// The display name is the file name without its ".mp3" extension, which is reported
		// separately.
		assertEquals("web song", song.getDisplayName());
		assertEquals("mp3", song.getExtName());
	}

	@Test
	public void aSecondUploadOfTheSameNameIsNumbered() throws Exception {
		String base = openUploadScreen();
		File dir = new File(StringUtil.getBasePath(RuntimeEnvironment.getApplication()));

		// The first upload's reply is not checked; it only puts twice.mp3 in place.
		post(base + "/files", "twice.mp3", new byte[] { 1 });
		assertEquals("success", post(base + "/files", "twice.mp3", new byte[] { 2, 2 }));
		// The 1-byte file is untouched, and the 2-byte upload went to twice(1).mp3, so a clash
		// adds "(1)" before the extension instead of overwriting.
		assertEquals(1, new File(dir, "twice.mp3").length());
		assertEquals(2, new File(dir, "twice(1).mp3").length());
		assertFalse(new File(dir, "twice.mp3wtmp").exists());
	}

	/** From the home panel: More, then "scan and Wi-Fi", then the browser upload entry, on Wi-Fi. */
	private static String openUploadScreen() throws Exception {
		MediaActivity main = TransferPaths.start();
		TransferPaths.onWifi();
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		// Index 1 is the second cell of the grid opened by More.
		TransferPaths.tapCell(main, 1);
		TransferPaths.tap(main, R.id.wifi_web_server_id);
		// The screen the app asked to start is created here and must be the web-server activity.
		Activity web = TransferPaths.startRequested();
		assertTrue(web instanceof WifiWebServerFragment);
		String address = ((TextView) web.findViewById(R.id.wifi_web_server_address)).getText().toString();
		assertTrue(address, address.startsWith("http://"));
		// The page is for a PC on the same network; the test is on this machine.
		return "http://127.0.0.1" + address.substring(address.lastIndexOf(':'));
	}

	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// getResponseCode sends the request; any status other than 200 fails with the URL as
		// message.
		assertEquals(url, 200, c.getResponseCode());
		return read(c.getInputStream());
	}

	/** The Filename part, then the file part. */
	private static String post(String url, String name, byte[] data) throws Exception {
		// Every part opens with "--" plus this boundary, and the body closes with it followed by
		// "--".
		String b = "----xferjob";
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// With output enabled and the stream written, HttpURLConnection sends a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		OutputStream out = c.getOutputStream();
		// The body holds a Filename field, then the file part under the same name; the blank line
		// after its Content-Type starts the raw bytes.
		out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"Filename\"\r\n\r\n" + name + "\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		out.write(data);
		// The leading CRLF belongs to the closing delimiter, not to the file data.
		out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(c.getInputStream()).trim();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1 at end of stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		// Decodes only once all bytes are in, so a UTF-8 character split across two reads stays
		// whole.
		return out.toString("UTF-8");
	}
}
