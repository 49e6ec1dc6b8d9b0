/*
 * Draws a horizontal sine curve as short line segments and moves its phase back after each draw,
 * so every redraw shows the wave shifted. Amplitude, frequency, speed, colour, stroke and padding
 * come from layout attributes. The setters change them for the next onDraw.
 */
package com.zaltatro.android.audioidentify.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.android.StyleableIds;

/**
 * 自定义正弦曲线
 * y = amplifier * sin(phase 弧度 + 2π * frequency * x / width)
 */
public class SineWaveView extends ImageView {
	
    private int color;
    private float  strokeWidth;
	private Paint paint = null;
	private float amplifier;// 振幅
	private float frequency;// 频率
	private float phase = 0;// 相位
	private float paddingX;
	private int viewHeight = 0;
	private int waveWidth = 0;
	private static float defaultAmplitude = -1.0f;
	private static float defaultFrequency = -1.0f;
	private float speed;  
	private boolean started = false;
	
	public SineWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup35);
		strokeWidth = ta.getDimension(0, 2f);
		paddingX = ta.getDimension(1, 0f);
		amplifier = ta.getFloat(5, 5f);
		frequency = ta.getFloat(4, 2.0f);
		phase = ta.getFloat(6, 0f);
		speed = ta.getFloat(3, 50.0f);
		color = ta.getColor(2, Color.WHITE);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		
		ta.recycle();
	}
	
	public void setAmplifier(float amplifier) {
		this.amplifier = amplifier;
	}
	
	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	
		super.onDraw(canvas);
    	viewHeight = getHeight();
    	// The curve spans from paddingX to width minus paddingX minus one; e.g. width 300 and
    	// paddingX 10 give x from 10 to 288.
    	waveWidth = getWidth() - (int) paddingX;
    	
    	// The clamp is stored, so a value above 20 stays 20. Then 20 maps to a quarter of the
    	// height: height 200 and amplifier 10 give 25 px, with a 4 px floor so a quiet wave stays
    	// visible.
    	if (amplifier > 20.0f ) {
    		amplifier = 20.0f;
    	}
    	float realAmplitude = (amplifier / 20.0f) * (viewHeight / 4);
    	if (realAmplitude < 4.0f) {
    		realAmplitude = 4.0f;
    	}
    	int axisY = viewHeight / 2;
    	int begin = (int) paddingX;
        for (int i = begin; i < waveWidth - 1; i++) {   
    		// Phase is in degrees and is converted to radians; frequency counts full cycles across
    		// waveWidth. The sine is subtracted because screen y grows downward.
    		canvas.drawLine(i, 
    				axisY - (float) Math.sin(phase * 2.0f * (float) Math.PI / 360.0f + 2 * Math.PI * frequency * i / waveWidth) * realAmplitude, 
    				i + 1, 
    				axisY - (float) Math.sin(phase * 2.0f * (float) Math.PI / 360.0f + 2 * Math.PI * frequency * (i + 1) / waveWidth) * realAmplitude, 
    				paint);
    	}
    	// Each frame moves the phase by speed degrees, 50 by default.
    	phase -= speed;
    }
    
}
