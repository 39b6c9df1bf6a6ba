package com.common.lovecollagemaker;

import android.content.Context;
import android.graphics.Typeface;

public class CustomFont {

    /**
     * The font of the toolbars and of the text dialog's title, read from the app's assets.
     */
    public static Typeface getTypefaceRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
    }
}
