/*
 * Starts the app online, makes the stub server answer like a hotspot sign-in page, then searches
 * for a song and taps the result. It then waits for the main screen to start ForbiddenActivity and
 * opens that page from the same intent to check its title and tip text.
 */
package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.android.netmusic.search.SearchMainFragment;
import com.zaltatro.stubserver.StubServer;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The forbidden/network page: a song asked for while the Wi-Fi answers the server's IP check with
 * its sign-in page stops the online service, and the main screen opens the network-failure page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class ForbiddenPageTest {

	@Test
	public void aSongAskedForBehindAHotspotSignInOpensTheNetworkFailurePage() throws Exception {
		MediaActivity main = Online.start();
		// The flag is set after startup, so only requests from the search onward get the sign-in
		// answer.
		StubServer.hotspotLogin = true;
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.common_title_bar_btn_search);
		SearchMainFragment search = Online.page(main, SearchMainFragment.class);
		((EditText) search.getView().findViewById(R.id.search_edit)).setText("海边");
		search.getView().findViewById(R.id.search_button).performClick();
		Online.tapText(search.getView(), "林小雨 - 海边的风");
		// A one-element array holds the intent because the lambda can only capture effectively
		// final locals; each poll takes the next started activity, and any other activity it finds
		// is consumed and skipped.
		Intent[] opened = new Intent[1];
		Online.until("the forbidden page", () -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
				&& ForbiddenActivity.class.getName().equals(opened[0].getComponent().getClassName()));
		ForbiddenActivity page = Robolectric.buildActivity(ForbiddenActivity.class, opened[0]).setup().get();
		assertEquals("网络故障", ((TextView) page.findViewById(R.id.common_title_text)).getText().toString());
		assertEquals(page.getString(R.string.network_error_invalid),
				((TextView) page.findViewById(R.id.forbidden_tips)).getText().toString());
	}
}
