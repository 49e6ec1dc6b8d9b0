/*
 * Robolectric tests drive the PC transfer screens against a PcClient that plays the PC side. The
 * USB test signals the cable with a sticky battery broadcast. The Wi-Fi test raises the camera
 * preview and feeds it a generated QR frame. Both then wait for the transfer screen and call
 * `sendOneSong`, which pushes a file and waits for the success count. The third test only checks
 * that the app's USB broadcast starts the splash activity.
 */
package com.zaltatro.android.mediatransfer;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.splash.SplashActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.mediatransfer.pctransfer.fragment.QRCodeCaptureFragment;
import com.zaltatro.android.mediatransfer.pctransfer.util.CameraManager;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.stubserver.PcClient;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PC transfer over USB or Wi-Fi: the PC (stand-in) connects, sends a song, and the phone shows the transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TransferPaths.PHONE)
public class PcTransferTest {

	@Test
	public void aPcOnTheUsbCableSendsASongAndThePhoneShowsTheTransfer() throws Exception {
		MediaActivity main = TransferPaths.start();
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		TransferPaths.tapCell(main, 1);
		TransferPaths.tap(main, R.id.pc_transfer_id);
		TransferPaths.tap(main, R.id.pc_song_usb_transfer);
		// The cable: the phone charges from the PC's USB port.
		main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED,
				BatteryManager.BATTERY_PLUGGED_USB));
		// The idle gives the sticky broadcast's receiver time to update the status text before it
		// is read.
		TransferPaths.idle(100);
		assertEquals(main.getString(R.string.usb_connetting_text), text(main, R.id.usb_transfer_status_text));

		// The PC connects only after the connecting text was seen, so that state is checked before
		// it is replaced.
		PcClient pc = PcClient.usb("MYPC");
		// The null check covers the moment before the transfer screen replaces the USB screen.
		TransferPaths.waitFor("the transfer screen names the PC",
				() -> main.findViewById(R.id.transfer_song_connect_pcname_text) != null
						&& text(main, R.id.transfer_song_connect_pcname_text).equals("接收MYPC的歌曲"));
		assertEquals("USB连接成功", text(main, R.id.transfer_song_connect_type_text));

		sendOneSong(main, pc);
	}

	@Test
	public void theQrCodeOfAPcOnTheWifiStartsTheTransferAndASongLandsInTheLibrary() throws Exception {
		MediaActivity main = TransferPaths.start();
		TransferPaths.onWifi();
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		TransferPaths.tapCell(main, 1);
		TransferPaths.tap(main, R.id.pc_transfer_id);
		TransferPaths.tap(main, R.id.pc_song_wireless_transfer);
		// The preview's surface comes up, the camera opens and shows the PC's QR code.
		SurfaceView preview = (SurfaceView) main.findViewById(R.id.preview_view);
		// The Robolectric surface holder does not create a surface on its own, so each registered
		// callback is told by hand. This is what lets the capture fragment open its camera.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		PcClient pc = PcClient.wireless();
		// awaitPhone blocks until the phone contacts the PC, so it runs on its own thread while
		// this thread feeds the camera.
		FutureTask<Map<String, Object>> hello = new FutureTask<>(pc::awaitPhone);
		new Thread(hello).start();
		// The camera is a private field of CameraManager. Reflection reads the instance the
		// capture fragment opened, so the frame reaches the preview callback registered on it.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(((QRCodeCaptureFragment) main.getCurrentFragment()).getCameraManager());
		// The frame is built at the preview size the camera reports, matching the width and height
		// the decoder reads it with.
		shadowOf(camera).invokePreviewCallback(qrFrame(camera.getParameters().getPreviewSize(), pc.qrText()));
		TransferPaths.waitFor("the phone calls the PC", hello::isDone);
		// The phone's first message to the PC must carry commandID 1.
		assertEquals("1", String.valueOf(hello.get().get("commandID")));
		TransferPaths.waitFor("the transfer screen, connected by Wi-Fi",
				() -> main.findViewById(R.id.transfer_song_connect_type_text) != null
						&& text(main, R.id.transfer_song_connect_type_text).equals("无线连接成功"));

		File song = sendOneSong(main, pc);
		// The file arriving on disk is not enough; the wait ends only once the library holds its
		// landing path.
		TransferPaths.waitFor("the song in the library", () -> LocalSongStore.hasPath(song.getAbsolutePath()));
	}

	@Test
	public void thePcsUsbBroadcastBringsTheAppForward() throws Exception {
		MediaActivity main = TransferPaths.start();
		// What the PC program sends over adb once the cable is in.
		main.sendBroadcast(new Intent("com.zaltatro.android.USBTRANSFER"));
		TransferPaths.idle(100);
		Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
		// resolveActivity maps the started intent to the class that handles it, which must be the
		// splash activity.
		assertEquals(SplashActivity.class.getName(), next.resolveActivity(main.getPackageManager()).getClassName());
	}

	/** A preview frame (NV21, white) with the QR code of this text in its middle, a third of its height. */
	private static byte[] qrFrame(Camera.Size size, String text) throws Exception {
		// The code's side is a third of the height. For a 640x480 preview, side is 160.
		int w = size.width, h = size.height, side = h / 3;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is a full-size luminance plane followed by half as many chroma bytes. For 640x480
		// that is 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		// Every byte starts at 255, so the area around the code reads as white.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// Only the luminance plane is drawn: dark modules become 0 and light ones 255. For
				// 640x480 the code starts at row (480-160)/2 = 160 and column (640-160)/2 = 240.
				frame[((h - side) / 2 + y) * w + (w - side) / 2 + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	/** The PC sends one song; the phone counts it as sent. Returns where it landed. */
	private static File sendOneSong(MediaActivity main, PcClient pc) throws Exception {
		// mkdirs creates the download folder if it does not exist yet, before the PC's file is
		// saved there.
		new File(DirectoryPaths.DOWNLOAD_DIR).mkdirs();
		// createTempFile adds a random part to the name. The phone is expected to keep that name,
		// so the landing path is derived from it.
		File song = File.createTempFile("pc song", ".mp3");
		try (FileOutputStream out = new FileOutputStream(song)) {
			// The song's body is 4096 zero bytes.
			out.write(new byte[4096]);
		}
		File landed = new File(DirectoryPaths.DOWNLOAD_DIR, song.getName());
		// The landing path is registered in the media store before sending, so the library can
		// read the file's details when it arrives.
		TransferPaths.inMediaStore(landed.getAbsolutePath());
		Map<String, Object> reply = pc.send(song);
		// The phone's reply to the sent file must carry commandID 10.
		assertEquals("10", String.valueOf(reply.get("commandID")));
		TransferPaths.waitFor("one song shown as sent",
				() -> text(main, R.id.transfer_song_success_count).equals(main.getString(R.string.transfer_song_some_success, 1)));
		// The PC leaves after the count shows, ending the session before the caller checks the
		// library.
		pc.disconnect();
		return landed;
	}

	private static String text(MediaActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
