package com.zaltatro.android.common.widget;

import java.util.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A captcha drawn on the device: refresh makes and shows a new four-character code on a noisy
 * background, verify checks what the user typed (letters in any case). A tap makes a new code.
 */
public class KGCaptcha extends View implements View.OnClickListener {

	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int LENGTH = 4;

	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String code = "";
	private float[] charRotations = new float[LENGTH];
	private int[] charColors = new int[LENGTH];
	private float[] lines = new float[0];

	public KGCaptcha(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public KGCaptcha(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * Makes and shows a new code.
	 */
	public void refresh() {
		StringBuilder sb = new StringBuilder(LENGTH);
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
			charRotations[i] = random.nextInt(41) - 20;
			charColors[i] = Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
		}
		code = sb.toString();
		lines = new float[4 * 4];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = random.nextFloat();
		}
		invalidate();
	}

	public boolean verify(String input) {
		return input != null && code.length() > 0 && code.equalsIgnoreCase(input.trim());
	}

	@Override
	public void onClick(View v) {
		refresh();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (90 * density), widthMeasureSpec),
				resolveSize((int) (36 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawColor(0xFFEEEEEE);
		paint.setStrokeWidth(2);
		paint.setColor(0xFFAAAAAA);
		for (int i = 0; i + 3 < lines.length; i += 4) {
			canvas.drawLine(lines[i] * width, lines[i + 1] * height, lines[i + 2] * width, lines[i + 3] * height, paint);
		}
		if (code.length() == 0) {
			return;
		}
		paint.setTextSize(height * 0.7f);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		float cell = width / (float) LENGTH;
		float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < code.length(); i++) {
			float x = cell * i + cell / 2;
			canvas.save();
			canvas.rotate(charRotations[i], x, height / 2f);
			paint.setColor(charColors[i]);
			canvas.drawText(String.valueOf(code.charAt(i)), x, baseline, paint);
			canvas.restore();
		}
	}
}
