/*
 * Minimal DelegateFragment that only inflates the singer type layout into its container without
 * attaching it, and sets up no views, delegates or handlers.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

public class TestFragment extends DelegateFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
            return inflater
            .inflate(R.layout.singer_type_activity, container, false);
    }
}
