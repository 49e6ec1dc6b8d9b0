/*
 * Draws the scanner overlay above the camera preview. It shades everything outside the camera
 * manager's framing rectangle and puts a corner bitmap at each corner. Inside, it shows either a
 * result bitmap or a pulsing laser line plus dots for candidate points. Points come in through
 * addPossibleResultPoint; each onDraw swaps the list out, so new points draw large and the
 * previous frame's points draw small and faint. Nothing is drawn until setCameraManager supplies a
 * manager with a framing rectangle.
 */
package com.zaltatro.android.mediatransfer.pctransfer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.zaltatro.android.mediatransfer.pctransfer.util.CameraManager;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View
{
	/**
	 * Laser alpha per frame: 0, 64, 128, 192, 255 and back down; slot 0 keeps the default 0.
	 */
	private static final int[] alphaTable = new int[8];
	private CameraManager cameraManager;
	private Bitmap frameBottomLeft;
	private Bitmap frameBottomRight;
	private Bitmap frameTopLeft;
	private Bitmap frameTopRight;
	private final int laserColor;
	/**
	 * The previous frame's batch of points, drawn faintly, or null when that frame had none.
	 */
	private List lastPossibleResultPoints;
	private final int maskColor;
	private final Paint paint;
	/**
	 * Points added since the last draw; both add and draw lock this list.
	 */
	private List possibleResultPoints;
	private final int resultColor;
	private final int resultPointColor;
	private Bitmap resultBitmap;
	/**
	 * An index into alphaTable, not an alpha value.
	 */
	private int scannerAlpha;

	static
	{
		alphaTable[1] = 64;
		alphaTable[2] = 128;
		alphaTable[3] = 192;
		alphaTable[4] = 255;
		alphaTable[5] = 192;
		alphaTable[6] = 128;
		alphaTable[7] = 64;
	}

	public ViewfinderView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		Resources resources = getResources();
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		this.paint = new Paint(1);
		this.maskColor = resources.getColor(R.color.viewfinder_mask);
		this.resultColor = resources.getColor(R.color.result_view);
		this.laserColor = resources.getColor(R.color.viewfinder_laser);
		this.resultPointColor = resources.getColor(R.color.possible_result_points);
		this.scannerAlpha = 0;
		this.possibleResultPoints = new ArrayList(5);
		this.lastPossibleResultPoints = null;
		// The corner bitmaps are decoded once here and reused on every draw.
		this.frameBottomLeft = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_scan_left_bottom);
		this.frameTopLeft = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_scan_left_top);
		this.frameTopRight = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_scan_right_top);
		this.frameBottomRight = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_scan_right_bottom);
	}

	public void addPossibleResultPoint(ResultPoint point)
	{
		List points = this.possibleResultPoints;
		synchronized (points)
		{
			points.add(point);
			// When a 21st point arrives, the oldest 11 are cleared, leaving the newest 10.
			int size = points.size();
			// Keep the list short by dropping the oldest points
			if (size > 20)
				points.subList(0, size - 10).clear();
		}
	}

	/**
	 * The field is cleared before recycle, so onDraw never draws a recycled bitmap; invalidate
	 * then brings back the mask and laser.
	 */
	public void clearResultBitmap()
	{
		Bitmap bitmap = this.resultBitmap;
		this.resultBitmap = null;
		if (bitmap != null)
			bitmap.recycle();
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (this.cameraManager == null)
			return;
		Rect frame = this.cameraManager.getFramingRect();
		if (frame == null)
			return;
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The shading turns to the result color once a result bitmap is set.
		this.paint.setColor(this.resultBitmap != null ? this.resultColor : this.maskColor);
		// The four rectangles cover the areas above, left of, right of and below the frame. The +1
		// offsets treat right and bottom as inclusive, so the frame's edge pixels stay unshaded.
		canvas.drawRect(0.0F, 0.0F, width, frame.top, this.paint);
		canvas.drawRect(0.0F, frame.top, frame.left, 1 + frame.bottom, this.paint);
		canvas.drawRect(1 + frame.right, frame.top, width, 1 + frame.bottom, this.paint);
		canvas.drawRect(0.0F, 1 + frame.bottom, width, height, this.paint);
		// Each corner bitmap is placed so its outer edge meets the frame corner, e.g. a
		// 20-pixel-high bottom-left corner with bottom 500 starts at y 481.
		canvas.drawBitmap(this.frameBottomLeft, frame.left, 1 + (-this.frameBottomLeft.getHeight()) + frame.bottom, null);
		canvas.drawBitmap(this.frameTopLeft, frame.left, frame.top, null);
		canvas.drawBitmap(this.frameTopRight, -this.frameTopRight.getWidth() + frame.right + 1, frame.top, null);
		canvas.drawBitmap(this.frameBottomRight, -this.frameBottomRight.getWidth() + frame.right + 1, 1 + (-this.frameBottomRight.getHeight()) + frame.bottom, null);
		if (this.resultBitmap != null)
		{
			// With a result, the bitmap is scaled into the frame at alpha 160, and the method
			// returns without drawing the laser or dots or scheduling another redraw.
			this.paint.setAlpha(160);
			canvas.drawBitmap(this.resultBitmap, null, frame, this.paint);
			return;
		}
		this.paint.setColor(this.laserColor);
		this.paint.setAlpha(alphaTable[this.scannerAlpha]);
		// Advances the alpha index modulo 8, so 7 wraps back to 0.
		this.scannerAlpha = (this.scannerAlpha + 1) % alphaTable.length;
		int middle = frame.top + frame.height() / 2;
		// The laser is a thin bar across the vertical middle of the frame, from middle-1 to
		// middle+2.
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, this.paint);
		Rect previewFrame = this.cameraManager.getFramingRectInPreview();
		// Maps preview coordinates to view coordinates, e.g. a frame 600 wide over a preview 300
		// wide gives scaleX 2, so a point at x 50 draws at frame.left + 100.
		float scaleX = (float) frame.width() / previewFrame.width();
		float scaleY = (float) frame.height() / previewFrame.height();
		List currentPossible = this.possibleResultPoints;
		List currentLast = this.lastPossibleResultPoints;
		int frameLeft = frame.left;
		int frameTop = frame.top;
		if (!currentPossible.isEmpty())
		{
			// A fresh list takes new points before drawing starts; the drawn batch becomes the
			// faint set for the next frame.
			this.possibleResultPoints = new ArrayList(5);
			this.lastPossibleResultPoints = currentPossible;
			this.paint.setAlpha(160);
			this.paint.setColor(this.resultPointColor);
			synchronized (currentPossible)
			{
				for (ResultPoint point : (List<ResultPoint>) currentPossible)
					canvas.drawCircle(frameLeft + (int) (scaleX * point.getX()), frameTop + (int) (scaleY * point.getY()), 6.0F, this.paint);
			}
		}
		else
		{
			// When no new points arrived, the faint batch still draws this frame and is gone on
			// the next one.
			this.lastPossibleResultPoints = null;
		}
		if (currentLast != null)
		{
			this.paint.setAlpha(80);
			this.paint.setColor(this.resultPointColor);
			synchronized (currentLast)
			{
				for (ResultPoint point : (List<ResultPoint>) currentLast)
					canvas.drawCircle(frameLeft + (int) (scaleX * point.getX()), frameTop + (int) (scaleY * point.getY()), 3.0F, this.paint);
			}
		}
		// Redraws only the frame plus a 6-pixel margin every 80 ms, which drives the laser pulse
		// and point swap; the margin covers dots of radius 6 at the edges.
		postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
	}

	public void setCameraManager(CameraManager cameraManager)
	{
		this.cameraManager = cameraManager;
	}
}
