package com.common.lovecollagemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The editor's preset effects, each a colour matrix over R, G, B and A as in the editor's own
 * adjustments. Effect 0 leaves the photo as it is.
 */
public class SecondGpu {

    private static final float[][] EFFECTS = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // grey
            {.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0},
            // sepia
            {.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0},
            // negative
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // warm
            {1.2f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, .8f, 0, 0, 0, 0, 0, 1, 0},
            // cool
            {.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // strong contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // faded
            {.7f, 0, 0, 0, 60, 0, .7f, 0, 0, 60, 0, 0, .7f, 0, 60, 0, 0, 0, 1, 0},
    };

    private final Context context;

    public SecondGpu(Context context) {
        this.context = context;
    }

    /**
     * One preview per effect: that effect applied to a small four-colour sample.
     */
    public ArrayList<Bitmap> getListofBitmap() {
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
        Bitmap sample = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sample);
        Paint paint = new Paint();
        int[] colors = {Color.rgb(220, 60, 60), Color.rgb(60, 170, 80), Color.rgb(60, 90, 220), Color.rgb(240, 200, 60)};
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float left = (i % 2) * size / 2f;
            float top = (i / 2) * size / 2f;
            canvas.drawRect(left, top, left + size / 2f, top + size / 2f, paint);
        }
        ArrayList<Bitmap> previews = new ArrayList<>();
        for (int i = 0; i < EFFECTS.length; i++) {
            previews.add(getGpuEffect(i, sample));
        }
        return previews;
    }

    /**
     * A new bitmap: the given one with effect number position applied.
     */
    public Bitmap getGpuEffect(int position, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(EFFECTS[position]));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
