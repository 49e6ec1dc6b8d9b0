/*
 * Applies profile edits to the open space page. Each callback writes the new value into
 * fragment.userInfo when it is loaded, then updates the matching view. The values go through these
 * setters: nickname to setCity, sex to setLevel, signature to setDescription, tags to setRemark,
 * and province and city to setCompany and setHobby.
 */
package com.zaltatro.android.musiczone;

import com.zaltatro.android.musiczone.edit.ProfileFieldListener;
import com.zaltatro.android.musiczone.utils.ConstellationUtils;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

/**
 * 修改个人资料回调
 */
class MusicZoneEditListener implements ProfileFieldListener {

	final MusicZoneFragment fragment;

	MusicZoneEditListener(MusicZoneFragment musicZoneFragment) {
		fragment = musicZoneFragment;
	}

	@Override
	public void updateNickname(String newNickname) {
		if (fragment.userInfo != null) {
			fragment.userInfo.setCity(newNickname);
		}
		// The views are updated even when userInfo is still null, so the edit shows on screen
		// either way.
		fragment.nickNameView.setText(newNickname);
		// The title is the nickname followed by "的空间"; for example, abc becomes "abc的空间".
		fragment.getTitleDelegate().setTitle(newNickname + "的空间");
	}

	@Override
	public void updateSex(int newSex) {
		if (fragment.userInfo != null) {
			fragment.userInfo.setLevel(newSex);
		}
		// Sex 0 shows the female icon; any other value shows the male icon.
		fragment.sexIcon.setBackgroundResource(newSex == 0 ? R.drawable.music_zone_ic_female : R.drawable.music_zone_ic_male);
	}

	@Override
	public void updateAvatar(String newUrl) {
		// The stored icon URL is re-read from AppStateSettings after the cached icon is applied;
		// it does not come from the callback argument.
		fragment.setCachedUserIcon();
		fragment.iconUrl = AppStateSettings.getInstance().getUserImageUrl();
	}

	@Override
	public void updateSignature(String newSignature) {

		if (fragment.userInfo != null) {
			fragment.userInfo.setDescription(newSignature);
		}
		fragment.setSignature(newSignature);
	}

	@Override
	public void updateTags(String newTags) {
		if (fragment.userInfo != null) {
			fragment.userInfo.setRemark(newTags);
		}
		// The raw tag string is split by ConstellationUtils.splitTags, and refreshTags then
		// redraws the tag views from fragment.tags.
		fragment.tags = ConstellationUtils.splitTags(newTags);
		fragment.refreshTags(); 
	}

	@Override
	public void updateLocation(String newProvince, String newCity) {
		if (fragment.userInfo != null) {
			fragment.userInfo.setCompany(newProvince);
			fragment.userInfo.setHobby(newCity);
		}
		// Only the city is displayed; the province is kept only in userInfo.
		fragment.locationView.setText(newCity); 
	}

	
}
