/*
 * Shows a numeric soft keyboard in a popup, made of a digit grid and a function row, each backed
 * by a KeyboardAdapter. Touch listeners append to inputBuffer and report keys to a static list of
 * KeyboardListeners, and KeyboardHandler carries out delayed dismiss and clear-all. create()
 * builds a new instance each time, while the listeners and keyGrid are static and shared across
 * instances.
 */
package com.zaltatro.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaltatro.tv.android.R;

import java.util.Iterator;
import java.util.Vector;

public class keyboard {
    /**
     * Shared with the touch listeners and KeyboardHandler, which append to it, delete from it and
     * clear it.
     */
    StringBuffer inputBuffer = new StringBuffer();
    /**
     * Indexed alongside keyChars. The -1 at index 0 makes that slot blank, so it is never tagged
     * and ignores touches.
     */
    private int[] keyIcons = new int[]{
            -1,
            R.drawable.key_default_2,
            R.drawable.key_default_3,
            R.drawable.key_default_4,
            R.drawable.key_default_5,
            R.drawable.key_default_6,
            R.drawable.key_default_7,
            R.drawable.key_default_8,
            R.drawable.key_default_9,
    };
    private char[] keyChars = new char[]{
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
    };
    /**
     * Function row in order: delete, zero and exit. FunctionTouchListener dispatches on these
     * positions, and the -1 in the middle leaves that slot untagged.
     */
    private int[] funcIcons = new int[]{
            R.drawable.key_default_del,
            -1,
            R.drawable.key_default_exit,
    };
    private char[] funcChars = new char[]{
            'd',
            '0',
            'e',
    };
    /**
     * Created during field initialisation, so it binds to the Looper of the thread that calls
     * create().
     */
    Handler handler = new KeyboardHandler(this);
    View.OnTouchListener keyTouchListener = new DigitTouchListener(this);
    View.OnTouchListener funcTouchListener = new FunctionTouchListener(this);
    private static keyboard instance;
    /**
     * Static, so listeners outlive each keyboard built by create(); remove them with
     * removeListener() when their owner is destroyed.
     */
    private static Vector<KeyboardListener> listeners = new Vector();
    private LayoutInflater inflater;
    private Context context;
    final View rootView;
    private LinearLayout container;
    KeyboardAdapter keyAdapter;
    private KeyboardAdapter funcAdapter;
    private static GridView keyGrid;
    private GridView funcGrid;
    private PopupWindow popup;

    private keyboard(Context context) {
        if ((context instanceof Activity)) {
            this.inflater = ((Activity) context).getLayoutInflater();
        } else {
            this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        }
        this.context = context;
        this.rootView = this.inflater.inflate(R.layout.keyboard, null);
        this.container = ((LinearLayout) this.rootView.findViewById(R.id.keyboard));
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        this.keyAdapter = new KeyboardAdapter(this, context, this.keyIcons, this.keyChars, this.keyTouchListener);
        // Static, so each construction repoints it at the newest keyboard's grid.
        keyGrid = (GridView) this.rootView.findViewById(R.id.gridview_softkeyboard);
        keyGrid.setAdapter(this.keyAdapter);
        // A transparent selector hides the grid's default highlight, leaving pressed feedback to
        // the key views.
        keyGrid.setSelector(new ColorDrawable(0));
        this.funcAdapter = new KeyboardAdapter(this, context, this.funcIcons, this.funcChars, this.funcTouchListener);
        this.funcGrid = ((GridView) this.rootView.findViewById(R.id.gridview_btn));
        this.funcGrid.setAdapter(this.funcAdapter);
        this.funcGrid.setSelector(new ColorDrawable(0));
        // Full width and wrap-content height, and outside touches are not blocked.
        this.popup = new PopupWindow(this.rootView, -1, -2);
        this.popup.setOutsideTouchable(true);
    }

    /**
     * Replaces the previous instance without dismissing it.
     */
    public static keyboard create(Context context) {
        instance = new keyboard(context);
        return instance;
    }

    public void show(View parent, int gravity, int x, int y) {
        this.popup.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        // Listeners receive onDismiss only when the popup was actually showing.
        if ((this.popup != null) && (this.popup.isShowing())) {
            this.popup.dismiss();
            notifyDismiss();
        }
    }

    public static synchronized void addListener(KeyboardListener listener) {
        // Null listeners are rejected and duplicates are ignored, so each listener is notified
        // once per event.
        if (listener == null) {
            throw new NullPointerException();
        }
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Unregisters a listener; call this when the screen that added it is destroyed.
     */
    public static synchronized void removeListener(KeyboardListener listener) {
        // Passing null or an unregistered listener is a no-op here, unlike
        // EditModeFooter.removeListener, which throws on null.
        listeners.removeElement(listener);
    }

    /**
     * Iterates the Vector with a fail-fast iterator, so a listener must not add or remove
     * listeners from inside its callback.
     */
    void notifyKeyInput(char key) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((KeyboardListener) iterator.next()).onKeyInput(key);
        }
    }

    final void notifyKeyReset(char key) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((KeyboardListener) iterator.next()).onKeyReset(key);
        }
    }

    private void notifyDismiss() {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((KeyboardListener) iterator.next()).onDismiss();
        }
    }
}
