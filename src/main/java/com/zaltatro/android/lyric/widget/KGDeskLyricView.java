/*
 * Desk lyric view whose colours and text size come from the app settings, while only the line
 * spacing is read from the layout's styled attributes. Both shorter constructors reach the
 * three-argument one through this(...), which loads every value before calling initLyric so the
 * base view is built with them. setBackgroundColor later replaces the not-yet-sung colour and runs
 * initLyric again.
 */
package com.zaltatro.android.lyric.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zaltatro.android.StyleableIds;
import com.zaltatro.framework.lyric.DeskLyricView;
import com.zaltatro.tv.android.R;

public class KGDeskLyricView extends DeskLyricView
{
    /**
     * Kept so that loadTextSize can reach the resources during construction.
     */
    private Context        context;
    private TypedArray     styledAttributes;

    public KGDeskLyricView(Context context)
    {
        this(context, null);
    }

    public KGDeskLyricView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public KGDeskLyricView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        // Read through lyricViewAttrs; the array is recycled a few lines below, so it must not be
        // read after the constructor returns.
        styledAttributes = context.obtainStyledAttributes(attrs,
                StyleableIds.lyricViewAttrs);
        frontColor = getFrontColor();
        backgroundColor = getBackgroundColor();
        textSize = loadTextSize();
        // Index 3 of lyricViewAttrs as a pixel size, falling back to 3 when the layout does not
        // set it.
        lineSpacing = styledAttributes.getDimensionPixelSize(3, 3);
        styledAttributes.recycle();
        // Runs last so the base view starts from the colours, size and spacing assigned just
        // above.
        initLyric();
    }

    /**
     * 获取前景色 （已高亮文字颜色）
     */
    private int getFrontColor()
    {
        return com.zaltatro.framework.setting.operator.AppSettings
                .getInstance().getLyricDeskFrontColor();
    }

    /**
     * 获取背景色 （未高亮文字颜色）
     */
    private int getBackgroundColor()
    {
        return com.zaltatro.framework.setting.operator.AppSettings
                .getInstance().getLyricDeskBackgroundColor();
    }

    /**
     * The desk lyrics have no background: this colour is the one of the lyrics not yet sung, as
     * the colour settings of the mini lyric widget store it.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        backgroundColor = color;
        // Rebuilt so that the new colour is used from the next draw on.
        initLyric();
    }

    private float loadTextSize()
    {
        // Only the first entry of the integer array is used, widened to float.
        float defaultTextSize = context.getResources().getIntArray(
                R.array.minilyr_text_size_default_value)[0];
        // A stored size of exactly 0 counts as unset. The default is written back to the settings,
        // so this read, the return below and any later read all get it.
        if (com.zaltatro.framework.setting.operator.AppSettings.getInstance()
                .getLyricDeskTextSize() == 0.0f)
        {
            com.zaltatro.framework.setting.operator.AppSettings.getInstance()
                    .setLyricDeskTextSize(defaultTextSize);
        }
        return com.zaltatro.framework.setting.operator.AppSettings.getInstance()
                .getLyricDeskTextSize();
    }
}
