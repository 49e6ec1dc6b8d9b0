/*
 * Shows the user's profile from the userinfo argument and opens an editor for each field. Tapping
 * a field opens the sex dialog or the city picker, or starts a sub-screen for the nickname,
 * signature or tags. Toggling the open-space checkbox posts a save to saveHandler on the work
 * looper, and uiHandler handles results on the main thread. An avatar goes through the photo
 * dialog, a crop activity and then uiHandler message 4. The receivers created in onActivityCreated
 * are released in onDestroyView.
 */
package com.zaltatro.android.musiczone.edit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.musiczone.utils.ConstellationUtils;
import com.zaltatro.android.skin.dialog.SkinPhotoDialog;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.PhotoCropUtils;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑个人资料：头像、昵称、性别、所在地、签名、标签和空间访问权限。
 * <p>
 * Argument "userinfo" is the user's UserPrivateInfoResultInfo (its getters are read as
 * MusicZoneFragment reads them). Saves run on saveHandler (the work looper) and report through
 * uiHandler; nickname/signature and tags are edited on their own screens, whose broadcasts come
 * back through ProfileUpdateReceiverManager.
 */
public class UserInfoEditFragment extends DelegateFragment implements View.OnClickListener {

	UserPrivateInfoResultInfo userInfo;
	/**
	 * Raw list of tag strings. It starts empty so refreshTagsView works without userinfo, and
	 * splitTags replaces it as a whole.
	 */
	ArrayList tags = new ArrayList();
	Handler uiHandler = new UserInfoEditHandler(this);
	Handler saveHandler;
	/** the running save, e.g. "修改性别", for uiHandler's toasts */
	String actionName;
	private ImageView avatarView;
	TextView nicknameView;
	TextView sexView;
	TextView locationView;
	private TextView signatureView;
	private TextView tagsView;
	CheckBox openSpaceCheckBox;
	SexPickerDialog sexDialog;
	private ProgressDialog progressDialog;
	private ProfileUpdateReceiverManager profileReceiver;
	private AvatarUpdateReceiver avatarReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_info_edit_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userInfo = (UserPrivateInfoResultInfo) getArguments().getParcelable("userinfo");
		initPageDelegate();
		setupDelegates();
		// Created before the checkbox listener is attached, since that listener posts to it.
		saveHandler = new UserInfoSaveHandler(this, getHandlerLooper());

		avatarView = (ImageView) findView(R.id.user_info_edit_avatar);
		nicknameView = (TextView) findView(R.id.user_info_edit_nickname);
		sexView = (TextView) findView(R.id.user_info_edit_sex);
		locationView = (TextView) findView(R.id.user_info_edit_location);
		signatureView = (TextView) findView(R.id.user_info_edit_signature);
		tagsView = (TextView) findView(R.id.user_info_edit_tags);
		openSpaceCheckBox = (CheckBox) findView(R.id.user_info_edit_open_space);
		avatarView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		locationView.setOnClickListener(this);
		signatureView.setOnClickListener(this);
		tagsView.setOnClickListener(this);

