/*
 * Manages a shared title bar for either a fragment or an activity host: title text, background,
 * and optional back, menu, search, MV, edit, OK and custom buttons, all routed through one
 * onClick. Each button's intended visibility is kept in a boolean, so it can be set before or
 * after bindViews. Setters store the flag and update the view if it is already bound, and
 * bindViews applies the stored flags when it looks the views up. The menu button rebuilds a Menu
 * through MenuCallback on every click and copies it into a TitleMenuPopup, whose item clicks
 * TitleBarMenuListener sends back to the same callback.
 */
package com.zaltatro.android.common.delegate;

import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.NavigationJumps;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.PopupMenuItem;
import com.zaltatro.android.common.widget.TitleMenuPopup;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.statistics.report.ExitFragmentStatEvent;
import com.zaltatro.tv.android.R;

/**
 * 标题栏 Delegate：标题文字及后退、菜单、搜索、MV、编辑、确定和自定义按钮。
 */
public class TitleBarDelegate extends DelegateHost implements View.OnClickListener {

    /**
     * Package-private so TitleBarMenuListener can read it at click time; a later setMenuCallback
     * therefore also affects popup item clicks.
     */
    MenuCallback menuCallback;

    /**
     * These flags remember the requested visibility for views that may not be bound yet. Only
     * initDefaults, the constructors, the matching setters and bindViews touch them.
     */
    private boolean searchVisible;
    private boolean backVisible;
    private boolean mvVisible;
    private boolean mvNotifyVisible;
    private boolean editVisible;
    private boolean okVisible;
    private boolean customVisible;
    private boolean customTextVisible;
    private ImageView mvNotifyIcon;
    private boolean menuVisible;
    /**
     * True after setTitleBarBackground. It makes restoreTitleBarBackground leave the custom colour
     * in place until resetTitleBarBackground clears it.
     */
    private boolean backgroundOverridden;
    private boolean shadowVisible;
    /**
     * Built in bindViews only when a menu button exists, then cleared and refilled on each menu
     * click.
     */
    private Menu menu;
    /**
     * A null listener makes its button click a no-op, with two exceptions: back falls back to
     * finishing the host, and search still opens search for a fragment host.
     */
    private OnBackClickListener backListener;
    private OnSearchClickListener searchListener;
    private OnMvClickListener mvListener;
    private OnEditClickListener editListener;
    private OnOkClickListener okListener;
    private OnCustomClickListener customListener;
    private OnCustomTextClickListener customTextListener;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton menuButton;
    private ImageButton searchButton;
    private ImageButton mvButton;
    private ImageButton editButton;
    private ImageButton okButton;
    private ImageButton customButton;
    private TextView customTextView;
    private View titleBar;
    private View titleShadow;
    private TitleMenuPopup popupMenu;

    /**
     * Unlike the setters below, this one does not change the back button's visibility, which
     * defaults to visible.
     */
    public void setBackListener(OnBackClickListener listener) { this.backListener = listener; }
    /**
     * Each of these setters also makes its button visible, so assigning a listener is enough to
     * show the button.
     */
    public void setMenuCallback(MenuCallback callback) { this.menuCallback = callback; setMenuVisible(true); }
    public void setMvListener(OnMvClickListener listener) { this.mvListener = listener; setMvVisible(true); }
    public void setOkListener(OnOkClickListener listener) { this.okListener = listener; setOkVisible(true); }
    public void setCustomListener(OnCustomClickListener listener) { this.customListener = listener; setCustomVisible(true); }
    public void setCustomTextListener(OnCustomTextClickListener listener) { this.customTextListener = listener; setCustomTextVisible(true); }

    public TitleBarDelegate(DelegateFragment fragment) {
        super(fragment);
        initDefaults();
    }

    /**
     * initDefaults resets menuVisible to false, so the callback check must come after it. A
     * non-null callback shows the menu button.
     */
    public TitleBarDelegate(DelegateFragment fragment, MenuCallback callback) {
        super(fragment);
        this.menuCallback = callback;
        initDefaults();
        if (callback != null) {
            this.menuVisible = true;
        }
    }

    public TitleBarDelegate(DelegateActivity activity) {
        super(activity);
        initDefaults();
    }

    public TitleBarDelegate(DelegateActivity activity, MenuCallback callback) {
        super(activity);
        this.menuCallback = callback;
        initDefaults();
        if (callback != null) {
            this.menuVisible = true;
        }
    }

    /**
     * By default back, search and shadow are shown; menu, MV, MV notify, edit, OK and both custom
     * buttons are hidden.
     */
    private void initDefaults() {
        this.menuVisible = false;
        this.backVisible = true;
        this.searchVisible = true;
        this.mvVisible = false;
        this.mvNotifyVisible = false;
        this.editVisible = false;
        this.okVisible = false;
        this.customVisible = false;
        this.customTextVisible = false;
        this.shadowVisible = true;
    }

