/*
 * Shows the about screen as a standalone activity and runs an update check whose outcome comes
 * back as a message. onCreate fills the header with the version name, linkifies the web, email and
 * phone fields in the skin's link color, and builds a progress dialog and an ActivityUpdateChecker
 * on the work looper. The checker writes updateUrl and updateContent into this activity and posts
 * a result code to handler, an ActivityUpdateHandler, which dismisses progressDialog2 and reacts
 * to the code. The lifecycle methods hide or show the mini lyric overlay by broadcast.
 */
package com.zaltatro.android.app.about;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.dialog.DialogBuilder;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

public class AboutActivity extends AbsBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        CommonUtils.prepareActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        // The P2P build uses a different header string; both take the version name as the format
        // argument and are parsed as HTML.
        if (!CommonUtils.isP2pVersion())
            ((TextView) findViewById(R.id.about_head)).setText(Html.fromHtml(getString(R.string.about_head, CommonUtils.getVersionName(this))));
        else
            ((TextView) findViewById(R.id.about_head)).setText(Html.fromHtml(getString(R.string.about_head_p2p, CommonUtils.getVersionName(this))));

        ((TextView) findViewById(R.id.about_foot)).setText(Html.fromHtml(getString(R.string.about_foot)));

        TextView url = (TextView) findViewById(R.id.about_url);
        TextView email2 = (TextView) findViewById(R.id.about_email2);
        TextView telephone = (TextView) findViewById(R.id.about_telephone);

        // setLinkTextColor only colors link spans, which Linkify adds below; all four fields use
        // the same skin color.
        url.setLinkTextColor(SkinManager.getMaxTextColor());
        ((TextView) findViewById(R.id.about_email1)).setLinkTextColor(SkinManager.getMaxTextColor());
        email2.setLinkTextColor(SkinManager.getMaxTextColor());
        telephone.setLinkTextColor(SkinManager.getMaxTextColor());

        url.setText(R.string.about_url);
        Linkify.addLinks(url, Linkify.WEB_URLS);
        email2.setText(R.string.about_email2);
        Linkify.addLinks(email2, Linkify.EMAIL_ADDRESSES);
        // about_email1 keeps the text its layout gives it and only gets links here, while the
        // other three fields have their text set first.
        Linkify.addLinks((TextView) findViewById(R.id.about_email1), Linkify.EMAIL_ADDRESSES);
        telephone.setText(R.string.about_telephone);
        Linkify.addLinks(telephone, Linkify.PHONE_NUMBERS);

        // About_Title
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.pop_menu_help_update);
        findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
        closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
        closeButton.setOnClickListener(new ActivityCloseListener(this));
        // ActivityUpdateHandler dismisses this dialog on every result message, including codes it
        // has no case for.
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage(getString(R.string.update_wait_info));
        // The checker's handleMessage, which does the network request, runs on the thread of the
        // looper from getWorkLooper and reports back through handler.
        updateChecker = new ActivityUpdateChecker(this, getWorkLooper());
    }

    ProgressDialog progressDialog2;

    /**
     * Id 0 builds the update confirm dialog, with updateContent as its message,
     * UpdateNowClickListener on the positive button and DismissClickListener on the negative one.
     * The framework caches dialogs made through onCreateDialog per id, so later shows of id 0 keep
     * the text from the first creation.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {
            case 0:
                View confirmbox = getLayoutInflater().inflate(R.layout.common_confirm_dialog, null);
                TextView confirmMessage = (TextView) confirmbox.findViewById(R.id.confirm_msg);
                confirmMessage.setText(updateContent);
                dialog = new DialogBuilder(this).setTitle(R.string.update_tips).setView(confirmbox)
                        .setIcon(R.drawable.stat_notify_musicplayer).setPositiveButton(R.string.update_now, new UpdateNowClickListener(this))
                        .setNegativeButton(R.string.update_later, new DismissClickListener(this))
                        .create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    private ImageView closeButton;
    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, and
     * activities are constructed on the main thread, so results are handled where dialogs and
     * toasts may be touched.
     */
    Handler handler = new ActivityUpdateHandler(this);
    /**
     * updateUrl and updateContent are written by ActivityUpdateChecker before it sends its result
     * message, and are read by ActivityUpdateHandler and onCreateDialog.
     */
    String updateUrl;
    String updateContent;
    private ActivityUpdateChecker updateChecker;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (AppSettings.getInstance().isDesktopLyric())
            sendBroadcast(new Intent("com.zaltatro.android.music.hideminilyric"));
        // Drops pending result messages so none reaches ActivityUpdateHandler after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onResume()
    {
        // Hides the mini lyric on every resume, regardless of the desktop lyric setting; onStop
        // shows it again only when that setting is on.
        sendBroadcast(new Intent("com.zaltatro.android.music.hideminilyric"));
        super.onResume();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        if (AppSettings.getInstance().isDesktopLyric())
            sendBroadcast(new Intent("com.zaltatro.android.music.showminilyric"));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Any exception from starting the activity, such as no app handling the intent, is caught
        // and a fixed toast is shown instead.
        try
        {
            super.startActivityForResult(intent, requestCode);
        }
        catch (Exception e)
        {
            showToast("本功能暂时不能使用哦");
        }
    }


}
