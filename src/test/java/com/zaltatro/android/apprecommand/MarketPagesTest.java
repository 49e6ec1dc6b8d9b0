/*
 * Robolectric tests tap the main screen's games and apps entries and check that each opens a page
 * served by the local test server. Each test clicks an entry, idles so the navigation runs, and
 * takes the WebView from the fragment that started. It then polls that view's last loaded URL. The
 * apps test also fires the page-finished callback by hand, which makes the app push its app list
 * into the same page.
 */
package com.zaltatro.android.apprecommand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class MarketPagesTest {

	@Test
	public void theGamesEntryOpensTheMarketPageFromTheServer() throws Exception {
		MediaActivity main = Online.start();
		// not installed by a market: the games and apps entries are offered
		assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_games_and_apps_entry).getVisibility());
		main.findViewById(R.id.navigation_netmusic_games).performClick();
		// Idling lets the click's fragment change run before the started fragment is looked up.
		Online.idle();

		final WebView page = (WebView) Online.started(MarketFragment.class).findViewById(R.id.app_wv);
		// String.valueOf turns a null URL into "null", so the poll keeps waiting instead of
		// throwing. Only the loopback prefix is checked, so the server's port does not matter.
		Online.until("the market page loads from the server", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("http://127.0.0.1:"));
	}

	@Test
	public void theAppsEntryOpensTheServersPageAndHandsItTheAppList() throws Exception {
		MediaActivity main = Online.start();
		main.findViewById(R.id.navigation_netmusic_apps).performClick();
		Online.idle();

		final WebView page = (WebView) Online.started(HundredMillionClubFragment.class).findViewById(R.id.app_wv);
		Online.until("the apps page loads from the server", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("http://127.0.0.1:"));
		// the browser finishes the page; the app hands it the server's app list
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		// The list reaches the page as a further load into the same WebView. A last URL that
		// carries an app's name therefore shows the hand-off happened.
		Online.until("the page is given the apps", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("音乐闹钟"));
	}
}