    /**
     * Call after the host layout is in place. Every lookup tolerates a missing view, and each
     * found button gets this delegate as click listener plus the visibility from its stored flag.
     */
    public void bindViews() {
        titleBar = findHostView(R.id.common_title_bar);
        if (titleBar != null) {
            // This always applies the skin colour, even if setTitleBarBackground ran earlier. That
            // earlier call only set backgroundOverridden, because titleBar was still null.
            titleBar.setBackgroundResource(SkinUtils.getColorResId(getHostContext()));
        }

        titleText = (TextView) findHostView(R.id.common_title_bar_text);

        backButton = (ImageButton) findHostView(R.id.common_title_bar_btn_back);
        if (backButton != null) {
            // An activity host shows the close icon instead of the default back image; the click
            // still goes through the back branch of onClick.
            if (activityHost != null) {
                backButton.setImageResource(R.drawable.ic_common_title_bar_close);
            }
            backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
            backButton.setOnClickListener(this);
        }

        menuButton = (ImageButton) findHostView(R.id.common_title_bar_btn_menu);
        if (menuButton != null) {
            // The menu and popup exist only when the layout has a menu button, so onClick skips
            // the popup when menu is null.
            menu = CommonUtils.createMenu(getHostContext());
            popupMenu = new TitleMenuPopup(getHostContext(), new TitleBarMenuListener(this));
            menuButton.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            menuButton.setOnClickListener(this);
        }

        searchButton = (ImageButton) findHostView(R.id.common_title_bar_btn_search);
        if (searchButton != null) {
            searchButton.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
            searchButton.setOnClickListener(this);
        }

        mvButton = (ImageButton) findHostView(R.id.common_title_bar_btn_mv);
        if (mvButton != null) {
            mvButton.setVisibility(mvVisible ? View.VISIBLE : View.GONE);
            mvButton.setOnClickListener(this);
        }

        mvNotifyIcon = (ImageView) findHostView(R.id.common_title_bar_btn_mv_notify);
        if (mvNotifyIcon != null) {
            mvNotifyIcon.setVisibility(mvNotifyVisible ? View.VISIBLE : View.GONE);
        }

        editButton = (ImageButton) findHostView(R.id.common_title_bar_btn_edit);
        if (editButton != null) {
            editButton.setVisibility(editVisible ? View.VISIBLE : View.GONE);
            editButton.setOnClickListener(this);
        }

        okButton = (ImageButton) findHostView(R.id.common_title_bar_btn_ok);
        if (okButton != null) {
            okButton.setVisibility(okVisible ? View.VISIBLE : View.GONE);
            okButton.setOnClickListener(this);
        }

        customButton = (ImageButton) findHostView(R.id.common_title_bar_btn_custom);
        if (customButton != null) {
            customButton.setVisibility(customVisible ? View.VISIBLE : View.GONE);
            customButton.setOnClickListener(this);
        }

        customTextView = (TextView) findHostView(R.id.common_title_bar_txt_btn_custom);
        if (customTextView != null) {
            customTextView.setVisibility(customTextVisible ? View.VISIBLE : View.GONE);
            customTextView.setOnClickListener(this);
        }

        titleShadow = findHostView(R.id.common_titile_shadow);
        if (titleShadow != null) {
            titleShadow.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
        }
    }

    // ==================== 背景管理 ====================

    public void setTitleBarBackground(int colorRes) {
        // Marks the background as overridden so restoreTitleBarBackground will not replace this
        // colour.
        if (titleBar != null) {
            titleBar.setBackgroundResource(colorRes);
        }
        backgroundOverridden = true;
    }

    /**
     * Reapplies the skin colour unconditionally and clears the override flag.
     * restoreTitleBarBackground, by contrast, reapplies it only when no override is active.
     */
    public void resetTitleBarBackground() {
        if (titleBar != null) {
            titleBar.setBackgroundResource(SkinUtils.getColorResId(getHostContext()));
        }
        backgroundOverridden = false;
    }

    // ==================== 标题文字 ====================

    public void setTitle(CharSequence title) {
        // Title setters store nothing, so calling them before bindViews has no effect.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitle(int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    public void setTitleDrawables(int left, int right) {
        if (titleText != null) {
            // Both arguments are drawable resource ids placed left and right of the text. A 0
            // means no drawable on that side, as for top and bottom here.
            titleText.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
        }
    }

    /** 获取当前标题文字字符串。 */
    public String getTitle() {
        // Returns an empty string until bindViews has found the title view.
        return titleText != null ? titleText.getText().toString() : "";
    }

    // ==================== Visibility 控制 ====================

