/*
 * Draws a round knob whose indicator turns over a 240-degree arc, from 60 to 300 degrees measured
 * clockwise from the bottom of the view, with a ring of marks every 10 degrees. Each touch sets
 * progressAngle from the finger's angle around the center, clamps it to the arc and maps it to
 * 0-100 for the listener: onProgressChanging while pressed, onProgressCommitted on release or
 * cancel. Drawing and touch math read the center, radii and reference points that onMeasure fills.
 * setProgressAtCenter switches the ring to fill from the top instead of from the start of the arc.
 */
package com.zaltatro.android.app.eq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.android.StyleableIds;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.tv.android.R;

public class RorateButton extends View {
    private float density = this.getResources().getDisplayMetrics().density;
    private Drawable background;
    /**
     * With the arc running from 60 to 300, the 120-degree gap is centered on the bottom of the
     * view.
     */
    private float minAngle = 60.0F;
    private float maxAngle = 300.0F;
    /**
     * The current indicator angle, in the same clockwise-from-bottom convention as pointOnCircle.
     * Touches keep it within the arc; setProgress does not clamp it.
     */
    private float progressAngle;
    /**
     * The angle before the latest touch event; it is compared afterwards to skip change callbacks
     * when the angle did not move.
     */
    private float lastAngle;
    private Matrix matrix;
    private int width;
    /**
     * Half the measured width, used as both the x and the y of the center, so the geometry assumes
     * a square view.
     */
    private int center;
    /**
     * The knob bitmap's outer edge sits on this radius; it lies inside the background edge by the
     * offset dimension.
     */
    private int knobOrbitRadius;
    /**
     * The radius of the ring of marks, outside the background edge by the progress offset
     * dimension.
     */
    private int progressRadius;
    private Paint paint;
    private int backgroundSize;
    private int knobHalfHeight;
    private int dotHalfWidth;
    private int lineHalfWidth;
    private Bitmap knobBitmap;
    private Bitmap greenDotBitmap;
    private Bitmap grayDotBitmap;
    private Bitmap greenLineBitmap;
    private Bitmap grayLineBitmap;
    /**
     * When true, the ring fills between the top (180 degrees) and the current angle; when false,
     * it fills from the start of the arc.
     */
    private boolean progressAtCenter;
    private RoundKnobChangeListener listener;
    private PointF centerPoint;
    private PointF touchPoint;
    /**
     * The bottom-center of the view square, the reference direction from which angleOf measures.
     */
    private PointF endPoint;

    public boolean isProgressAtCenter() {
        return this.progressAtCenter;
    }

    public void setProgressAtCenter(boolean progressAtCenter) {
        this.progressAtCenter = progressAtCenter;
    }

