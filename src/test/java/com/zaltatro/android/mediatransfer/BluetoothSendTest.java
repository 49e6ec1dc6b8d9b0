/*
 * Robolectric tests walk from the main screen's more tab, through the hotspot screen, into the
 * Bluetooth song list. The first test registers a system share activity for ACTION_SEND_MULTIPLE,
 * selects every song and sends. It then checks the intent's target, its content URIs and read
 * grant, and reads one URI back through the content resolver. The second test checks that the
 * select-all label toggles the whole selection and the title count.
 */
package com.zaltatro.android.mediatransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.mediatransfer.bluetooth.BlueToothTransferFragment;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** Bluetooth send: the chosen songs go to the system's Bluetooth share screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TransferPaths.PHONE)
public class BluetoothSendTest {

	@Test
	public void allSongsChosenGoToTheBluetoothShareScreen() throws Exception {
		MediaActivity main = TransferPaths.start();
		TransferPaths.song("Singer", "Blue");
		// The phone's Bluetooth share screen.
		ComponentName share = new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
		// The filter has the action, the default category that an implicit start adds, and a
		// wildcard type, so a multi-file share resolves to this component.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("*/*");
		// Registering the component makes the package manager resolve the share to it, and the
		// sent intent is later expected to name it explicitly.
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(share);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(share, filter);

		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		TransferPaths.tapCell(main, 1);
		TransferPaths.tap(main, R.id.wifi_transfer_id);
		// The tap only requests the hotspot activity; it is built from that request before its
		// buttons can be tapped.
		Activity hotspot = TransferPaths.startRequested();
		TransferPaths.tap(hotspot, R.id.btn_bluetooth_sendsong);
		Activity bluetooth = TransferPaths.startRequested();
		assertTrue(bluetooth instanceof BlueToothTransferFragment);
		ListView list = (ListView) bluetooth.findViewById(android.R.id.list);
		// The song list fills asynchronously, so selecting waits for an adapter with at least one
		// row.
		TransferPaths.waitFor("the songs listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		TransferPaths.tap(bluetooth, R.id.bar_checkbox);
		TransferPaths.tap(bluetooth, R.id.btn_send_song);

		ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
		TransferPaths.waitFor("the share screen started", () -> phone.peekNextStartedActivity() != null);
		Intent sent = phone.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		assertEquals(share, sent.getComponent());
		ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Every listed song was selected, so the intent must carry one URI per adapter row.
		assertEquals(list.getAdapter().getCount(), files.size());
		// A file:// URI may not leave the app; the share app reads the song through the app's provider.
		Uri blue = files.stream().filter(uri -> uri.getPath().endsWith("Blue.mp3")).findFirst().get();
		assertEquals("content", blue.getScheme());
		// Without the read grant, the receiving app could not open the content URI.
		assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (Cursor file = main.getContentResolver().query(blue, null, null, null, null)) {
			assertTrue(file.moveToFirst());
			// The provider's row must give the file name in column 0 and its length, 4096 bytes,
			// in column 1.
			assertEquals("Singer - Blue.mp3", file.getString(0));
			assertEquals(4096, file.getLong(1));
		}
	}

	@Test
	public void aSecondTapOnSelectAllLeavesNoSongChosen() throws Exception {
		MediaActivity main = TransferPaths.start();
		TransferPaths.song("Singer", "Blue");
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		TransferPaths.tapCell(main, 1);
		TransferPaths.tap(main, R.id.wifi_transfer_id);
		Activity hotspot = TransferPaths.startRequested();
		TransferPaths.tap(hotspot, R.id.btn_bluetooth_sendsong);
		Activity bluetooth = TransferPaths.startRequested();
		ListView list = (ListView) bluetooth.findViewById(android.R.id.list);
		TransferPaths.waitFor("the songs listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The total is counted once the list has loaded; the title must quote it after both taps.
		int songs = list.getAdapter().getCount();
		TextView count = (TextView) bluetooth.findViewById(R.id.common_title_count_text);

		// Tapping the label beside the checkbox selects every song; a second tap must clear the
		// box and bring the selected count to 0.
		TransferPaths.tap(bluetooth, R.id.tx_bar_checkbox);
		assertEquals("共" + songs + "首，已选择" + songs + "首", count.getText().toString());
		TransferPaths.tap(bluetooth, R.id.tx_bar_checkbox);
		assertFalse(((CheckBox) bluetooth.findViewById(R.id.bar_checkbox)).isChecked());
		assertEquals("共" + songs + "首，已选择0首", count.getText().toString());
	}
}
