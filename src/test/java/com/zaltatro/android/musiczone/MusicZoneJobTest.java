package com.zaltatro.android.musiczone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.musiczone.entity.LbsUser;
import com.zaltatro.android.useraccount.LoginJobTest;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The music zone: a signed-in user's profile opens the user's own space, whose editor changes
 * the nickname; the nearby page lists the users who shared a location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MusicZoneJobTest {

	@Test
	/** The profile opens the own space; its editor changes the nickname on the server and the space shows it. */
	public void ownSpaceEditsTheNickname() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		String name = "z" + System.nanoTime();
		LoginJobTest.register(name, "secret1");
		LoginJobTest.login(main, name, "secret1");
		main.findViewById(R.id.navigation_header_text).performClick();
		LoginJobTest.waitFor("the profile", () -> LoginJobTest.shown(main, R.id.user_id_text));
		main.findViewById(R.id.user_info_module_container).performClick();
		LoginJobTest.waitFor("the space", () -> LoginJobTest.shown(main, R.id.btn_edit_info));
		View space = main.getCurrentFragment().getView();
		assertEquals(name, ((TextView) space.findViewById(R.id.user_nick_name_text)).getText().toString());
		space.findViewById(R.id.btn_edit_info).performClick();
		LoginJobTest.waitFor("the editor", () -> LoginJobTest.shown(main, R.id.user_info_edit_nickname));
		main.findViewById(R.id.user_info_edit_nickname).performClick();
		LoginJobTest.waitFor("the nickname page", () -> LoginJobTest.shown(main, R.id.user_info_edit_nickname_input));
		((EditText) main.findViewById(R.id.user_info_edit_nickname_input)).setText("新昵称");
		main.getCurrentFragment().getView().findViewById(R.id.common_title_bar_btn_ok).performClick();
		LoginJobTest.waitFor("the new nickname in the space",
				() -> "新昵称".equals(((TextView) space.findViewById(R.id.user_nick_name_text)).getText().toString()));
	}

	@Test
	/**
	 * People nearby: a user whose login reported the phone's location (from the location
	 * service) is listed to the next visitor of the nearby page.
	 */
	public void nearbyListsAUserWhoSharedALocation() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(114.06);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		String name = "l" + System.nanoTime();
		LoginJobTest.register(name, "secret1");
		LoginJobTest.login(main, name, "secret1");
		main.findViewById(R.id.navigation_header_text).performClick();
		LoginJobTest.waitFor("the profile", () -> LoginJobTest.shown(main, R.id.user_id_text));
		main.findViewById(R.id.btn_login_out).performClick();
		LoginJobTest.waitFor("logged out", () -> PlayerBridge.getListSize() == 0
				&& main.findViewById(R.id.navigation_netmusic_nearby).isShown());
		main.findViewById(R.id.navigation_netmusic_nearby).performClick();
		LoginJobTest.waitFor("the neighbor in the list", () -> main.getCurrentFragment() instanceof ZoneLbsFragment
				&& lists((ZoneLbsFragment) main.getCurrentFragment(), name));
	}

	private static boolean lists(ZoneLbsFragment page, String name) {
		for (int i = 0; page.neighborAdapter != null && i < page.neighborAdapter.getCount(); i++) {
			if (name.equals(((LbsUser) page.neighborAdapter.getItem(i)).nickname)) {
				return true;
			}
		}
		return false;
	}
}