		// Without userinfo, the fields and the checkbox keep their layout state. With it, the
		// title and the nickname both come from getCity(), sex from getLevel() (0 shows 女, any
		// other value 男), the place from getHobby() and open space from getScore() == 1.
		if (userInfo != null) {
			getTitleDelegate().setTitle(userInfo.getCity() + "的信息");
			nicknameView.setText(userInfo.getCity());
			sexView.setText(userInfo.getLevel() == 0 ? "女" : "男");
			locationView.setText(userInfo.getHobby());
			setSignatureView(userInfo.getDescription());
			tags = ConstellationUtils.splitTags(userInfo.getRemark());
			openSpaceCheckBox.setChecked(userInfo.getScore() == 1);
		}
		// These run even without userinfo. The avatar comes from BitmapUtils.getUserAvatar(), not
		// from userInfo, and the layout image stays when that returns null.
		refreshTagsView();
		refreshAvatar();
		// Set after the initial state, so only the user's own changes are saved.
		openSpaceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The what 2 message carries "1" or "0" as a String. Queued what 2 messages are
				// removed first, so quick toggles (on, off, on) leave only the latest pending if
				// the earlier ones have not run yet.
				Message msg = saveHandler.obtainMessage(2, isChecked ? "1" : "0");
				saveHandler.removeMessages(2);
				saveHandler.sendMessage(msg);
			}
		});

		// Built once and reused; onClick re-checks the stored sex each time before showing it.
		sexDialog = new SexPickerDialog(getBaseActivity(), new SexItemClickListener(this));
		profileReceiver = new ProfileUpdateReceiverManager(this, new UserInfoFieldListener(this));
		avatarReceiver = new AvatarUpdateReceiver(this);
		registerReceiverWithFilter(avatarReceiver, new IntentFilter("com.zaltatro.android.update_user_image_action"));
	}

	@Override
	public void onClick(View v) {
		if (v == avatarView) {
			SkinPhotoDialog dialog = new SkinPhotoDialog(getBaseActivity());
			dialog.setListener(new AvatarPickListener(this));
			dialog.show();
		} else if (v == nicknameView || v == signatureView) {
			Bundle bundle = new Bundle();
			// The nickname prefill is the text on screen, while the signature prefill is read from
			// userInfo, and is "" when there is none. The userid argument comes from getGender().
			bundle.putInt("edit_type", v == nicknameView ? 0 : 1);
			bundle.putString("value", v == nicknameView ? nicknameView.getText().toString()
					: (userInfo == null ? "" : userInfo.getDescription()));
			bundle.putString("userid", userInfo == null ? "" : userInfo.getGender());
			startFragment(UserInfoBaseinfoEditFragment.class, bundle);
		} else if (v == sexView) {
			if (userInfo != null) {
				// Without userinfo the dialog opens with whatever row was last checked, or none.
				sexDialog.setSelectedItem(userInfo.getLevel() == 0 ? 0 : 1);
			}
			sexDialog.show();
		} else if (v == locationView) {
			CityPickerDialog picker = new CityPickerDialog(getBaseActivity());
			picker.setConfirmListener(new LocationConfirmListener(this, picker));
			picker.show();
		} else if (v == tagsView) {
			Bundle bundle = new Bundle();
			// Copied into a typed ArrayList<String> because putStringArrayList needs one; the tags
			// screen gets its own list instead of this field.
			bundle.putStringArrayList("tags", new ArrayList<String>(tags));
			bundle.putString("userid", userInfo == null ? "" : userInfo.getGender());
			startFragment(UserInfoTagsEditFragment.class, bundle);
		}
	}

	/**
	 * Camera (12) or gallery (11) picks go to the crop activity (13); the cropped bitmap is
	 * uploaded through uiHandler message 4.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; cancelled picks and crops do nothing.
		if (resultCode != -1) {
			return;
		}
		if (requestCode == 11 && data != null) {
			Intent crop = PhotoCropUtils.getCropIntent(getBaseActivity());
			crop.setData(data.getData());
			startActivityForResult(crop, 13);
		} else if (requestCode == 12 && FileUtils.fileExists(PhotoCropUtils.cameraPhotoPath)) {
			Intent crop = PhotoCropUtils.getCropIntent(getBaseActivity());
			crop.setData(Uri.fromFile(new File(PhotoCropUtils.cameraPhotoPath)));
			startActivityForResult(crop, 13);
			PhotoCropUtils.isCameraCapturing = false;
		} else if (requestCode == 13 && data != null) {
			Bitmap bitmap = null;
			// The crop result arrives either as a bitmap in the extras under "data" (action
			// inline-data) or as a Uri. That Uri is data.getData() when the action is empty, and
			// otherwise the action string parsed as a Uri.
			if ("inline-data".equals(data.getAction())) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else {
				try {
					bitmap = MediaStore.Images.Media.getBitmap(getBaseActivity().getContentResolver(),
							TextUtils.isEmpty(data.getAction()) ? data.getData() : Uri.parse(data.getAction()));
				} catch (Exception e) {
					// Any load error means nothing is uploaded, with no message shown.
					bitmap = null;
				}
			}
			if (bitmap != null) {
				// The upload starts from uiHandler on the main thread, and only when a bitmap was
				// obtained.
				uiHandler.obtainMessage(4, bitmap).sendToTarget();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases both receivers registered in onActivityCreated and hides an upload dialog that
		// is still showing, so it does not outlive the view.
		profileReceiver.unregister();
		unregisterReceiverSafely(avatarReceiver);
		dismissProgressDialog();
	}

	void setSignatureView(String signature) {
		// null and "" both show as an empty string.
		signatureView.setText(TextUtils.isEmpty(signature) ? "" : signature);
	}

	void refreshTagsView() {
		tagsView.setText(ConstellationUtils.joinTags(tags));
	}

	void refreshAvatar() {
		Bitmap avatar = BitmapUtils.getUserAvatar();
		if (avatar != null) {
			avatarView.setImageBitmap(avatar);
		}
	}

	void showProgressDialog() {
		// Built on first use and then reused. It cannot be cancelled, so it stays up until
		// dismissProgressDialog runs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getBaseActivity());
			progressDialog.setMessage("正在上传头像…");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is not showing, so onDestroyView can
		// call it unconditionally.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
