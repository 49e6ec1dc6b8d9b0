/*
 * Fragment version of the about screen: it inflates the same layout and fills it in
 * onActivityCreated. The title comes from the title delegate. The web and email fields show a
 * label followed by an underlined value and respond to clicks through FragmentLinkClickListener;
 * only the phone field uses Linkify. FragmentUpdateChecker, on the looper from getHandlerLooper,
 * stores updateUrl and updateContent here and posts a result code to handler, a
 * FragmentUpdateHandler that dismisses progressDialog and shows the outcome. Restart, stop and
 * view destruction hide or show the mini lyric overlay by broadcast.
 */
package com.zaltatro.android.app.about;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

public class AboutFragment extends DelegateFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.about_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// resources is set first because FragmentLinkClickListener reads the link targets from it
		// when a field is clicked.
		resources = getBaseActivity().getResources();
		initPageDelegate();
		// The title delegate is used only after initPageDelegate and setupDelegates have run.
		setupDelegates();

		getTitleDelegate().setTitle(R.string.pop_menu_help_update);
		getTitleDelegate().setMenuVisible(false);

		if (!CommonUtils.isP2pVersion()) {
			((TextView) findView(R.id.about_head)).setText(Html.fromHtml(getString(R.string.about_head,
					CommonUtils.getVersionName(getBaseActivity()))));
		} else {
			((TextView) findView(R.id.about_head)).setText(Html.fromHtml(getString(R.string.about_head_p2p,
					CommonUtils.getVersionName(getBaseActivity()))));
		}

		((TextView) findView(R.id.about_foot)).setText(Html.fromHtml(getString(R.string.about_foot)));

		TextView url = (TextView) findView(R.id.about_url);
		url.setLinkTextColor(SkinManager.getMaxTextColor());
		// The web and email fields are not linkified. Clicks go to linkClickListener, which opens
		// the same resource string that is shown after the label.
		url.setOnClickListener(linkClickListener);
		url.setText(buildLinkText(resources.getString(R.string.about_url_label),
				resources.getString(R.string.about_url)));

		TextView email1 = (TextView) findView(R.id.about_email1);
		TextView email2 = (TextView) findView(R.id.about_email2);
		email1.setLinkTextColor(SkinManager.getMaxTextColor());
		email2.setLinkTextColor(SkinManager.getMaxTextColor());
		email1.setOnClickListener(linkClickListener);
		email2.setOnClickListener(linkClickListener);
		email1.setText(buildLinkText(resources.getString(R.string.about_email1_label),
				resources.getString(R.string.about_email1)));
		email2.setText(buildLinkText(resources.getString(R.string.about_email2_label),
				resources.getString(R.string.about_email2)));

		TextView telephone = (TextView) findView(R.id.about_telephone);
		telephone.setLinkTextColor(SkinManager.getMaxTextColor());
		telephone.setText(R.string.about_telephone);
		Linkify.addLinks(telephone, Linkify.PHONE_NUMBERS);

		progressDialog = new ProgressDialog(getBaseActivity());
		progressDialog.setMessage(getString(R.string.update_wait_info));
		updateChecker = new FragmentUpdateChecker(this, getHandlerLooper());
	}

	ProgressDialog progressDialog;
	String updateContent;
	String updateUrl;
	private FragmentUpdateChecker updateChecker;
	Resources resources;

	/**
	 * A field initializer using the no-argument Handler constructor, so it binds to the looper of
	 * the thread that builds the fragment.
	 */
	Handler handler = new FragmentUpdateHandler(this);

	/**
	 * Concatenates raw strings into HTML. For example, label "Site: " and url "a.b" give "Site:
	 * <u>a.b</u>", so only the value is underlined; any < or & in either string is read as markup.
	 */
	private Spanned buildLinkText(String label, String url) {
		String builder = label + "<u>" + url + "</u>";
		return Html.fromHtml(builder);
	}

	private View.OnClickListener linkClickListener = new FragmentLinkClickListener(this);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (AppSettings.getInstance().isDesktopLyric()) {
			sendBroadcastIntent(new Intent("com.zaltatro.android.music.hideminilyric"));
		}
		// Drops pending result messages so FragmentUpdateHandler does not act after the view is
		// gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void dispatchRestart() {
		// Hides the mini lyric before the base restart, regardless of the desktop lyric setting.
		sendBroadcastIntent(new Intent("com.zaltatro.android.music.hideminilyric"));
		super.dispatchRestart();
	}

	@Override
	public void dispatchStop() {
		super.dispatchStop();
		if (AppSettings.getInstance().isDesktopLyric()) {
			sendBroadcastIntent(new Intent("com.zaltatro.android.music.showminilyric"));
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			showMessage("本功能暂时不能使用哦");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed here so nothing further handles it; every other key goes to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean canSwitchPage() {
		return false;
	}

}
