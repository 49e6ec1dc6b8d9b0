/*
 * Dialog activity for reporting a wrong photo: the user picks a reason from a list, enters a
 * captcha and confirms. It shares the layout and flow of the lyric report, but starts
 * PhotoErrorSendTask and builds a form body with cmd 516. The confirm step requires a non-empty,
 * verified captcha and an available network before it starts the task on a new thread and finishes
 * the dialog.
 */
package com.zaltatro.android.app.player;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.KGCaptcha;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.tv.android.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SendPhotoErrorDialog extends BaseDialogActivity implements OnItemClickListener {
	static final String[] errorReasons = { "无图片", "图片与歌曲不符", "图片不清晰/不美观" };
	private ListView reasonList;
	private PhotoErrorReasonAdapter reasonAdapter;
	private KGCaptcha captchaView;
	private EditText captchaInput;
	/**
	 * This holds the chosen list position, starting at 0; it is the value sent as the error code.
	 */
	int selectedReason = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.send_error_dialog);
		setDialogTitle(R.string.player_menu_search_photo_item_wrong_photo);

		captchaView = (KGCaptcha) this.findViewById(R.id.captcha);
		// A new captcha is generated on each creation, so a reopened dialog never reuses the
		// previous one.
		captchaView.refresh();
		captchaInput = (EditText) this.findViewById(R.id.edit_captcha);

		reasonList = (ListView) this.findViewById(android.R.id.list);
		reasonList.setHeaderDividersEnabled(false);
		reasonList.setFooterDividersEnabled(true);
		reasonList.setOnItemClickListener(this);

		reasonAdapter = new PhotoErrorReasonAdapter(this);
		reasonList.setAdapter(reasonAdapter);
	}

	@Override
    protected void onConfirmClick(View view) {
		submitPhotoError();
	}

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedReason = position; 
		// Notifying the adapter redraws the rows after the choice changes.
		reasonAdapter.notifyDataSetChanged();
	}

	public void submitPhotoError() {
		try
		{
			String strCaptcha;
			// Trimming means a captcha made only of spaces gets the "please enter" toast and is
			// never passed to verify.
			strCaptcha = captchaInput.getText().toString().trim();	
			
			// check captcha
			if (strCaptcha.length() == 0)
				Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_LONG).show();
			else if (!captchaView.verify(strCaptcha))
				Toast.makeText(getBaseContext(), "验证码不正确，请重新输入", Toast.LENGTH_LONG).show();
			else {
		        if (!CommonUtils.isNetworkAvailable(this)) {
		            showToastRes(R.string.no_network);
		        }
		        else {
		        	// The task is handed this activity, and the dialog finishes straight after
		        	// starting it, so the send result is never shown here.
		        	new Thread(new PhotoErrorSendTask(this)).start();
		        	hideSoftInput();
		        	finish();
		        }
			}
		} catch (Exception e) {
			// Any exception is only logged, and the dialog stays open for another try.
			LogUtil.logDebug(e.getMessage());
		}
	}
	
	/**
	 * Unlike the lyric report, this sends the singer (getPlaylistName) and has no timelength. The
	 * errorcode is the list position: the last reason sends "2". This returns null if the UTF-8
	 * encoding is rejected.
	 */
	public HttpEntity buildRequestEntity()
	{
		HttpEntity ent = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmd", "516"));
		params.add(new BasicNameValuePair("filename", ServiceUtil.getCurrentSongNameValue()));
        params.add(new BasicNameValuePair("singer", ServiceUtil.getCurrentArtist()));
		params.add(new BasicNameValuePair("hash", ServiceUtil.getCurrentHash()));
		params.add(new BasicNameValuePair("imei", PlaybackManager.getUserDirectory()));
		params.add(new BasicNameValuePair("errorcode", "" + selectedReason)); 
		try {
			ent = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.logDebug(e.getMessage());
			ent = null;
		}
		
		return ent;
	}
}