    public void setBackVisible(boolean visible) {
        this.backVisible = visible;
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Enabled state, like title visibility, is not stored, so bindViews does not reapply it.
     */
    public void setBackEnabled(boolean enabled) {
        if (backButton != null) {
            backButton.setEnabled(enabled);
        }
    }

    public void setMenuEnabled(boolean enabled) {
        if (menuButton != null) {
            menuButton.setEnabled(enabled);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (titleText != null) {
            // INVISIBLE rather than GONE keeps the title's layout space when it is hidden, unlike
            // the buttons.
            titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setMenuVisible(boolean visible) {
        this.menuVisible = visible;
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSearchVisible(boolean visible) {
        this.searchVisible = visible;
        if (searchButton != null) {
            searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        if (titleShadow != null) {
            titleShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMvVisible(boolean visible) {
        this.mvVisible = visible;
        if (mvButton != null) {
            mvButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMvNotifyVisible(boolean visible) {
        this.mvNotifyVisible = visible;
        if (mvNotifyIcon != null) {
            mvNotifyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOkVisible(boolean visible) {
        this.okVisible = visible;
        if (okButton != null) {
            okButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCustomVisible(boolean visible) {
        this.customVisible = visible;
        if (customButton != null) {
            customButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Icon and custom text are applied only to an already bound view and are not reapplied later.
     */
    public void setCustomIcon(int resId) {
        if (customButton != null) {
            customButton.setImageResource(resId);
        }
    }

    /**
     * 返回自定义按钮（R.id.common_title_bar_btn_custom）的 View。
     */
    public View getCustomView() {
        // Null before bindViews or when the layout lacks this button.
        return customButton;
    }

    public void setCustomTextVisible(boolean visible) {
        this.customTextVisible = visible;
        if (customTextView != null) {
            customTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCustomText(int resId) {
        if (customTextView != null) {
            customTextView.setText(resId);
        }
    }

    /**
     * Reapplies the skin colour unless a custom background is active; does nothing before
     * bindViews.
     */
    public void restoreTitleBarBackground() {
        if (!backgroundOverridden && titleBar != null) {
            titleBar.setBackgroundResource(SkinUtils.getColorResId(getHostContext()));
        }
    }

    // ==================== 点击事件 ====================

    @Override
    public void onClick(View v) {
        // Every button and the custom text view found in bindViews register this as listener, so
        // all their clicks arrive here.
        switch (v.getId()) {
            case R.id.common_title_bar_btn_back:
                // The exit statistic is reported before any handling, whether or not a back
                // listener is set. A set listener replaces the default. Otherwise a fragment host
                // finishes its fragment, and an activity host hides the soft keyboard before
                // finishing.
                ExitFragmentStatEvent.reportExitFragment(1);
                if (backListener != null) {
                    backListener.onClick(v);
                } else if (fragmentHost != null) {
                    fragmentHost.finishFragment(true);
                } else if (activityHost != null) {
                    activityHost.hideSoftInput();
                    activityHost.finish();
                }
                break;
            case R.id.common_title_bar_btn_ok:
                if (okListener != null) {
                    okListener.onClick(v);
                }
                break;
            case R.id.common_title_bar_btn_edit:
                if (editListener != null) {
                    editListener.onClick(v);
                }
                break;
            case R.id.common_title_bar_btn_mv:
                if (mvListener != null) {
                    mvListener.onClick(v);
                }
                break;
            case R.id.common_title_bar_btn_custom:
                if (customListener != null) {
                    customListener.onClick(v);
                }
                break;
            case R.id.common_title_bar_txt_btn_custom:
                if (customTextListener != null) {
                    customTextListener.onClick(v);
                }
                break;
            case R.id.common_title_bar_btn_search:
                // The listener is notified first but does not replace navigation: a fragment host
                // opens search either way.
                if (searchListener != null) {
                    searchListener.onClick(v);
                }
                if (fragmentHost != null) {
                    NavigationJumps.openSearch(fragmentHost);
                }
                break;
            case R.id.common_title_bar_btn_menu:
                // onMenuOpen fires even when the menu was never built.
                if (menuCallback != null) {
                    menuCallback.onMenuOpen(v);
                }
                if (menu != null) {
                    // The menu is cleared and refilled on every click, so onCreateMenu starts from
                    // an empty menu each time. The popup shows only if at least one item was
                    // added. For example, two added items become two PopupMenuItem copies in the
                    // same order, and the popup is then shown for the clicked button.
                    menu.clear();
                    if (menuCallback != null) {
                        menuCallback.onCreateMenu(menu);
                    }
                    if (menu.size() > 0) {
                        int menuSize = menu.size();
                        popupMenu.clearItems();
                        for (int i = 0; i < menuSize; i++) {
                            popupMenu.addItem(new PopupMenuItem(menu.getItem(i)));
                        }
                        popupMenu.show(v);
                    }
                }
                break;
        }
    }

}
