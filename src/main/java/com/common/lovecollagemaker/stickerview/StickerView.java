/*
 * Full-size overlay that holds one movable sticker bitmap, with a placement matrix as its state.
 * The matrix is built on the first draw or touch after setBitmap, once the view has a size; after
 * that, drags only translate it. stickerBounds maps the bitmap rectangle through the matrix, so
 * drawing and hit tests use the same box. Selection, stacking order and deletion are left to the
 * OperationListener, which has to be set before the view is touched. setInEdit is how the owner
 * shows or hides the frame.
 */
package com.common.lovecollagemaker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over a photo. It fills its parent and draws its bitmap centred, shrunk to fit.
 * Touching the sticker brings it on top and, when it is not the one in edit, selects it;
 * dragging moves it. In edit it shows a frame and a delete mark at its top-left corner; a tap on
 * the mark asks for its deletion. Touches off the sticker pass on to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 12 dp radius, for example 36 px at density 3. It is both the size of the drawn mark and
     * the hit area for deletion.
     */
    private final float deleteRadius;
    private Bitmap bitmap;
    /**
     * Stays false until centring has run with a real view size, so a new bitmap is placed afresh.
     */
    private boolean placed;
    private boolean inEdit;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    private RectF stickerBounds() {
        if (!placed) {
            // The scale only ever shrinks. In a 1080×1500 view, a 540×540 bitmap keeps scale 1 and
            // is shifted to (270, 480). A 2160×1000 bitmap gets scale min(0.5, 1.5) = 0.5, becomes
            // 1080×500 and is shifted to (0, 500).
            float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
            // Before layout the width is 0, which would give scale 0 and an invisible sticker.
            // Leaving placed false makes the next call centre it again.
            placed = getWidth() > 0;
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = stickerBounds();
        // Drawn through the same matrix that stickerBounds used, so the frame and the mark line up
        // with the image.
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            deletePaint.setColor(Color.RED);
            // The delete mark is centred on the top-left corner, so half of it lies outside the
            // sticker box.
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, deletePaint);
            deletePaint.setColor(Color.WHITE);
            float arm = deleteRadius / 2;
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, deletePaint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF bounds = stickerBounds();
            // The delete hit is tested before containment, so the part of the mark outside the box
            // still counts. lastX and lastY are not updated on this path.
            if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= deleteRadius) {
                operationListener.onDeleteClick();
                return true;
            }
            // Returning false on the down event means this view gets no more events of the
            // gesture, so the touch passes to the views beneath, such as lower stickers or the
            // photo.
            if (!bounds.contains(x, y)) {
                return false;
            }
            // Moves this view last among its siblings, so it is drawn on top and receives the next
            // touches first.
            bringToFront();
            operationListener.onTop(this);
            // A sticker already in edit is not reported again; touching it only starts a drag.
            if (!inEdit) {
                operationListener.onEdit(this);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The sticker moves by the change since the last event. Only the matrix moves, not the
            // view, so event coordinates stay in one frame throughout the drag.
            matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        // Stored on each handled event to give the next move its starting point.
        lastX = x;
        lastY = y;
        return true;
    }
}
