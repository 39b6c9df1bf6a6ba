package com.common.lovecollagemaker;

import android.content.Context;

/**
 * The pattern grid of the collage screen's text dialog.
 */
public class FontPatternAdapter_PreviewAct extends FontPatternAdapter {

    public FontPatternAdapter_PreviewAct(Context context, int[] patterns) {
        super(context, patterns);
    }

    @Override
    void apply(int position) {
        ((College_Photo_Set) context).setPattern(position);
    }
}
