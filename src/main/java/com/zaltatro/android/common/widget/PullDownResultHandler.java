/*
 * Hands a loaded page to the data source's updateItem, maps the returned status code to footer and
 * list states, and then asks the data source to refresh.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Message;

class PullDownResultHandler extends Handler {
    final PullDownListView listView;
    
    PullDownResultHandler(PullDownListView listview) {
        super();
        listView = listview;
    }

    @Override
    public void handleMessage(Message message) {
        Object data = message.obj;
        int state = listView.pageDownListener.updateItem(listView.page, listView.pageSize, data);
        listView.hideLoadingFooter();
        // Codes 0 to 4 and 6 step page back by one so the same page is fetched next time. Code 5
        // keeps the advanced page and requests more. Other codes only leave the footer hidden.
        switch (state) {
        case 0: // '\0'
        case 1: // '\001'
            listView.page--;
            listView.showLoadingFooter();
            listView.showNetworkErrorState();
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            listView.page--;
            listView.showLoadingFooter();
            listView.showEmptyState();
            break;

        case 6: // '\006'
            listView.page--;
            break;

        case 5: // '\005'
            listView.showLoadingFooter();
            listView.getMoreGoods();
            break;
        }
        // Runs for every code, including ones the switch does not handle.
        listView.pageDownListener.notifyDataChanged();
    }
}
