package com.zaltatro.android.app.config;

import com.zaltatro.android.netmusic.Online;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class ServerConfigTest {

	@Test
	public void theStartKeepsTheConfigTheServerSends() throws Exception {
		Online.start();
		// the app ships version 1; the server's catalogue is at version 2 (cmd 600, then 601)
		Online.until("the server's config kept", () -> ServerConfig.getInstance().getConfigVersion() == 2);
	}
}
