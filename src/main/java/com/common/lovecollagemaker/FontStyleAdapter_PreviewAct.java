package com.common.lovecollagemaker;

import android.content.Context;

/**
 * The font grid of the collage screen's text dialog.
 */
public class FontStyleAdapter_PreviewAct extends FontStyleAdapter {

    public FontStyleAdapter_PreviewAct(Context context, String[] fonts) {
        super(context, fonts);
    }

    @Override
    void apply(int position) {
        ((College_Photo_Set) context).setFontStyle(position);
    }
}
