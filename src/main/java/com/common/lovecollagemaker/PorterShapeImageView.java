/*
 * Image view for one collage slot. It places the photo with its own matrix and can clip it to a
 * shape drawable. fitPhoto recomputes the matrix whenever the photo, the zoom or the view size
 * changes. onDraw masks the drawing with a bitmap of the shape, which is rebuilt only when the
 * view size changes.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A collage slot. Its photo covers the slot, centred, and setZoom scales it from there (1 = the
 * photo just covers the slot). When the template gives the slot a shape (app:siShape), the photo
 * shows only inside that shape.
 */
public class PorterShapeImageView extends ImageView {

    private final Drawable shape;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached mask the size of the view, drawn from the shape.
     */
    private Bitmap mask;
    private float zoom = 1f;

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PorterShapeImageView);
        shape = a.getDrawable(R.styleable.PorterShapeImageView_siShape);
        a.recycle();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With the MATRIX scale type, the matrix set in fitPhoto is used as given. Other scale
        // types make ImageView compute its own matrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        fitPhoto();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitPhoto();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPhoto();
    }

    private void fitPhoto() {
        Drawable photo = getDrawable();
        // Nothing is fitted before layout or without a photo; onSizeChanged runs it again once the
        // view has a size. A drawable without an intrinsic size would make the scale meaningless,
        // so it is skipped.
        if (photo == null || getWidth() == 0 || getHeight() == 0 || photo.getIntrinsicWidth() <= 0) {
            return;
        }
        // For a 300×200 slot and a 600×600 photo, scale = max(0.5, 0.333) = 0.5. The photo then
        // fills 300×300 and is shifted by (0, -50), so the overflow is split evenly top and
        // bottom. With zoom 2 the scale is 1 and the shift is (-150, -200).
        float scale = zoom * Math.max((float) getWidth() / photo.getIntrinsicWidth(),
                (float) getHeight() / photo.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - photo.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - photo.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The mask is rebuilt only when it is missing or the size has changed.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            shape.setBounds(0, 0, getWidth(), getHeight());
            shape.draw(new Canvas(mask));
        }
        // The offscreen layer limits DST_IN to the photo's own pixels. Without it, the mask would
        // also erase whatever the parent drew beneath this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // With DST_IN, each photo pixel keeps its colour, and its alpha is multiplied by the
        // mask's alpha. Pixels outside the shape become transparent.
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
