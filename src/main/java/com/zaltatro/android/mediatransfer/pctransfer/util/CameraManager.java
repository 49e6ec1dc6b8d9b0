package com.zaltatro.android.mediatransfer.pctransfer.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zaltatro.android.mediatransfer.pctransfer.scan.camera.open.CameraFactory;
import com.zaltatro.android.mediatransfer.pctransfer.scan.camera.open.CameraFactoryLocator;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Owns the one camera used for scanning. Every method that changes its state is synchronized on
 * this instance.
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	private Camera camera;
	private AutoFocusManager autoFocusManager;//自动对焦
	private boolean initialized;
	private boolean previewing;
	private final CameraSizeHelper configManager;
	private final Context context;
	/**
	 * Preview frames are delivered here, which we pass on to the registered handler. Make sure to
	 * clear the handler so it will only receive one message.
	 */
	private final CameraPreviewCallback previewCallback;
	private Rect framingRect;//扫码区域
	private Rect framingRectInPreview;

	private int requestedWidth;
	private int requestedHeight;

	public CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraSizeHelper(context);
		previewCallback = new CameraPreviewCallback(configManager);
	}

	/**
	 * Opens the camera on the first call and reuses it afterwards. The preview holder is set on
	 * every call. Throws IOException when the factory returns no camera.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera camera = this.camera;
		if (camera == null) {
			CameraFactoryLocator locator = new CameraFactoryLocator();
			CameraFactory factory = (CameraFactory) locator.getDefaultImplementation();
			camera = factory.openCamera();
			if (camera == null) {
				throw new IOException();
			}
			this.camera = camera;
		}
		camera.setPreviewDisplay(holder);

		// Camera sizes are read only once per manager, so a framing size requested before this
		// point is applied here and then cleared. The flag stays true after closeDriver.
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(camera);
			// A request is applied only when both sizes are positive.
			if (requestedWidth > 0 && requestedHeight > 0) {
				setManualFramingRect(requestedWidth, requestedHeight);
				requestedWidth = 0;
				requestedHeight = 0;
			}
		}

		// Rotates the preview output by 90 degrees through reflection. Any failure is ignored.
		setDisplayOrientation(this.camera, 90);

		// The current parameters are flattened before any change, so they can be restored if the
		// camera rejects the desired set.
		Camera.Parameters parameters = camera.getParameters();
		String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
		try {
			configManager.setDesiredCameraParameters(camera, false);
		} catch (RuntimeException re) {
			// Reset:
			Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
			Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
			// With no saved copy, the rejected configuration is kept and nothing is retried.
			if (parametersFlattened != null) {
				parameters = camera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					camera.setParameters(parameters);
					// Retried with true, the minimal set the log above announces, on top of the
					// restored parameters.
					configManager.setDesiredCameraParameters(camera, true);
				} catch (RuntimeException re2) {
					Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}
	}

	protected void setDisplayOrientation(Camera camera, int angle) {
		Method downPolymorphic;
		try {
			downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });
			if (downPolymorphic != null)
				downPolymorphic.invoke(camera, new Object[] { angle });
		} catch (Exception e1) {
		}
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public synchronized void closeDriver() {
		// Releasing also clears both cached rects, so the next open recomputes them.
		if (camera != null) {
			camera.release();
			camera = null;
			// Make sure to clear these each time we close the camera, so
			// that any
			// scanning rect
			// requested by intent is forgotten.
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public synchronized void startPreview() {
		Camera camera = this.camera;
		// Guarded by previewing, so repeated calls neither restart the preview nor create a second
		// focus manager.
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
			autoFocusManager = new AutoFocusManager(context, this.camera);
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public synchronized void stopPreview() {
		if (autoFocusManager != null) {
			autoFocusManager.stop();
			autoFocusManager = null;
		}
		// Clearing the handler means a frame that arrives after the stop is logged rather than
		// forwarded.
		if (camera != null && previewing) {
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * A single preview frame will be returned to the handler supplied. The message carries the preview
	 * width and height in arg1 and arg2 and the frame data as byte[] in message.obj.
	 *
	 * @param handler
	 *            The handler to send the message to.
	 * @param message
	 *            The what field of the message to be sent.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		Camera camera = this.camera;
		// Does nothing unless previewing. Each call arms exactly one frame.
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Calculates the framing rect which the UI should draw to show the user where to place the barcode.
	 *
	 * @return The rectangle to draw on screen in window coordinates.
	 */
	// 设置识别的取值范围
	public synchronized Rect getFramingRect() {
		// Cached until closeDriver clears it or setManualFramingRect replaces it.
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			Point screenResolution = configManager.getScreenResolution();
			if (screenResolution == null) {
				// Called early, before init even finished
				return null;
			}

			// The square's side is 3/4 of screen y, clamped to 100..600. For example, y=1080 gives
			// 810, which is clamped to 600.
			int height = screenResolution.y * 3 / 4;
			if (height < 100) {
				height = 100;
			} else if (height > 600) {
				height = 600;
			}
			int width = screenResolution.x * 3 / 4;

			// 正方形的取景框
			int leftOffset = (screenResolution.y - height) / 2;
			int topOffset = (screenResolution.x - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + height, topOffset + height);
			Log.d(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	/**
	 * Like {@link #getFramingRect} but coordinates are in terms of the preview frame, not UI / screen.
	 */
	// 识别扫描的取值范围
	public synchronized Rect getFramingRectInPreview() {
		// Rebuilt after setManualFramingRect or closeDriver clears it.
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			if (framingRect == null) {
				return null;
			}
			Rect rect = new Rect(framingRect);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			if (cameraResolution == null || screenResolution == null) {
				// Called early, before init even finished
				return null;
			}

			// Horizontal edges scale by camera y over screen y, vertical edges by camera x over
			// screen x. For example, left 240 with camera y 720 and screen y 1080 becomes 160.
			rect.left = rect.left * cameraResolution.y / screenResolution.y;
			rect.right = rect.right * cameraResolution.y / screenResolution.y;
			rect.top = rect.top * cameraResolution.x / screenResolution.x;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.x;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Sets the scanning rectangle dimensions instead of determining them from the screen resolution.
	 * Before the camera is initialized the dimensions are stored and applied later.
	 *
	 * @param width
	 *            The width in pixels to scan.
	 * @param height
	 *            The height in pixels to scan.
	 */
	public synchronized void setManualFramingRect(int width, int height) {
		// Width is capped by screen y and height by screen x, then the rect is centred. Before
		// init the values wait for openDriver.
		if (initialized) {
			Point screenResolution = configManager.getScreenResolution();
			if (width > screenResolution.y) {
				width = screenResolution.y;
			}
			if (height > screenResolution.x) {
				height = screenResolution.x;
			}
			int leftOffset = (screenResolution.y - width) / 2;
			int topOffset = (screenResolution.x - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
			Log.d(TAG, "Calculated manual framing rect: " + framingRect);
			// Cleared so the preview rect is rebuilt from the new screen rect.
			framingRectInPreview = null;
		} else {
			requestedWidth = width;
			requestedHeight = height;
		}
	}

	/**
	 * Returns null until the preview rect is known. Otherwise the frame is cropped to that rect.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);

	}
}
