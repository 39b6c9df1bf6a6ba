package com.common.lovecollagemaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The editor's adjustment bar. The screen sets its range for each adjustment with setMin and
 * setMax, so it may start below zero.
 */
public class NegativeSeekBar extends SeekBar {

    public NegativeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
