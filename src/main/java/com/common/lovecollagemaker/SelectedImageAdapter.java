package com.common.lovecollagemaker;

import android.graphics.Bitmap;

/**
 * Hands the photo being edited between the collage screen and the editor: the collage screen
 * sets it before it opens GetEffect, and GetEffect publishes each edit back into it.
 */
public class SelectedImageAdapter {

    public static Bitmap editedBitmap;
}
