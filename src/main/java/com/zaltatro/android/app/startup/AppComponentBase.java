/*
 * Base class for Lifecycle startup components: it keeps the application given to its constructor
 * and hands it out from getContext() as a plain Context.
 */
package com.zaltatro.android.app.startup;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;

/**
 * 持有 Application 引用的启动组件基类。
 */
public abstract class AppComponentBase implements Lifecycle {
    private KugouApplication application;
    
    public AppComponentBase(KugouApplication application) {
        this.application = application;
    }

	public Context getContext() {
        return application;
    }
}
