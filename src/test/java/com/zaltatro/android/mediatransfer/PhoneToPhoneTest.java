/*
 * Robolectric tests run both directions of the hotspot transfer against a WifiApServer in the same
 * process, reached at 127.0.0.1. In the sending test the app sees a scan result and a connected
 * network, then a song row's send button is clicked and the file is awaited in a temp folder. In
 * the receiving test the server logs in and pushes a file, which is awaited in the library. Each
 * test ends in `closeBoth`, which stops the server, releases the app's hotspot objects and waits
 * until the transfer port can be bound again.
 */
package com.zaltatro.android.mediatransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.aptransfer.fragment.WifiTransferRecieverFragment;
import com.zaltatro.android.mediatransfer.aptransfer.fragment.WifiTransferSenderFragment;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.framework.wifi.ap.WifiApServer;
import com.zaltatro.framework.wifi.hotspot.DataListener;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Phone to phone from the hotspot screens; the other phone is a WifiApServer in the same run,
 * reached over loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TransferPaths.PHONE)
public class PhoneToPhoneTest {

	@Test
	public void aSongSentFromTheSenderScreenArrivesOnTheOtherPhone() throws Exception {
		MediaActivity main = TransferPaths.start();
		TransferPaths.song("Singer", "P2P");
		File folder = Files.createTempDirectory("other-phone").toFile();
		WifiApServer otherPhone = new WifiApServer(0);
		otherPhone.setSaveDir(folder.getAbsolutePath() + "/");
		// Progress reports go unchecked; completion is judged from the received file's length.
		otherPhone.setCallback(new DataListener() {
			public void onNetworkFound(TransferProgress progress) {
			}
		});
		otherPhone.startServer();
		// Once joined, the other phone is this phone's one neighbour on the network (the settings
		// wifi_arp_table and wifi_ap_host).
		File arp = new File(folder.getParentFile(), folder.getName() + ".arp");
		// This is the /proc/net/arp layout: a header line, then IP, hardware type, flags, MAC,
		// mask and device. The single row makes loopback the only neighbour.
		Files.write(arp.toPath(), ("IP address HW type Flags HW address Mask Device\n"
				+ "127.0.0.1 0x1 0x2 02:00:00:00:00:01 * wlan0\n").getBytes("UTF-8"));
		// Both settings point the app at this table and this host, instead of the system's own.
		ServerConfig.getInstance().putString("wifi_arp_table", arp.getAbsolutePath());
		ServerConfig.getInstance().putString("wifi_ap_host", "127.0.0.1");
		try {
			TransferPaths.tap(main, R.id.navigation_netmusic_more);
			TransferPaths.tapCell(main, 1);
			TransferPaths.tap(main, R.id.wifi_transfer_id);
			Activity hotspot = TransferPaths.startRequested();
			TransferPaths.tap(hotspot, R.id.btn_wifi_transfer_send);

			// The other phone's hotspot is in range, then this phone joins it.
			WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
			ScanResult ap = new ScanResult();
			ap.SSID = "AKugouOther";
			ap.level = -40;
			// One strong-signal result is the only network in range.
			shadowOf(wifi).setScanResults(Arrays.asList(ap));
			// The broadcast makes the hotspot screen read the scan results; the idle lets it act
			// before the join is signalled.
			hotspot.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			TransferPaths.idle(200);
			// The connection info gives the loopback address, the same host set in wifi_ap_host.
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
			shadowOf(wifi).setConnectionInfo(info);
			hotspot.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)));

			// The sender screen is requested only after the join. Peeking leaves the intent in
			// place for startRequested.
			TransferPaths.waitFor("the sender screen requested",
					() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Activity sender = TransferPaths.startRequested();
			assertTrue(sender instanceof WifiTransferSenderFragment);
			ListView list = (ListView) sender.findViewById(android.R.id.list);
			TransferPaths.waitFor("the songs listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
			// The row whose song's file path ends in P2P.mp3 is searched for, since other songs
			// can be listed as well.
			int row = 0;
			while (!((KGSong) list.getAdapter().getItem(row)).getFilePath().endsWith("P2P.mp3")) {
				row++;
			}
			// A new row view is built from the adapter, and clicking its send button sends that
			// row's song.
			list.getAdapter().getView(row, null, list).findViewById(R.id.file_send).performClick();

			File received = new File(folder, "Singer - P2P.mp3");
			// The wait ends only at the full 4096 bytes, not when the file first appears. The
			// folder listing in the message shows what arrived.
			TransferPaths.waitFor("the song on the other phone " + Arrays.toString(folder.list()), () -> received.length() == 4096);

			// The other phone leaves: its hotspot goes, and this phone's Wi-Fi with it; 发送 again says so.
			otherPhone.stopServer();
			// The broadcast reports Wi-Fi as disconnected to the sender screen, as if the other
			// phone's hotspot had gone.
			sender.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, false, NetworkInfo.State.DISCONNECTED)));
			TextView header = (TextView) sender.findViewById(R.id.endpoint_message);
			TransferPaths.waitFor("the header telling", () -> "对方已断开连接".equals(header.getText().toString()));
			// Clearing old toasts makes the assert read only the toast this click produces.
			ShadowToast.reset();
			list.getAdapter().getView(row, null, list).findViewById(R.id.file_send).performClick();
			TransferPaths.idle(10);
			assertEquals("对方已断开连接", ShadowToast.getTextOfLatestToast());
		} finally {
			// The finally block frees the server and the port even when an assert fails, so the
			// next test can listen again.
			closeBoth(otherPhone);
		}
	}

	@Test
	public void aSongFromTheOtherPhoneArrivesOnTheReceiverScreenAndJoinsTheLibrary() throws Exception {
		MediaActivity main = TransferPaths.start();
		// The received file lands in the app's base path, named by the title the Command gives
		// plus its extension.
		File received = new File(StringUtil.getBasePath(main), "Singer - Recv.mp3");
		// Registering the path in the media store first lets the library read the file's details
		// when it arrives.
		TransferPaths.inMediaStore(received.getAbsolutePath());
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		TransferPaths.tapCell(main, 1);
		TransferPaths.tap(main, R.id.wifi_transfer_id);
		Activity hotspot = TransferPaths.startRequested();
		TransferPaths.tap(hotspot, R.id.btn_wifi_transfer_receive);

		// The other phone joins this phone's hotspot, logs in and sends a song.
		WifiApServer otherPhone = new WifiApServer(1);
		otherPhone.setCallback(new DataListener() {
			public void onNetworkFound(TransferProgress progress) {
			}
		});
		try {
			ArpEntry me = new ArpEntry("127.0.0.1", "", "me", 0, true);
			// sendFile with this entry logs the other phone into this one; 0 is the accepted
			// result.
			assertEquals("login accepted", 0, otherPhone.sendFile(me, "127.0.0.1"));
			TransferPaths.waitFor("the receiver screen requested",
					() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			// The receiver screen must be requested by the login itself, since no further tap is
			// made.
			Activity receiver = TransferPaths.startRequested();
			assertTrue(receiver instanceof WifiTransferRecieverFragment);
			File song = File.createTempFile("song", ".mp3");
			Files.write(song.toPath(), new byte[3000]);
			// The 3000-byte file is queued under the name "Singer - Recv" with the mp3 type, which
			// matches the path awaited below.
			assertTrue(otherPhone.startTask(me, new Command(song.getAbsolutePath(), "Singer - Recv", "mp3")));

			TransferPaths.waitFor("the received song in the library", () -> LocalSongStore.hasPath(received.getAbsolutePath()));
			// The full 3000 bytes must have arrived, not a partial file.
			assertEquals(3000, received.length());

			// The other phone leaves first, as it would, and the receiver screen says so: the app
			// has heard it before it leaves in its turn (here the other phone is on the app's own
			// address, so an app still connected would tell itself it left, racing its own stop).
			assertTrue(otherPhone.disconnect(me));
			TextView header = (TextView) receiver.findViewById(R.id.endpoint_message);
			// The header must report the disconnect before closeBoth makes this app leave as well.
			TransferPaths.waitFor("the header telling", () -> "对方已断开连接".equals(header.getText().toString()));
		} finally {
			closeBoth(otherPhone);
		}
	}

	/** Both phones leave the transfer; the hotspot port is free again once their servers have closed. */
	private static void closeBoth(WifiApServer otherPhone) throws InterruptedException {
		// The server stops first, then releaseAll closes the app's side; the port is polled until
		// both have let go.
		otherPhone.stopServer();
		HotspotManager.releaseAll();
		TransferPaths.waitFor("the transfer port free", PhoneToPhoneTest::portFree);
	}

	private static boolean portFree() {
		// Binding succeeds only when no socket holds the port; try-with-resources closes the probe
		// socket at once.
		try (ServerSocket socket = new ServerSocket(52633)) {
			return true;
		} catch (IOException e) {
			// A failed bind means the port is still taken, so the wait polls again.
			return false;
		}
	}
}
