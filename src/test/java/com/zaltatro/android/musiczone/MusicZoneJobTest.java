package com.zaltatro.android.musiczone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.musiczone.adapter.LbsUserAdapter;
import com.zaltatro.android.musiczone.edit.CityPickerDialog;
import com.zaltatro.android.musiczone.entity.LbsUser;
import com.zaltatro.android.useraccount.LoginJobTest;
import com.zaltatro.framework.cloud.sync.CloudSyncJobTest;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The music zone: a signed-in user's profile opens the user's own space, whose editor changes
 * the nickname; the nearby page lists the users who shared a location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MusicZoneJobTest {

	/** Signs a new user in and opens the own space from the profile, then its editor; returns the space. */
	static MusicZoneFragment spaceEditor(MediaActivity main, String name) throws Exception {
		LoginJobTest.openProfile(main);
		main.findViewById(R.id.user_info_module_container).performClick();
		LoginJobTest.waitFor("the space", () -> LoginJobTest.shown(main, R.id.btn_edit_info));
		MusicZoneFragment space = (MusicZoneFragment) main.getCurrentFragment();
		assertEquals(name, ((TextView) space.getView().findViewById(R.id.user_nick_name_text)).getText().toString());
		space.getView().findViewById(R.id.btn_edit_info).performClick();
		LoginJobTest.waitFor("the editor", () -> LoginJobTest.shown(main, R.id.user_info_edit_nickname));
		return space;
	}

	@Test
	/** The profile opens the own space; its editor changes the nickname on the server and the space shows it. */
	public void ownSpaceEditsTheNickname() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		View space = spaceEditor(main, LoginJobTest.signIn(main, "z")).getView();
		main.findViewById(R.id.user_info_edit_nickname).performClick();
		LoginJobTest.waitFor("the nickname page", () -> LoginJobTest.shown(main, R.id.user_info_edit_nickname_input));
		((EditText) main.findViewById(R.id.user_info_edit_nickname_input)).setText("新昵称");
		main.getCurrentFragment().getView().findViewById(R.id.common_title_bar_btn_ok).performClick();
		LoginJobTest.waitFor("the new nickname in the space",
				() -> "新昵称".equals(((TextView) space.findViewById(R.id.user_nick_name_text)).getText().toString()));
	}

	@Test
	/**
	 * The editor's city picker, sex list, tags page and avatar save to the server; the space shows
	 * the new city, sex and tags and keeps the nickname (the city is a field of its own).
	 */
	public void editorChangesTheCitySexTagsAndAvatar() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		String name = LoginJobTest.signIn(main, "s");
		MusicZoneFragment space = spaceEditor(main, name);
		main.findViewById(R.id.user_info_edit_location).performClick();
		CityPickerDialog picker = (CityPickerDialog) ShadowDialog.getLatestDialog();
		String city = picker.getSelectedCity()[1];
		picker.findViewById(R.id.common_dialog_btn_ok).performClick();
		LoginJobTest.waitFor("the city in the space", () -> city.equals(((TextView) space.getView().findViewById(R.id.user_location)).getText().toString()));
		assertEquals(name, space.userInfo.getCity());
		main.findViewById(R.id.user_info_edit_sex).performClick();
		ListView sexes = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		sexes.performItemClick(sexes.getChildAt(1), 1, 1);
		LoginJobTest.waitFor("the sex in the editor and the space", () -> "男".equals(((TextView) main.findViewById(R.id.user_info_edit_sex)).getText().toString())
				&& space.userInfo.getLevel() == 1);
		main.findViewById(R.id.user_info_edit_tags).performClick();
		LoginJobTest.waitFor("the tags page", () -> LoginJobTest.shown(main, R.id.btn_add_custom_tag));
		View tagsPage = main.getCurrentFragment().getView();
		((EditText) tagsPage.findViewById(R.id.edit_text_new_custom_tag)).setText("摇滚");
		tagsPage.findViewById(R.id.btn_add_custom_tag).performClick();
		tagsPage.findViewById(R.id.common_title_bar_btn_ok).performClick();
		LoginJobTest.waitFor("the tag in the space", () -> "摇滚".equals(space.userInfo.getRemark())
				&& ((TextView) main.findViewById(R.id.user_info_edit_tags)).getText().toString().contains("摇滚"));
		// The avatar: the photo dialog's gallery row; the gallery's pick goes to the crop, whose image is uploaded.
		LoginJobTest.waitFor("the editor again", () -> LoginJobTest.shown(main, R.id.user_info_edit_avatar));
		main.findViewById(R.id.user_info_edit_avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		Intent cropped = new Intent("inline-data").putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped);
		LoginJobTest.waitFor("the avatar uploaded", () -> main.getString(R.string.upload_image_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	/**
	 * People nearby: a user whose login reported the phone's location (from the location
	 * service) is listed, with her list, to the next user on the nearby page; tapping her opens
	 * her space, which counts the visit, and a comment on her list shows there.
	 */
	public void nearbyListsAUserWhoSharedALocation() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(114.06);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MediaActivity main = CloudSyncJobTest.pageWithNewList("她的歌单");
		String name = ((TextView) main.findViewById(R.id.navigation_header_text)).getText().toString();
		LoginJobTest.openProfile(main);
		main.findViewById(R.id.btn_login_out).performClick();
		LoginJobTest.waitFor("logged out", () -> PlayerBridge.getListSize() == 0
				&& main.findViewById(R.id.navigation_netmusic_nearby).isShown());
		LoginJobTest.signIn(main, "v");
		main.findViewById(R.id.navigation_netmusic_nearby).performClick();
		LoginJobTest.waitFor("the neighbor in the list", () -> main.getCurrentFragment() instanceof ZoneLbsFragment
				&& lists(((ZoneLbsFragment) main.getCurrentFragment()).neighborAdapter, name));
		ZoneLbsFragment page = (ZoneLbsFragment) main.getCurrentFragment();
		LoginJobTest.waitFor("her row", () -> row(page.neighborList, name) != null);
		View row = row(page.neighborList, name);
		// Her favourites and the list she made.
		assertEquals("拥有2张歌单", ((TextView) row.findViewById(R.id.user_fav_count)).getText().toString());
		// The heat tab: the located users, the most collected first.
		page.getView().findViewById(R.id.lbs_near_heat).performClick();
		LoginJobTest.waitFor("the neighbor in the heat list", () -> page.heatList.isShown() && lists(page.heatAdapter, name));
		page.getView().findViewById(R.id.lbs_neighbor).performClick();
		LoginJobTest.waitFor("her row again", () -> page.neighborList.isShown() && row(page.neighborList, name) != null);
		View again = row(page.neighborList, name);
		page.neighborList.performItemClick(again, page.neighborList.getPositionForView(again), 0);
		LoginJobTest.waitFor("her space with the visit", () -> main.getCurrentFragment() instanceof MusicZoneFragment
				&& name.equals(((TextView) main.getCurrentFragment().getView().findViewById(R.id.user_nick_name_text)).getText().toString())
				&& LoginJobTest.texts(main).contains("空间来访1次"));
		CloudSyncJobTest.tapRow(main, "她的歌单", 0);
		LoginJobTest.waitFor("the list's comment button", () -> main.findViewById(R.id.bill_detail_btn_comment_container) != null
				&& main.findViewById(R.id.bill_detail_btn_comment_container).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.bill_detail_btn_comment_container).performClick();
		LoginJobTest.waitFor("the comments page", () -> LoginJobTest.shown(main, R.id.btn_send_comment));
		EditText edit = (EditText) main.findViewById(R.id.comment_edittext);
		edit.setText("好听");
		main.findViewById(R.id.btn_send_comment).performClick();
		LoginJobTest.waitFor("the comment in the list", () -> edit.getText().length() == 0 && LoginJobTest.texts(main).contains("好听"));
		// The comment is on that list alone: her 我喜欢 has none.
		for (int i = 0; i < 2; i++) {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		CloudSyncJobTest.tapRow(main, "我喜欢", 0);
		LoginJobTest.waitFor("her 我喜欢's comment button", () -> main.findViewById(R.id.bill_detail_btn_comment_container) != null
				&& main.findViewById(R.id.bill_detail_btn_comment_container).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.bill_detail_btn_comment_container).performClick();
		LoginJobTest.waitFor("its comments", () -> LoginJobTest.shown(main, R.id.btn_send_comment));
		assertFalse(LoginJobTest.texts(main).contains("好听"));
	}

	/** The shown row of the user list that names the user. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView user = (TextView) list.getChildAt(i).findViewById(R.id.user_name);
			if (user != null && name.equals(user.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean lists(LbsUserAdapter users, String name) {
		for (int i = 0; users != null && i < users.getCount(); i++) {
			if (name.equals(((LbsUser) users.getItem(i)).nickname)) {
				return true;
			}
		}
		return false;
	}
}
