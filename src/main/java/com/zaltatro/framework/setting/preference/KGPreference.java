/*
 * A settings row that adds a second small summary line and an optional icon beside its text. The
 * public setters only store state in fields, and onBindView reads those fields each time the row's
 * view is bound. showIcon and hideIcon call notifyChanged, so icon changes are pushed to the
 * display. setSubSummary does not, so new text appears only on a later bind.
 */
package com.zaltatro.framework.setting.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.tv.android.R;

/**
 * 自定义主要 Preference
 * 该类提供另外一行小字的总体描述 Subsummary
 */
public class KGPreference extends Preference {
    /**
     * Kept so onBindView can resolve the transparent color resource.
     */
    private Context mContext;

    //是否显示图标
    private boolean isIconShow = false;
    //总体描述的子描述
    private String mSubSummary = "";

    //需要显示的图标 id
    private int mIconId;

    //////////////////初始化相关的处理////////////////

    public KGPreference(Context context) {
        super(context);
        mContext = context;
        // Each constructor installs the same widget layout, so the row looks the same however it
        // is created.
        setWidgetLayoutResource(R.layout.preference_widget_common);

    }

    public KGPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setWidgetLayoutResource(R.layout.preference_widget_common);
    }

    public KGPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setWidgetLayoutResource(R.layout.preference_widget_common);
    }


    //////////////////重写绑定视图方法//////////////////
    /**
     * 重写该方法时给 summary 和 sub_summary 设置相应的字体颜色
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Despite its name, this holds the summary view. If that view is missing, recoloring is
        // skipped.
        TextView title = (TextView) view.findViewById(android.R.id.summary);
        //根据 key 值来查看是否为属于文件夹设置项，只有是文件下载设置项才显示总体描述
        if (title != null) {
            // Putting the literal first means a null key takes the transparent branch instead of
            // throwing.
            if ("DOWNLOADED_FOLDER".equals(getKey())) {
                title.setTextColor(SkinManager.getMinTextColor());
            } else
                title.setTextColor(mContext.getResources().getColor(R.color.transparent));
        }

        TextView sub_summary = (TextView) view.findViewById(R.id.sub_summary);
        if (sub_summary != null) {
            // An empty string is the default and means no sub-summary. The view's old text stays
            // but is colored transparent.
            if (!mSubSummary.equals("")) {
                sub_summary.setTextColor(SkinManager.getMinTextColor());
                sub_summary.setText(mSubSummary);
            } else
                sub_summary.setTextColor(mContext.getResources().getColor(R.color
                        .transparent));
        }

        ImageView img = (ImageView) view.findViewById(R.id.next_to_text_icon);
        if (isIconShow) {
            img.setImageResource(mIconId);
            img.setVisibility(View.VISIBLE);
        } else
            img.setVisibility(View.GONE);

    }

    //////////////////对外接口的声明/////////////////////
    /**
     * 设置要显示的图标图片
     */
    public void showIcon(int iconId) {
        mIconId = iconId;
        isIconShow = true;
        // Without this call, the icon change would wait for the next bind.
        notifyChanged();

    }

    /**
     * 隐藏图标
     */
    public void hideIcon() {
        // mIconId is left as is; a later showIcon overwrites it anyway.
        isIconShow = false;
        notifyChanged();
    }

    /**
     * 设置总体描述子串
     */
    public void setSubSummary(String subSummary) {
        mSubSummary = subSummary;
    }

}
