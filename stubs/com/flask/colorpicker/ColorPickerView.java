// Stand-in for the colour picker library, which no package registry serves: written here from
// the calls that the app makes.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A square grid of density x density colours: hue across, saturation down. A touch picks the
 * colour under it and reports it to the OnColorSelectedListener.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final int density;
    private final Paint paint = new Paint();
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        this.density = density;
        this.selectedColor = initialColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private int colorAt(int column, int row) {
        return Color.HSVToColor(new float[]{360f * column / density, (row + 1f) / density, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int column = 0; column < density; column++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(colorAt(column, row));
                canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int column = Math.min(density - 1, Math.max(0, (int) (event.getX() * density / getWidth())));
        int row = Math.min(density - 1, Math.max(0, (int) (event.getY() * density / getHeight())));
        selectedColor = colorAt(column, row);
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
