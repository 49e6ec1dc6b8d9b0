/*
 * An example ViewPager page. onActivityCreated creates a UI handler and a loader handler on
 * getHandlerLooper(), sends each one message 1, and registers a receiver for ACTION_TEST, which
 * onDestroyView unregisters. The send methods rely on onActivityCreated having run, since both
 * handlers are null until then.
 */
package com.zaltatro.android.app;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

/**
 * 每一屏的示例Fragment，作为ViewPager的一页使用。
 */
public class SampleFragment extends ViewPagerFrameworkFragment {
    static final String sampleClassName = SampleFragment.class.getName();// 获取Fragment的全路径

    // 用于加载分页数据的Handler
    SampleLooperMessageHandler loadHandler;

    // 这个Handler用于处理UI事件
    SampleMessageHandler pageHandler;

    // 获取提示显示的广播
    TestActionReceiver actionReceiver;

    /**
     * 说明：显示或隐藏分页视图
     * @param visible 当前分页是否显示
     */
    public void setViewCreated(boolean visible) {
        // Call only while the view exists; before onCreateView or after the view is destroyed,
        // getView() returns null.
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 说明：示例——发消息去执行UI动作
     */
    public void sendPageMessage() {
        // Throws if called before onActivityCreated, while pageHandler is still null.
        pageHandler.obtainMessage(1).sendToTarget();
    }
    
    /**
     * 说明：示例——发消息去执行后台工作
     */
    public void sendLoadMessage() {
    	loadHandler.obtainMessage(1).sendToTarget();
    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 创建用于显示页面UI的Handler，然后发消息
        pageHandler = new SampleMessageHandler(this);
        pageHandler.sendEmptyMessage(1);
        // 创建用于加载分页数据的Handler，然后发消息
        loadHandler = new SampleLooperMessageHandler(getHandlerLooper(), this);
        // loadHandler runs on getHandlerLooper(), so message 1 is processed there, not on the
        // thread that sent it.
        loadHandler.sendEmptyMessage(1);

        // 通过命令行adb shell am broadcast -a com.zaltatro.android.ACTION_TEST可以看到效果。
        actionReceiver = new TestActionReceiver(this);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.zaltatro.android.ACTION_TEST");
        registerReceiverWithFilter(actionReceiver, actionFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unregisterReceiverSafely(actionReceiver);
    }
}
