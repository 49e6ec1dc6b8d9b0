/*
 * Shows a singer's introduction: the title argument, with a prefix, goes to the title bar and the
 * "detail" argument to the text view. Once the activity exists, it creates an avatar download
 * manager with SingerInfoImageCallback, starts SingerInfoReportHandler on the handler looper with
 * message 0, and listens for the update-introduction broadcast. onDestroyView drops both handlers'
 * pending messages, unregisters the receiver and recycles any cover bitmap still held through
 * bitmapRef.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.framework.avatar2.AvatarDownloadListener;
import com.zaltatro.framework.avatar2.AvatarDownloadManager;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

public class SingerInfoDetailFragment extends DelegateFragment {
    Animation fadeInAnimation;
    /**
     * Handler on the main thread; its queue is cleared in onDestroyView, so nothing queued runs
     * after the view is gone.
     */
    Handler uiHandler = new SingerInfoImageHandler(this);

    ImageView coverImage;
    private AvatarDownloadListener dataListener = new SingerInfoImageCallback(this);
    String detail;
    TextView detailView;
    /**
     * Weak reference to the cover bitmap, recycled in onDestroyView if it has not been collected
     * yet.
     */
    WeakReference bitmapRef;
    AvatarDownloadManager avatarManager;
    private final int version = 1;
    private SingerInfoReportHandler reportHandler;
    String title;
    private BroadcastReceiver updateReceiver = new SingerIntroduceReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeInAnimation = AnimationUtils.loadAnimation(getBaseActivity().getApplicationContext(), R.anim.fade_in);
        // Overrides the animation resource's length with one second (1000 ms).
        fadeInAnimation.setDuration(1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.singer_info_detail_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        coverImage = (ImageView) view.findViewById(R.id.detail_imageview);
        detailView = (TextView) view.findViewById(R.id.detail_text);
        detail = getArguments().getString("detail");
        title = getArguments().getString("title_key");
        getTitleDelegate().setTitle((CharSequence) ("歌手" + title));
        detailView.setText(detail);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        avatarManager = new AvatarDownloadManager(getBaseActivity());
        avatarManager.setListener(dataListener);
        reportHandler = new SingerInfoReportHandler(this, getHandlerLooper());
        // Message 0 is posted once the manager and listener are set, so the handler's work can use
        // avatarManager.
        reportHandler.sendEmptyMessage(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.update_singer_introduce");
        registerReceiverWithFilter(updateReceiver, filter);
    }

    private void setupViews() {
        initPageDelegate();
        setupDelegates();
    }

    @Override
    public void onDestroyView() {
        // Queued work is dropped before the view goes away, so no handler touches views after
        // onDestroyView.
        reportHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if(updateReceiver != null)unregisterReceiverSafely(updateReceiver);
        if(bitmapRef != null)
        {
            Bitmap bitmap = (Bitmap)bitmapRef.get();
            // get() may return null when the bitmap was already collected; only a live bitmap is
            // recycled.
            if(bitmap != null)bitmap.recycle();
        }
        super.onDestroyView();
    }

    /**
     * Avatar edge length in pixels, from the avatar_size dimension.
     */
    final int getAvatarSize()
    {
        return getBaseActivity().getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }
}
