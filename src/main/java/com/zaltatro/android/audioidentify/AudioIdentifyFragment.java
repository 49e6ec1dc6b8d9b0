/*
 * Hosts the listening screen for audio identification. onActivityCreated pauses any playing music
 * and creates the refresh handler and a RecognizeController that reports to IdentifyCallback. It
 * then wires the views and registers for connectivity changes. The three show methods switch
 * between the initial, identifying and network-error layouts. Destroying the view or pressing back
 * cancels the recorder.
 */
package com.zaltatro.android.audioidentify;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.zaltatro.android.audioidentify.view.CircleWaveView;
import com.zaltatro.android.audioidentify.view.SineWaveView;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.framework.recognize.RecognizeController;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

public class AudioIdentifyFragment extends DelegateFragment {
    boolean recording = true;
    /**
     * WaveClickListener calls stop on this recorder, while onDestroyView and the back key cancel
     * it.
     */
    RecognizeController recorder;
    private ImageButton initIcon;
    CircleWaveView circleWaveView;
    SineWaveView sineWaveView;
    Button stopButton;
    private Button startButton;
    private NetworkChangeReceiver networkReceiver;
    IdentifyRefreshHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_identify_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        skinEnabled = false;
        super.onActivityCreated(savedInstanceState);
        initDelegate();
        if (ServiceUtil.isPlaying())
            ServiceUtil.pausePlayback();
        // The handler must exist before initViews, because initViews ends by sending it message 0.
        handler = new IdentifyRefreshHandler(this);
        recorder = new RecognizeController(new IdentifyCallback(this));
        initViews();
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter netfilter = new IntentFilter();
        netfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The network receiver registered here is unregistered in onDestroyView.
        registerReceiverWithFilter(networkReceiver, netfilter);
    }

    private void initDelegate() {
        attachPageDelegate((MenuCallback) null);
        setupDelegates();
    }

    private void initViews() {
        getTitleDelegate().setTitle(R.string.title_audio_identify);
        getTitleDelegate().setMenuVisible(false);

        sineWaveView = (SineWaveView) findView(R.id.id_sine_wave);
        sineWaveView.setOnClickListener(new WaveClickListener(this));

        initIcon = (ImageButton) findView(R.id.id_init_icon);
        initIcon.setOnClickListener(new StartIdentifyClickListener(this));

        circleWaveView = (CircleWaveView) findView(R.id.id_circle_first);

        stopButton = (Button) findView(R.id.btn_stop);
        stopButton.setOnClickListener(new StopIdentifyClickListener(this));
        startButton = (Button) findView(R.id.btn_start);
        startButton.setOnClickListener(new RetryIdentifyClickListener(this));
        ((ImageButton) findView(R.id.btn_net_start)).setOnClickListener(new NetworkCheckIdentifyClickListener(this));
        // Message 0 is queued only after all views and listeners are bound.
        handler.sendEmptyMessage(0);
    }

    /**
     * Each show method makes exactly one of the three layouts VISIBLE and sets the other two to
     * GONE.
     */
    final void showInitLayout() {
        findView(R.id.layout_audio_init).setVisibility(View.VISIBLE);
        findView(R.id.layout_audio_identifying).setVisibility(View.GONE);
        findView(R.id.layout_audio_net_error).setVisibility(View.GONE);
    }

    final void showIdentifyingLayout() {
        findView(R.id.layout_audio_init).setVisibility(View.GONE);
        findView(R.id.layout_audio_identifying).setVisibility(View.VISIBLE);
        findView(R.id.layout_audio_net_error).setVisibility(View.GONE);
    }

    final void showNetErrorLayout() {
        findView(R.id.layout_audio_init).setVisibility(View.GONE);
        findView(R.id.layout_audio_identifying).setVisibility(View.GONE);
        findView(R.id.layout_audio_net_error).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean canSwitchPage() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recorder.cancel();
        unregisterReceiverSafely(networkReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // MENU is consumed by returning true, without calling the base class.
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                // BACK first cancels recognition, then lets the base class handle the key.
                recorder.cancel();
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
