package com.zaltatro.framework.nettest;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.useraccount.LoginJobTest;
import com.zaltatro.stubserver.Routes;
import com.zaltatro.stubserver.StubServer;
import com.zaltatro.tv.android.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Network diagnostics: a VIP status reply of "1" starts them; when the server can't be reached
 * they test the network, and the next start reports the results to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class NetworkDiagnosticsTest {

	@Test
	public void aVipStatusOfOneStartsTheDiagnosticsAndTheNextSignInReportsTheirRun() throws Exception {
		String name = "d" + System.nanoTime();
		LoginJobTest.register(name, "secret1");
		StubServer.setVipReply(name, "1");
		MediaActivity main = Online.start();
		LoginJobTest.login(main, name, "secret1");
		LoginJobTest.waitFor("the VIP status reply's dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> {
			TextView text = (TextView) dialog.findViewById(R.id.common_dialog_content_text);
			return text != null && "您可以免费领取VIP".equals(text.getText().toString());
		}));

		// The config download has set the trigger (failures alone, no span of minutes).
		LoginJobTest.waitFor("the config's trigger", () -> ServerConfig.getInstance().getNetTestTrigMinutes() == 0);
		// The server is gone: the search box's hints fail until the diagnostics have run.
		StubServer.stop();
		File result = new File(DirectoryPaths.KUGOU_DIR, "net/nettestresult.txt");
		for (int i = 0; result.length() == 0; i++) {
			assertTrue("the diagnostics ran", i < 100);
			((EditText) main.findViewById(R.id.navigation_search_edit)).setText("词" + i);
			for (int k = 0; k < 20; k++) {
				Online.idle();
				Thread.sleep(20);
			}
		}

		// The server is back (the account registered again); signing in anew reports the run.
		StubServer.start();
		LoginJobTest.register(name, "secret1");
		LoginJobTest.openProfile(main);
		main.findViewById(R.id.btn_login_out).performClick();
		LoginJobTest.waitFor("signed out", () -> PlayerBridge.getListSize() == 0 && LoginJobTest.shown(main, R.id.navigation_header_text));
		LoginJobTest.login(main, name, "secret1");
		LoginJobTest.waitFor("the diagnostics' report", () -> Routes.STATISTICS.contains("net_test_report_url"));
	}
}
