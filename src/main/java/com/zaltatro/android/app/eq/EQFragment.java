/*
 * Runs a ten-band equalizer screen. On creation it reads the saved preset and custom levels, binds
 * the curve, scroll view and ten vertical seek bars, and applies the current preset to all of
 * them. Each band is a gain from -1 to 1 in gains; the seek bars show it as progress 0..100, the
 * curve takes it as is, the labels scale it by 12, and the service and storage scale it by 100. A
 * user drag on a bar switches the static currentPreset to custom mode 8, saves the levels and
 * pushes them to the playback service.
 */
package com.zaltatro.android.app.eq;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.imagecrop.EqCurveView;
import com.zaltatro.android.common.imagecrop.SyncHorizontalScrollView;
import com.zaltatro.android.common.widget.SeekBarChangeListener;
import com.zaltatro.android.common.widget.VerticalSeekBar;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class EQFragment extends DelegateFragment implements
		View.OnClickListener, SeekBarChangeListener
{
	private Button resetButton;
	/**
	 * initSeekBars fills this in order e1..e10, so index i matches gains[i] and valueTexts[i].
	 */
	private ArrayList<VerticalSeekBar> seekBars = new ArrayList<VerticalSeekBar>(
			1);
	private float[] gains = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Band levels in hundredths (gain × 100); updateValueTexts fills them and
	 * ServiceUtil.setEqualizerBands receives them.
	 */
	private int[] gainLevels = new int[10];
	private EqCurveView curveView;
	private View curveTouchArea;
	/**
	 * Static, so every instance shares it: the custom levels in hundredths, loaded from storage
	 * and rewritten on each user drag.
	 */
	private static int[] customValues = new int[10];
	private TextView[] valueTexts = new TextView[10];
	/**
	 * Static index of the active preset, where 8 is the custom mode; ResetClickListener reads it
	 * to reapply the preset after a reset.
	 */
	static int currentPreset = 0;
	/**
	 * Package-private so that EqCurveTouchListener can drive its scrolling.
	 */
	SyncHorizontalScrollView scrollView;
	private LinearLayout valuesView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.eq_main_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setupActionBar();
		this.setupDelegates();
		getTitleDelegate().setTitle("自定义音效");
		// loadSettings comes first so that currentPreset and customValues are ready. bindViews and
		// initSeekBars must then run before applyPreset, which writes to the curve, bars and
		// labels they set up.
		loadSettings();
		bindViews();
		initSeekBars();
		applyPreset(currentPreset);
		addView2(curveView);
		addView2(scrollView);
	}

	@Override
	public void onDestroyView()
	{
		// Undoes the addView2 calls made in onActivityCreated.
		removeView(curveView);
		removeView(scrollView);
		super.onDestroyView();
	}

	public void setupActionBar()
	{
		this.attachPageDelegate((MenuCallback) null);
		getTitleDelegate().setBackEnabled(false);
		getTitleDelegate().setMenuEnabled(false);
	}

	public void bindViews()
	{
		this.curveView = ((EqCurveView) findView(R.id.eq_curveview));
		this.curveView.setEqCurveYValue(this.gains);
		this.curveView.postInvalidate();
		curveTouchArea = findView(R.id.eq_curve_seekbar);
		this.curveTouchArea.setOnTouchListener(new EqCurveTouchListener(this));

		scrollView = (SyncHorizontalScrollView) findView(R.id.eq_scrollview);
		scrollView.setScrollView(this.curveTouchArea);
		resetButton = (Button) findView(R.id.eq_reset);
		resetButton.setOnClickListener(new ResetClickListener(this));
	}

	private TextView createValueView()
	{
		// Each call appends one fixed-width label and a weight-1 spacer to valuesView, so ten
		// calls spread the labels evenly along the row; valuesView must already be set.
		TextView tv = new TextView(getBaseActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
				R.dimen.eq_value_textview_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		tv.setLayoutParams(layoutParams);
		tv.setTextColor(-1);
		tv.setTextSize(10);
		tv.setText("0");
		View space = new View(getBaseActivity());
		LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(0, 1, 1);
		layoutParams.gravity = Gravity.CENTER;
		space.setLayoutParams(spaceLayoutParams);
		valuesView.addView(tv);
		valuesView.addView(space);
		return tv;
	}

	public void initSeekBars()
	{
		this.valuesView = (LinearLayout) findView(R.id.values_view);
		// Clearing first keeps seekBars at exactly ten entries if this runs again.
		seekBars.clear();
		VerticalSeekBar sb = (VerticalSeekBar) findView(R.id.e1);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e2);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e3);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e4);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e5);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e6);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e7);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e8);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e9);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		sb = (VerticalSeekBar) findView(R.id.e10);
		sb.setOnSeekBarChangeListener(this);
		seekBars.add(sb);
		for (int j = 0; j < 10; j++)
		{
			valueTexts[j] = createValueView();
		}
	}

	public void loadSettings()
	{
		currentPreset = EqPresetHelper.getEqMode(getBaseActivity());
		customValues = readSavedValues(getBaseActivity());
	}

	/**
	 * Maps progress linearly to a gain, with 50 as zero: 25 gives -(25/50) = -0.5, 75 gives 0.5,
	 * and 0 and 100 give -1 and 1.
	 */
	public float progressToGain(int progress)
	{
		float g = 0.000000F;
		if (progress == 50)
			return 0;
		if (progress < 50)
			g = 0 - (50 - progress) / 50F;
		else if (progress > 50)
			g = (progress - 50) / 50.0F;
		return g;
	}

	/**
	 * Returns a new ten-element array of levels in hundredths. Presets 1 to 7 copy the matching
	 * EqPresetHelper table, 8 returns the saved custom levels, and 0 or any other index returns
	 * all zeros.
	 */
	public static int[] getPresetValues(Context context, int preset)
	{
		int[] gains = new int[10];
		switch (preset)
		{
		case 1:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetNormal[i];
			return gains;
		case 2:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetRock[i];
			return gains;
		case 3:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetClassical[i];
			return gains;
		case 4:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetSoft[i];
			return gains;
		case 5:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetPop[i];
			return gains;
		case 6:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetDance[i];
			return gains;
		case 7:
			for (int i = 0; i < gains.length; ++i)
				gains[i] = EqPresetHelper.presetVocal[i];
			return gains;
		case 8:
			gains = readSavedValues(context);
			return gains;
		default:
			return gains;
		}
	}

	/**
	 * Chooses the band values by comparing the name at modeNames[preset] with each known mode
	 * name, not by the index itself. If two names are equal, the first matching branch wins.
	 * Levels are divided by 100, so a stored 50 becomes a gain of 0.5.
	 */
	public void applyPreset(int preset)
	{
		try
		{
			// A preset outside modeNames throws here and is caught below, so none of the bars,
			// curve or labels change.
			if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[0]))
			{
				for (int i = 0; i < this.gains.length; ++i)
					this.gains[i] = 0;
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[2]))
			{
				for (int i = 0; i < EqPresetHelper.presetRock.length; ++i)
					this.gains[i] = (EqPresetHelper.presetRock[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[1]))
			{
				for (int i = 0; i < EqPresetHelper.presetNormal.length; ++i)
					this.gains[i] = (EqPresetHelper.presetNormal[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[4]))
			{
				for (int i = 0; i < EqPresetHelper.presetSoft.length; ++i)
					this.gains[i] = (EqPresetHelper.presetSoft[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[5]))
			{
				for (int i = 0; i < EqPresetHelper.presetPop.length; ++i)
					this.gains[i] = (EqPresetHelper.presetPop[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[3]))
			{
				for (int i = 0; i < EqPresetHelper.presetClassical.length; ++i)
					this.gains[i] = (EqPresetHelper.presetClassical[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[7]))
			{
				for (int i = 0; i < EqPresetHelper.presetVocal.length; ++i)
					this.gains[i] = (EqPresetHelper.presetVocal[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[6]))
			{
				for (int i = 0; i < EqPresetHelper.presetDance.length; ++i)
					this.gains[i] = (EqPresetHelper.presetDance[i] / 100.0F);
			} else if (EqPresetHelper.modeNames[preset]
					.equals(EqPresetHelper.modeNames[8]))
			{
				// Mode 8 uses customValues, so loadSettings must have run for it to hold the saved
				// levels.
				for (int i = 0; i < customValues.length; ++i)
					this.gains[i] = (customValues[i] / 100.0F);
			}
			// If no name matched, gains keep their previous values and those are still pushed to
			// all three displays.
			updateSeekBars(this.gains);
			updateCurve(this.gains);
			updateValueTexts(this.gains);
		} catch (Exception e)
		{
		}
	}

	/**
	 * Reverses progressToGain: a gain of -0.5 gives (int)(-25) + 50 = 25. values needs at least as
	 * many entries as seekBars.
	 */
	public void updateSeekBars(float[] values)
	{
		for (int i = 0; i < seekBars.size(); ++i)
			this.seekBars.get(i).setProgress((int) (values[i] * 50F) + 50);
	}

	public void updateCurve(float[] values)
	{
		this.curveView.setEqCurveYValue(values);
		this.curveView.postInvalidate();
	}

	/**
	 * Besides setting the labels, this fills gainLevels for setEqualizerBands. Each label rounds
	 * gain × 12, so 0.5 shows "6" and -1 shows "-12".
	 */
	public void updateValueTexts(float[] values)
	{
		for (int i = 0; i < this.gainLevels.length; ++i)
		{
			this.gainLevels[i] = (int) (values[i] * 100.0F);
			this.valueTexts[i].setText(Math.round(values[i] * 12) + "");
		}
	}

	/**
	 * Stores the gains in hundredths in the static customValues, truncating toward zero: 0.567
	 * becomes 56.
	 */
	public void saveCustomValues(float[] values)
	{
		for (int i = 0; i < customValues.length; ++i)
			customValues[i] = (int) (values[i] * 100.0F);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Only changes made by the user go on; each one marks the preset as custom and writes the
		// levels through to storage and the playback service.
		if (!fromUser)
			return;
		switch (seekBar.getId())
		{
		case R.id.e1:
			this.gains[0] = progressToGain(progress);
			break;
		case R.id.e2:
			this.gains[1] = progressToGain(progress);
			break;
		case R.id.e3:
			this.gains[2] = progressToGain(progress);
			break;
		case R.id.e4:
			this.gains[3] = progressToGain(progress);
			break;
		case R.id.e5:
			this.gains[4] = progressToGain(progress);
			break;
		case R.id.e6:
			this.gains[5] = progressToGain(progress);
			break;
		case R.id.e7:
			this.gains[6] = progressToGain(progress);
			break;
		case R.id.e8:
			this.gains[7] = progressToGain(progress);
			break;
		case R.id.e9:
			this.gains[8] = progressToGain(progress);
			break;
		case R.id.e10:
			this.gains[9] = progressToGain(progress);
		}

		// updateValueTexts must run before setEqualizerBands, which reads the gainLevels it fills.
		updateCurve(this.gains);
		saveCustomValues(this.gains);
		updateValueTexts(this.gains);
		if (8 != currentPreset)
			currentPreset = 8;

		ServiceUtil.setEqualizerBands(gainLevels);
		// saveCustomValues updated customValues just above, so the stored string matches the
		// levels just sent.
		saveValues(getBaseActivity(), customValues);
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar)
	{
	}

	/**
	 * Parses the stored comma-separated custom levels into ten ints: "10,-20,30," gives 10, -20,
	 * 30 and seven zeros. An empty string gives all zeros. A non-numeric token or an eleventh
	 * token throws and is caught, so the entries read before it are kept.
	 */
	private static int[] readSavedValues(Context context)
	{
		int[] values = new int[10];
		try
		{
			String eqstr = EqPresetHelper.getCustomBandString(context);
			LogUtil.logDebug("ReadStringToArray", "eqstr:" + eqstr);
			if (!TextUtils.isEmpty(eqstr))
			{
				StringTokenizer st = new StringTokenizer(eqstr, ",");
				LogUtil.logDebug("ReadStringToArray", "count:" + st.countTokens());
				int idx = 0;

				while (st.hasMoreTokens())
				{
					String val = st.nextToken();
					LogUtil.logDebug("ReadStringToArray", "str:" + val);
					values[idx++] = Integer.valueOf(val);
				}
			}
		} catch (Exception e)
		{
		}
		return values;
	}

	/**
	 * Writes each level followed by a comma, so {10, -20} becomes "10,-20,"; the trailing comma
	 * adds no token when readSavedValues splits it.
	 */
	private static void saveValues(Context context, int[] values)
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < values.length; i++)
			{
				sb.append(values[i]);
				sb.append(",");
			}
			EqPresetHelper.saveCustomBandString(context, sb.toString());
		} catch (Exception e)
		{
		}
	}

	@Override
	protected void onSkinRefresh()
	{
		super.onSkinRefresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key is consumed here; every other key goes to the base class.
		return keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean canSwitchPage()
	{
		return false;
	}
}
