package com.veltedex.ppm.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The app's SeekBar, declared in layouts by this name (the time-sheet dialog's percent bar).
 */
public class MSeekBar extends SeekBar {

	public MSeekBar(Context context) {
		super(context);
	}

	public MSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