    public RorateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RorateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starting at the minimum angle means progress reads 0 until setProgress or a touch
        // changes it.
        this.progressAngle = this.minAngle;
        this.lastAngle = 0.0F;
        this.matrix = new Matrix();
        this.width = 0;
        this.center = 0;
        this.knobOrbitRadius = 0;
        this.progressRadius = 0;
        this.paint = new Paint();
        this.backgroundSize = 0;
        this.knobHalfHeight = 0;
        this.dotHalfWidth = 0;
        this.lineHalfWidth = 0;
        this.progressAtCenter = false;
        this.listener = null;
        this.centerPoint = new PointF();
        this.touchPoint = new PointF();
        this.endPoint = new PointF();
        // Attribute indexes read below: 0 is the background drawable, 1 the knob drawable, 2 the
        // background size, also read as the knob's first size argument, and 3 the knob's second
        // size argument. Each falls back to a resource when it is not set.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup32, defStyle, 0);
        this.backgroundSize = attrsArray.getDimensionPixelSize(2, this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_bg_size));
        this.background = context.getResources().getDrawable(attrsArray.getResourceId(0, R.drawable.eq_rorate_btn_bg));
        if(this.background != null) {
            // The callback lets the drawable request redraws of this view, and dithering smooths
            // its gradients.
            this.background.setCallback(this);
            this.background.setDither(true);
        }

        this.setFocusable(true);
        this.setClickable(true);
        this.knobBitmap = BitmapUtils.decodeScaledResource(context.getResources(), attrsArray.getResourceId(1, R.drawable.eq_rorate_btn_knob), attrsArray.getDimensionPixelSize(2, this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_knob_size)), attrsArray.getDimensionPixelSize(3, this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_knob_size)));
        this.greenDotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_rorate_btn_progress_point_green);
        this.grayDotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_rorate_btn_progress_point_gray);
        this.greenLineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_rorate_btn_progress_line_green);
        this.grayLineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_rorate_btn_progress_line_gray);
        // The TypedArray must be recycled once all attributes have been read.
        attrsArray.recycle();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(this.background != null && this.background.isStateful()) {
            // Passes the view state to the background, so a state-list background follows the
            // setPressed calls made in onTouchEvent.
            this.background.setState(this.getDrawableState());
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = this.getMeasuredWidth();
        this.center = this.width / 2;
        this.centerPoint.x = (float)this.center;
        this.centerPoint.y = (float)this.center;
        this.endPoint.x = (float)this.center;
        // endPoint lies directly below centerPoint at a distance of center, which is the
        // zero-degree direction for angleOf.
        this.endPoint.y = (float)(this.center * 2);
        // Keeps at least the offset dimension between the background and the view edge. With width
        // 200, background 190 and offset 20, the margin of 10 is too small, so the background
        // shrinks to 180.
        if(this.width - this.backgroundSize < this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_offset)) {
            this.backgroundSize = this.width - this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_offset);
        }

        // Both radii follow the possibly reduced background size, so they are recomputed on every
        // measure.
        this.knobOrbitRadius = this.backgroundSize / 2 - this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_offset);
        this.progressRadius = this.backgroundSize / 2 + this.getResources().getDimensionPixelSize(R.dimen.eq_rorate_btn_progress_offset);
        this.knobHalfHeight = this.knobBitmap.getHeight() / 2;
        this.dotHalfWidth = this.greenDotBitmap.getWidth() / 2;
        this.lineHalfWidth = this.greenLineBitmap.getWidth() / 2;
        // Centers the background square inside the view.
        int offset = (this.width - this.backgroundSize) / 2;
        if(this.background != null) {
            this.background.setBounds(offset, offset, offset + this.backgroundSize, offset + this.backgroundSize);
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Clears no flags and sets 3, which is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so rotated
        // bitmaps are drawn smoothly.
        PaintFlagsDrawFilter localPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, 3);
        canvas.setDrawFilter(localPaintFlagsDrawFilter);
        // Draw order puts the background under the knob and the marks over both.
        this.background.draw(canvas);
        this.paint.setAntiAlias(true);
        this.drawKnob(canvas);

        // A step of 10 gives 25 marks, at 60, 70 and so on up to 300. 180 is one of them, which
        // drawProgressCentered relies on.
        for(float i = this.minAngle; i <= this.maxAngle; i += 10.0F) {
            if(this.isProgressAtCenter()) {
                this.drawProgressCentered(canvas, i);
            } else {
                this.drawProgressPoint(canvas, i);
            }
        }

        canvas.restore();
    }

    private void drawKnob(Canvas canvas) {
        // The knob is placed at the top (180 degrees) and rotated about the center by
        // progressAngle minus 180. At progress 0 it turns 120 degrees counterclockwise, to the
        // 60-degree start.
        PointF point1 = this.pointOnCircle(180.0D, this.knobOrbitRadius - this.knobHalfHeight);

        // Offsetting by half the height on both axes centers a square knob bitmap on the point.
        this.matrix.setTranslate(point1.x - (float)this.knobHalfHeight, point1.y - (float)this.knobHalfHeight);
        this.matrix.postRotate(this.progressAngle - 180.0F, (float)this.center, (float)this.center);
        canvas.drawBitmap(this.knobBitmap, this.matrix, this.paint);
    }

    // Progress from the start of the arc: marks up to the current angle are green.
    private void drawProgressPoint(Canvas canvas, float i) {
        // The start line is drawn at the bottom and then rotated by minAngle, so it keeps its
        // orientation relative to the center. It is always green.
        if(i <= this.minAngle) {
            PointF point1 = this.pointOnCircle(360.0D, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.lineHalfWidth, point1.y - (float)this.lineHalfWidth);
            this.matrix.postRotate(this.minAngle, (float)this.center, (float)this.center);
            canvas.drawBitmap(this.greenLineBitmap, this.matrix, this.paint);
        } else if(i >= this.maxAngle) {
            PointF point1 = this.pointOnCircle(360.0D, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.lineHalfWidth, point1.y - (float)this.lineHalfWidth);
            this.matrix.postRotate(this.maxAngle, (float)this.center, (float)this.center);
            if(this.progressAngle >= this.maxAngle) {
                canvas.drawBitmap(this.greenLineBitmap, this.matrix, this.paint);
            } else {
                canvas.drawBitmap(this.grayLineBitmap, this.matrix, this.paint);
            }
        } else if(i <= this.progressAngle) {
            PointF point1 = this.pointOnCircle((double)i, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.dotHalfWidth, point1.y - (float)this.dotHalfWidth);
            canvas.drawBitmap(this.greenDotBitmap, this.matrix, this.paint);
        } else {
            PointF point1 = this.pointOnCircle((double)i, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.dotHalfWidth, point1.y - (float)this.dotHalfWidth);
            canvas.drawBitmap(this.grayDotBitmap, this.matrix, this.paint);
        }

    }

    // Progress measured from the middle of the arc (180 degrees) towards the current angle.
    private void drawProgressCentered(Canvas canvas, float i) {
        PointF point1;
        // The 180-degree mark is the fixed origin of this mode and is always green.
        if(i == 180.0F) {
            point1 = this.pointOnCircle(360.0D, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.lineHalfWidth, point1.y - (float)this.lineHalfWidth);
            this.matrix.postRotate(i, (float)this.center, (float)this.center);
            canvas.drawBitmap(this.greenLineBitmap, this.matrix, this.paint);
        } else if(i <= this.minAngle || i >= this.maxAngle) {
            point1 = this.pointOnCircle(360.0D, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.lineHalfWidth, point1.y - (float)this.lineHalfWidth);
            this.matrix.postRotate(i, (float)this.center, (float)this.center);
            if(this.progressAngle == i) {
                canvas.drawBitmap(this.greenLineBitmap, this.matrix, this.paint);
            } else {
                canvas.drawBitmap(this.grayLineBitmap, this.matrix, this.paint);
            }
        } else if((this.progressAngle <= i && i <= 180.0F) || (180.0F < i && i <= this.progressAngle)) {
            point1 = this.pointOnCircle((double)i, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.dotHalfWidth, point1.y - (float)this.dotHalfWidth);
            canvas.drawBitmap(this.greenDotBitmap, this.matrix, this.paint);
        } else {
            point1 = this.pointOnCircle((double)i, this.progressRadius);

            this.matrix.setTranslate(point1.x - (float)this.dotHalfWidth, point1.y - (float)this.dotHalfWidth);
            canvas.drawBitmap(this.grayDotBitmap, this.matrix, this.paint);
        }

    }

    // Angle of the point around the center, measured from the bottom point via the law of cosines.
    private float angleOf(PointF point) {
        // length1 runs from the touch to the bottom point, length2 from the center to the touch,
        // and length3 from the center to the bottom. The cosine rule then gives the angle at the
        // center between the bottom and the touch.
        double length1 = Math.sqrt((double)((point.x - this.endPoint.x) * (point.x - this.endPoint.x) + (point.y - this.endPoint.y) * (point.y - this.endPoint.y)));
        double length2 = Math.sqrt((double)((point.x - this.centerPoint.x) * (point.x - this.centerPoint.x) + (point.y - this.centerPoint.y) * (point.y - this.centerPoint.y)));
        double length3 = Math.sqrt((double)((this.endPoint.x - this.centerPoint.x) * (this.endPoint.x - this.centerPoint.x) + (this.endPoint.y - this.centerPoint.y) * (this.endPoint.y - this.centerPoint.y)));
        double cosine = (length2 * length2 + length3 * length3 - length1 * length1) / (length2 * (length3 * 2.0D));
        // NaN comes from a touch exactly at the center (zero divided by zero) or from the points
        // still being zero before onMeasure. Keeping the current angle stops the indicator from
        // jumping.
        if(Double.isNaN(cosine)) {
            return this.progressAngle;
        }

        // Clamping keeps acos within -1 to 1 despite rounding. A touch straight above the center
        // gives a cosine of -1 and 180 degrees; a touch straight to the left gives 0 and 90.
        double angle = Math.acos(Math.max(-1.0D, Math.min(1.0D, cosine))) * 180.0D / 3.141592653589793D;
        // acos only covers 0 to 180, so points right of the center are mirrored into 180 to 360,
        // matching pointOnCircle.
        if(point.x > this.centerPoint.x) {
            angle = 360.0D - angle;
        }

        return (float)angle;
    }

    // Point on a circle around the center for an angle in [0, 360], or null outside that range.
    private PointF pointOnCircle(double angle, int radius) {
        // Each quadrant reduces the angle to 0-90 and applies sin and cos with that quadrant's
        // signs. 0 is the bottom, 90 the left, 180 the top and 270 the right, since y grows
        // downward. For example, 120 with center 150 and radius 100 reduces to 60, giving x = 150
        // - 86.6 and y = 150 - 50, to the upper left.
        if(!(angle < 0.0D) && !(angle > 360.0D)) {
            PointF point = new PointF();
            if(angle > 270.0D) {
                angle = 360.0D - angle;
                point.x = (float)((double)this.center + Math.sin(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
                point.y = (float)((double)this.center + Math.cos(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
            } else if(angle > 180.0D) {
                angle = 270.0D - angle;
                point.x = (float)((double)this.center + Math.cos(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
                point.y = (float)((double)this.center - Math.sin(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
            } else if(angle > 90.0D) {
                angle = 180.0D - angle;
                point.x = (float)((double)this.center - Math.sin(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
                point.y = (float)((double)this.center - Math.cos(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
            } else {
                point.x = (float)((double)this.center - Math.sin(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
                point.y = (float)((double)this.center + Math.cos(3.141592653589793D * Math.abs(angle) / 180.0D) * (double)radius);
            }

            return point;
        } else {
            return null;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if(this.isClickable()) {
            // Action 0 is DOWN, 1 is UP and 3 is CANCEL. MOVE (2) only falls through to the angle
            // update below.
            switch(event.getAction()) {
            case 0:
                this.setPressed(true);
                // Stops a scrolling parent from taking the gesture while the knob is being turned.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
            case 3:
                this.setPressed(false);
                break;
            default:
                break;
            }

            // Every event, including DOWN and UP, moves the indicator to the finger's angle.
            this.lastAngle = this.progressAngle;
            this.touchPoint = new PointF(event.getX(), event.getY());
            float newAngle = this.angleOf(this.touchPoint);
            // Touches in the bottom gap snap to the end on their own side: 20 becomes 60, and 340
            // becomes 300.
            if(newAngle < this.minAngle) {
                newAngle = this.minAngle;
            } else if(newAngle > this.maxAngle) {
                newAngle = this.maxAngle;
            }

            this.progressAngle = newAngle;
            this.invalidate();
            if(this.listener != null) {
                // Maps the arc to 0-100 with truncation. 180 degrees gives (120 / 240) * 100 = 50,
                // and 300 gives 100.
                int progress = (int)((this.progressAngle - this.minAngle) / (this.maxAngle - this.minAngle) * 100.0F);
                // DOWN and MOVE leave the view pressed, so they report changes. UP and CANCEL have
                // just cleared the pressed state, so they commit the final value even if it did
                // not change.
                if(this.isPressed()) {
                    if(this.lastAngle != this.progressAngle) {
                        this.listener.onProgressChanging(progress);
                    }
                } else {
                    this.listener.onProgressCommitted(progress);
                }
            }
        }

        // The event is consumed even when the view is not clickable.
        return true;
    }

    public void setOnRoundKnobChangeListener(RoundKnobChangeListener l) {
        this.listener = l;
    }

    /**
     * Uses the same formula as the touch path, so setProgress(50) gives 180 degrees and reads back
     * as 50.
     */
    public int getProgress() {
        return (int)((this.progressAngle - this.minAngle) / (this.maxAngle - this.minAngle) * 100.0F);
    }

    public void setProgress(int progress) {
        // The inverse of getProgress, with no clamping, so values outside 0 to 100 place the
        // indicator beyond the arc. postInvalidate allows calls from a thread other than the UI
        // thread.
        this.progressAngle = this.minAngle + (float)progress / 100.0F * (this.maxAngle - this.minAngle);
        this.postInvalidate();
    }
}
