package com.zaltatro.android.apprecommand;

import android.os.Bundle;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.tv.android.R;

/**
 * The games page (an Activity despite its name). It works as GameFragment does, with the same
 * "android" bridge and query, on the market_url page; the extra "outer_url" opens another page.
 */
public class MarketFragment extends GameFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleDelegate().setTitle(R.string.navigation_games);
    }

    @Override
    String getPageUrl() {
        return ServerConfig.getInstance().getMarketUrl();
    }
}
