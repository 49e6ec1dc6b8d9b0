/*
 * Posted on the UI thread after a failed user search: it shows the refresh bar, then the
 * fragment's result area.
 */
package com.zaltatro.android.netmusic.search;

class UserSearchFailureTask implements Runnable {
    final UserSearchTab owner;

    UserSearchFailureTask(UserSearchTab usersearchtab) {
        owner = usersearchtab;
    }

    @Override
    public void run() {
        owner.showRefreshBar();
        owner.fragment.showSearchResult();
    }
}
