package com.common.lovecollagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.common.lovecollagemaker.data.ImageData;
import com.foldergallery.MyApplication;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Test photos: solid-colour PNG files, and the collage screen opened on them. */
final class Photos {

    private Photos() {
    }

    static File write(File dir, String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the collage screen as ImageSelectionActivity leaves it: the photos in the selection. */
    static College_Photo_Set openCollage(File dir, int... colors) throws IOException {
        MyApplication.getInstance().getSelectedImages().clear();
        for (int i = 0; i < colors.length; i++) {
            MyApplication.getInstance().getSelectedImages().add(new ImageData(write(dir, "photo" + i, colors[i]).getPath()));
        }
        College_Photo_Set collage = Robolectric.buildActivity(College_Photo_Set.class).setup().get();
        idle();
        return collage;
    }

    /** Opens the editor on a solid photo, as a tap on a collage slot does. */
    static GetEffect openEditor(int color) {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        SelectedImageAdapter.editedBitmap = photo;
        College_Photo_Set.isFromSet = true;
        GetEffect editor = Robolectric.buildActivity(GetEffect.class).setup().get();
        idle();
        return editor;
    }

    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs what the main thread has queued, animation frames included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The colour at the middle of the photo that a slot holds. */
    static int photoColor(ImageView slot) {
        Bitmap bitmap = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static ImageView slot(College_Photo_Set collage, int number) {
        int[] ids = {R.id.porterShapeImageView1, R.id.porterShapeImageView2, R.id.porterShapeImageView3,
                R.id.porterShapeImageView4, R.id.porterShapeImageView5};
        return collage.findViewById(ids[number - 1]);
    }
}
