/*
 * Activity base that owns optional title-bar and list helpers and drives them through the
 * activity's lifecycle. Subclasses create helpers with the init or attach methods, then call
 * setupDelegates once their views exist. Skin refreshes repaint whichever helpers exist. Each
 * launch chooses an open transition by checking the target's type, and finish plays the close
 * transition.
 */
package com.zaltatro.android.common.delegate;

import android.content.Intent;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.tv.android.R;

public class DelegateActivity extends AbsBaseActivity {

    private TitleBarDelegate pageDelegate;
    
    private ListDelegate listDelegate;
    
    public void initPageDelegate() {
        pageDelegate = new TitleBarDelegate(this);
    }
    
    /**
     * This replaces any title delegate made by initPageDelegate, and the new one also receives the
     * menu callback.
     */
    public void attachPageDelegate(MenuCallback callback) {
        pageDelegate = new TitleBarDelegate(this, callback);
    }
    
    public TitleBarDelegate getTitleDelegate() {
        return pageDelegate;
    }
    
    public void initListDelegate(ListEventListener statusHandler) {
        listDelegate = new ListDelegate(this, statusHandler);
    }
    
    public ListDelegate getListDelegate() {
        return listDelegate;
    }

    /**
     * Call this after the init methods and once the content views exist; any helper that was never
     * created is skipped.
     */
    public void setupDelegates() {
        if (pageDelegate != null) {
            pageDelegate.bindViews();
        }
        if (listDelegate != null) {
            listDelegate.setupListView();
        }
    }

    /**
     * The base skin refresh runs first, then the title bar background is restored and the list
     * adapter is refreshed.
     */
    @Override
    protected void refreshSkinFragments() {
        super.refreshSkinFragments();
        if (pageDelegate != null) {
            pageDelegate.restoreTitleBarBackground();
        }
        if (listDelegate != null) {
            listDelegate.refreshAdapter();
        }
    }

    /**
     * The target's type is found by loading its class and building a throwaway instance with the
     * no-argument constructor. An implicit intent with a null component, a missing class, or an
     * exception from the constructor all land in the catch and count as not a dialog, so the open
     * animation plays. The override comes after super.startActivity because the platform applies a
     * transition override only right after the launch call.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        
        // dialog-style activities are started without the open transition
        boolean isDialogAcivity = false;
        try {
            Class activityClass = getClassLoader()
                    .loadClass(intent.getComponent().getClassName());
            Object activityInstance = activityClass.newInstance();
            if (activityInstance instanceof BaseDialogActivity) {
                isDialogAcivity = true;
            } else {
                isDialogAcivity = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDialogAcivity = false;
        }
        if (!isDialogAcivity) {
            getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }
    
    /**
     * This uses the same type check and transition as startActivity, for launches that return a
     * result.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        
        boolean isDialogAcivity = false;
        try {
            Class activityClass = getClassLoader()
                    .loadClass(intent.getComponent().getClassName());
            Object activityInstance = activityClass.newInstance();
            if (activityInstance instanceof BaseDialogActivity) {
                isDialogAcivity = true;
            } else {
                isDialogAcivity = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDialogAcivity = false;
        }
        if (!isDialogAcivity) {
            getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }
    
    /**
     * The close animation is set after super.finish, which is where the platform expects the
     * override for the exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
    
}
