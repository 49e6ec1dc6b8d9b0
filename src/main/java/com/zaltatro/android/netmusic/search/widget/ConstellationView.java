/*
 * Shows five hot-word circles joined by lines, and each circle reports its keyword to a
 * TitleClickListener when tapped. setTitles fills the five items and reshuffles indexOrder, which
 * decides which item goes into each of five fixed slots. onLayout picks one of two slot patterns
 * by type. After the children are drawn, dispatchDraw draws the edges slot1–slot0, slot2–slot0,
 * slot2–slot3 and slot4–slot3, a chain through all five slots. setPointsCorlor rebuilds every ring
 * background and the line paint from one RGB colour.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.StyleableIds;
import com.zaltatro.android.common.widget.shape.RingShape;
import com.zaltatro.framework.common.utils.DrawableCache;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.tv.android.R;

public class ConstellationView extends RelativeLayout {

    /**
     * Package-private so TagClickListener can read it; null means taps do nothing.
     */
    TitleClickListener clickListener;
    /**
     * Indexed by each item view's tag; TagClickListener looks up the tapped keyword here.
     */
    ItemHolder[] items;
    /**
     * The full-opacity ARGB colour for the small inner ring.
     */
    private String activeColor = "#FF259EF7";
    /**
     * The same RGB at 0x4C alpha, about 30% opacity, used for the outer rings and the connecting
     * lines.
     */
    private String lineColor = "#4C259EF7";
    private Paint linePaint = new Paint();
    /**
     * A permutation of 0..4 in which position k names the item in slot k; layout and drawLines
     * both need it set.
     */
    private int[] indexOrder;
    /**
     * 0 selects layoutStyleOne; any other value selects layoutStyleTwo.
     */
    private int type = 0;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * One seventh of the configured radius; item radii are multiples of it.
     */
    private int radius;
    private int halfItemWidth;

    public ConstellationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstellationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int defaultValue = getResources().getDimensionPixelSize(R.dimen.consteelation_radius);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.constellationView, defStyle, 0);
        // Falls back to the dimension resource when the styled attribute is absent. A radius of 70
        // px gives a unit of 10 and item radii of 70, 60, 60, 60 and 40.
        int r = a.getDimensionPixelSize(0, defaultValue);
        // unit radius; the items use 7, 6 or 4 units
        this.radius = r / 7;
        a.recycle();
        setFocusable(true);
        setClickable(true);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Items exist only after inflation, so setTitles and setPointsCorlor must not be called
        // before this.
        items = new ItemHolder[5];
        initViews();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Needs at least five titles, and null entries become empty strings. The new shuffle moves
     * words to different slots on the next layout pass.
     */
    public void setTitles(String[] titles) {
        for (int i = 0; i < 5; i++) {
            items[i].keyword = (titles[i] != null ? titles[i] : "");
            items[i].textView.setText(items[i].keyword);
        }
        indexOrder = NumberUtil.shuffledIndices(5);
    }

    public void setPointsCorlor(String color) {
        // Keeps only the last six characters as RGB, dropping any alpha: "#80123456" becomes
        // "#FF123456" and "#4C123456". The input must have at least six characters.
        color = color.substring(color.length() - 6, color.length());
        activeColor = ("#FF" + color);
        lineColor = ("#4C" + color);
        updateBackgrounds();
        postInvalidate();
    }

    private void initViews() {
        for (int i = 0; i < 5; i++) {
            items[i] = new ItemHolder(this);
            items[i].view = LayoutInflater.from(getContext()).inflate(R.layout.search_hot_word_item, null);
            items[i].circleView = ((ImageView) items[i].view.findViewById(R.id.circle_view));
            if (i == 0)
                items[i].radius = (this.radius * 7);
            else if (i == 4)
                items[i].radius = (this.radius * 4);
            else {
                items[i].radius = (this.radius * 6);
            }
            // The minimum width and height are the diameter (radius shifted left by one).
            items[i].circleView.setMinimumWidth(items[i].radius << 1);
            items[i].circleView.setMinimumHeight(items[i].radius << 1);

            items[i].textView = ((TextView) items[i].view.findViewById(R.id.text_view));
            // The index is boxed as an Integer tag, which TagClickListener unboxes to find the
            // keyword.
            int tag = i;
            items[i].view.setTag(tag);
            items[i].view.setOnClickListener(new TagClickListener(this));

            addView(items[i].view);
        }
        // Placeholder titles make sure indexOrder exists before the first layout or draw.
        setTitles(new String[]{"1", "2", "3", "4", "5"});
        updateBackgrounds();
    }

    private void updateBackgrounds() {
        for (int i = 0; i < 5; i++) {
            // The inner ring is a quarter of the item radius. One layer pairs it with a
            // line-coloured ring at the full radius; the other pairs it with one at three
            // quarters. For radius 60 that is 15 with 60 or 45.
            int rd1 = items[i].radius >> 2;

            ShapeDrawable shapeDrawableNormal1 = new ShapeDrawable();
            RingShape ringShapeNormal1 = new RingShape();
            ringShapeNormal1.setColor(Color.parseColor(activeColor));
            ringShapeNormal1.setRadius(rd1);
            shapeDrawableNormal1.setShape(ringShapeNormal1);

            ShapeDrawable shapeDrawableNormal2 = new ShapeDrawable();
            RingShape ringShapeNormal2 = new RingShape();
            ringShapeNormal2.setColor(Color.parseColor(lineColor));
            ringShapeNormal2.setRadius(items[i].radius);
            shapeDrawableNormal2.setShape(ringShapeNormal2);

            ShapeDrawable shapeDrawablePress1 = new ShapeDrawable();
            RingShape ringShapePress1 = new RingShape();
            ringShapePress1.setColor(Color.parseColor(lineColor));
            ringShapePress1.setRadius(rd1 * 3);
            shapeDrawablePress1.setShape(ringShapePress1);

            LayerDrawable layerBgNormal = new LayerDrawable(new Drawable[]{shapeDrawableNormal1, shapeDrawableNormal2});

            LayerDrawable layerBgPressed = new LayerDrawable(new Drawable[]{shapeDrawableNormal1, shapeDrawablePress1});

            items[i].circleView.setBackgroundDrawable(DrawableCache.createStateDrawable(layerBgPressed, layerBgNormal));
        }
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(NumberUtil.dipToPx(getContext(), 2.0F));
    }

    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after the children, so they appear on top of the circles.
        super.dispatchDraw(canvas);
        drawLines(canvas);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // connects the circle centres in the shuffled order
    private void drawLines(Canvas canvas) {
        int from = indexOrder[1];
        int to = indexOrder[0];
        // The line end is the horizontal middle of the item view, at its top plus half the circle
        // height, meaning the circle's centre when the circle sits at the top of the item. Integer
        // division truncates the halves.
        float fromX = items[from].view.getLeft() + items[from].view.getMeasuredWidth() / 2;
        int fromY = items[from].view.getTop();
        float toX = items[to].view.getLeft() + items[to].view.getMeasuredWidth() / 2;
        int toY = items[to].view.getTop();
        canvas.drawLine(fromX, fromY + items[from].circleView.getMeasuredHeight() / 2, toX, toY + items[to].circleView.getMeasuredHeight() / 2, linePaint);

        from = indexOrder[2];
        to = indexOrder[0];
        fromX = items[from].view.getLeft() + items[from].view.getMeasuredWidth() / 2;
        fromY = items[from].view.getTop();
        toX = items[to].view.getLeft() + items[to].view.getMeasuredWidth() / 2;
        toY = items[to].view.getTop();
        canvas.drawLine(fromX, fromY + items[from].circleView.getMeasuredHeight() / 2, toX, toY + items[to].circleView.getMeasuredHeight() / 2, linePaint);

        from = indexOrder[2];
        to = indexOrder[3];
        fromX = items[from].view.getLeft() + items[from].view.getMeasuredWidth() / 2;
        fromY = items[from].view.getTop();
        toX = items[to].view.getLeft() + items[to].view.getMeasuredWidth() / 2;
        toY = items[to].view.getTop();
        canvas.drawLine(fromX, fromY + items[from].circleView.getMeasuredHeight() / 2, toX, toY + items[to].circleView.getMeasuredHeight() / 2, linePaint);

        from = indexOrder[4];
        to = indexOrder[3];
        fromX = items[from].view.getLeft() + items[from].view.getMeasuredWidth() / 2;
        fromY = items[from].view.getTop();
        toX = items[to].view.getLeft() + items[to].view.getMeasuredWidth() / 2;
        toY = items[to].view.getTop();
        canvas.drawLine(fromX, fromY + items[from].circleView.getMeasuredHeight() / 2, toX, toY + items[to].circleView.getMeasuredHeight() / 2, linePaint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the parent-given sizes for the slot maths. The circles are then measured again
        // with at most their diameter, overriding super's measurement.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < 5; i++) {
            int circleMeasureSpec = MeasureSpec.makeMeasureSpec(items[i].radius << 1, MeasureSpec.AT_MOST);
            items[i].circleView.measure(circleMeasureSpec, circleMeasureSpec);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The half-width of item 0 is used to centre every item horizontally.
        halfItemWidth = items[0].view.getMeasuredWidth() / 2;
        if (this.type == 0)
            layoutStyleOne(changed, left, top, right, bottom);
        else
            layoutStyleTwo(changed, left, top, right, bottom);
    }

    private void layoutStyleOne(boolean changed, int left, int top, int right, int bottom) {
        // Uses quarter widths and sixth heights. At 800×600: slot1 (184,116), slot0 (616,100),
        // slot2 (584,300), slot3 (216,350), slot4 (500,500).
        int quarterWidth = measuredWidth >> 2;

        int heightUnit = measuredHeight / 6;
        int index = indexOrder[1];
        items[index].centerX = (quarterWidth - quarterWidth / 12);
        items[index].centerY = (heightUnit / 6 + heightUnit);
        int i = items[index].centerX - halfItemWidth;
        // The top is placed one radius above centerY, so the circle's centre lands on centerY.
        int j = items[index].centerY - items[index].radius;
        items[index].view.layout(i, j, i + items[index].view.getMeasuredWidth(), j + items[index].view.getMeasuredHeight());


        index = indexOrder[0];
        items[index].centerX = (3 * quarterWidth + quarterWidth / 12);
        items[index].centerY = (heightUnit);
        i = items[index].centerX - halfItemWidth;
        j = items[index].centerY - items[index].radius;
        items[index].view.layout(i, j, i + items[index].view.getMeasuredWidth(), j + items[index].view.getMeasuredHeight());

        index = indexOrder[2];
        items[index].centerX = (3 * quarterWidth - quarterWidth / 12);
        items[index].centerY = (heightUnit * 3);
        i = items[index].centerX - halfItemWidth;
        j = items[index].centerY - items[index].radius;
        items[index].view.layout(i, j, i + items[index].view.getMeasuredWidth(), j + items[index].view.getMeasuredHeight());

        index = indexOrder[3];
        items[index].centerX = (quarterWidth + quarterWidth / 12);
        items[index].centerY = ((heightUnit * 3 + quarterWidth / 4));
        i = items[index].centerX - halfItemWidth;
        j = items[index].centerY - items[index].radius;
        items[index].view.layout(i, j, i + items[index].view.getMeasuredWidth(), j + items[index].view.getMeasuredHeight());

        index = indexOrder[4];
        items[index].centerX = (quarterWidth / 2 + quarterWidth * 2);
        items[index].centerY = (heightUnit * 5);
        i = items[index].centerX - halfItemWidth;
        j = items[index].centerY - items[index].radius;
        items[index].view.layout(i, j, i + items[index].view.getMeasuredWidth(), j + items[index].view.getMeasuredHeight());
    }

    /**
     * Uses quarter widths and fifth heights. At 800×500: slot1 (167,84), slot0 (616,133), slot2
     * (367,267), slot3 (200,433), slot4 (600,400).
     */
    private void layoutStyleTwo(boolean changed, int left, int top, int right, int bottom) {
        int quarterWidth = measuredWidth >> 2;
        int heightUnit = measuredHeight / 5;

        int index = indexOrder[1];
        items[index].centerX = (quarterWidth - quarterWidth / 6);
        items[index].centerY = (heightUnit - heightUnit / 6);
        int x = items[index].centerX - halfItemWidth;
        int y = items[index].centerY - items[index].radius;
        items[index].view.layout(x, y, x + items[index].view.getMeasuredWidth(), y + items[index].view.getMeasuredHeight());

        index = indexOrder[0];
        items[index].centerX = (3 * quarterWidth + quarterWidth / 12);
        items[index].centerY = (heightUnit + quarterWidth / 6);
        x = items[index].centerX - halfItemWidth;
        y = items[index].centerY - items[index].radius;
        items[index].view.layout(x, y, x + items[index].view.getMeasuredWidth(), y + items[index].view.getMeasuredHeight());

        index = indexOrder[2];
        items[index].centerX = (2 * quarterWidth - quarterWidth / 6);
        items[index].centerY = (3 * heightUnit - heightUnit / 3);
        x = items[index].centerX - halfItemWidth;
        y = items[index].centerY - items[index].radius;
        items[index].view.layout(x, y, x + items[index].view.getMeasuredWidth(), y + items[index].view.getMeasuredHeight());

        index = indexOrder[3];
        items[index].centerX = (quarterWidth);
        items[index].centerY = ((heightUnit * 4 + quarterWidth / 6));
        x = items[index].centerX - halfItemWidth;
        y = items[index].centerY - items[index].radius;
        items[index].view.layout(x, y, x + items[index].view.getMeasuredWidth(), y + items[index].view.getMeasuredHeight());

        index = indexOrder[4];
        items[index].centerX = (3 * quarterWidth);
        items[index].centerY = (4 * heightUnit);
        x = items[index].centerX - halfItemWidth;
        y = items[index].centerY - items[index].radius;
        items[index].view.layout(x, y, x + items[index].view.getMeasuredWidth(), y + items[index].view.getMeasuredHeight());
    }

    public void setClickListener(TitleClickListener listener) {
        clickListener = listener;
    }


}
