package com.zaltatro.android.mediatransfer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.stubserver.PcClient;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PC transfer over USB: the PC (stand-in) connects, sends a song, and the phone shows the transfer. */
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
		TransferPaths.idle(100);
		assertEquals(main.getString(R.string.usb_connetting_text), text(main, R.id.usb_transfer_status_text));

		PcClient pc = PcClient.usb("MYPC");
		TransferPaths.waitFor("the transfer screen names the PC",
				() -> main.findViewById(R.id.transfer_song_connect_pcname_text) != null
						&& text(main, R.id.transfer_song_connect_pcname_text).equals("接收MYPC的歌曲"));
		assertEquals("USB连接成功", text(main, R.id.transfer_song_connect_type_text));

		new File(DirectoryPaths.DOWNLOAD_DIR).mkdirs();
		File song = File.createTempFile("pc song", ".mp3");
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(new byte[4096]);
		}
		Map<String, Object> reply = pc.send(song);
		assertEquals("10", String.valueOf(reply.get("commandID")));
		TransferPaths.waitFor("one song shown as sent",
				() -> text(main, R.id.transfer_song_success_count).equals(main.getString(R.string.transfer_song_some_success, 1)));
		pc.disconnect();
	}

	private static String text(MediaActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
