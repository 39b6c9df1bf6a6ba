/*
 * Exercises the GetEffect editor on solid-colour photos: Photos.openEditor puts a 60 x 40 bitmap
 * into SelectedImageAdapter.editedBitmap and opens the screen, and shown reads back the centre of
 * what imgView1 displays. Each check compares the displayed bitmap and the static
 * SelectedImageAdapter.editedBitmap, which holds the edit. The crop test installs a MediaStore
 * shadow so the cropped file is really decoded. The round-trip test opens the editor from a
 * collage slot and feeds its result back to the collage.
 */
package com.common.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The editor: effects, adjustments, crop, and a slot edited from the collage and returned with Ok. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test photo is one solid colour, so the centre pixel stands for the whole shown image.
     */
    private static int shown(GetEffect editor) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgView1)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Item bounds are relative to the strip, so down and up touches at the item's centre reach the
     * strip's touch handling as one tap; the holder must already be laid out or
     * findViewHolderForAdapterPosition returns null.
     */
    private static void tapItem(RecyclerView strip, int position) {
        View item = strip.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        Photos.touch(strip, MotionEvent.ACTION_DOWN, x, y);
        Photos.touch(strip, MotionEvent.ACTION_UP, x, y);
        Photos.idle();
    }

    @Test
    public void effectStripShowsOnePreviewPerEffectAndATapAppliesIt() {
        GetEffect editor = Photos.openEditor(Color.rgb(200, 40, 40));
        editor.findViewById(R.id.effectgpu).performClick();
        Photos.idle();
        RecyclerView strip = editor.findViewById(R.id.holist2);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(strip.getAdapter().getItemCount() > 1);
        Bitmap plain = ((BitmapDrawable) ((ImageView) strip.getChildAt(0)).getDrawable()).getBitmap();
        Bitmap grey = ((BitmapDrawable) ((ImageView) strip.getChildAt(1)).getDrawable()).getBitmap();
        // Item 0 and item 1 must render differently in the strip.
        assertNotEquals(plain.getPixel(1, 1), grey.getPixel(1, 1));

        tapItem(strip, 1);

        int pixel = shown(editor);
        // Item 1 turns the photo grey, with equal red, green and blue, and the same pixel lands in
        // the stored edit; item 0 then restores the original colour.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        assertEquals(pixel, SelectedImageAdapter.editedBitmap.getPixel(0, 0));
        tapItem(strip, 0);
        assertEquals(Color.rgb(200, 40, 40), shown(editor));
    }

    @Test
    public void opacityBrightnessAndContrastFollowTheBar() {
        GetEffect editor = Photos.openEditor(Color.rgb(100, 100, 100));
        SeekBar bar = editor.findViewById(R.id.otherSeekBar);

        editor.findViewById(R.id.opacity).performClick();
        // Opacity, brightness and contrast share the one otherSeekBar, and each button sets its
        // own starting value: opacity shows alpha 86 at first, and progress 200 gives alpha 200.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(86, Color.alpha(shown(editor)));
        bar.setProgress(200);
        assertEquals(200, Color.alpha(shown(editor)));

        editor.findViewById(R.id.brightness).performClick();
        // Starting from grey 100, brightness shows 180 at first and 120 at progress 20.
        assertEquals(Color.rgb(180, 180, 180), shown(editor));
        bar.setProgress(20);
        assertEquals(Color.rgb(120, 120, 120), shown(editor));

        editor.findViewById(R.id.contrast).performClick();
        // Contrast shows 201 at first and 151 at progress 15; the stored edit's centre, (30, 20)
        // of 60 x 40, must match the screen.
        assertEquals(Color.rgb(201, 201, 201), shown(editor));
        bar.setProgress(15);
        assertEquals(Color.rgb(151, 151, 151), shown(editor));
        assertEquals(shown(editor), SelectedImageAdapter.editedBitmap.getPixel(30, 20));
    }

    /**
     * Robolectric's own MediaStore.Images.Media.getBitmap answers a blank 100 x 100 bitmap; this
     * one does what the framework does: it decodes what the content resolver opens.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class FrameworkMediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = FrameworkMediaBitmap.class)
    public void cropOpensUCropAndItsResultReplacesThePhoto() throws Exception {
        GetEffect editor = Photos.openEditor(Color.RED);
        // The crop button must start UCropActivity for result with UCrop.REQUEST_CROP; its intent
        // names the output URI the editor reads back.
        editor.findViewById(R.id.mcrop).performClick();

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A 20 x 10 blue PNG is written to the output URI's path, as the cropper would leave it,
        // and RESULT_OK is then delivered with that URI.
        Bitmap cropped = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        // The editor loads the file through MediaStore, here the shadow above, so the shown photo
        // turns blue and the stored edit takes the cropped size.
        assertEquals(Color.BLUE, shown(editor));
        assertEquals(20, SelectedImageAdapter.editedBitmap.getWidth());
        assertEquals(10, SelectedImageAdapter.editedBitmap.getHeight());

        editor.findViewById(R.id.brightness).performClick();
        // Brightness must work on the 20-pixel-wide crop, not the 60-pixel original.
        assertEquals("adjusts the cropped photo", 20, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgView1)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void slotPhotoEditedAndOkReturnsIntoThatSlot() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED, Color.rgb(40, 60, 200));
        Photos.slot(collage, 2).performClick();
        ShadowActivity.IntentForResult open = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(GetEffect.class.getName(), open.intent.getComponent().getClassName());

        GetEffect editor = Robolectric.buildActivity(GetEffect.class, open.intent).setup().get();
        Photos.idle();
        // Showing slot 2's colour proves the slot's bitmap reached the editor through the intent.
        assertEquals(Color.rgb(40, 60, 200), shown(editor));
        editor.findViewById(R.id.effectgpu).performClick();
        Photos.idle();
        tapItem(editor.findViewById(R.id.holist2), 1);
        // The AsyncTask's background job is collected instead of run, so the test can check what
        // Done did on the UI thread before the job runs.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Cleared first, so a non-null value afterwards must come from this Done click.
        GetEffect.finalEditedImage = null;
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.menu_done).getActionView().performClick();
        assertNotNull("captured on the UI thread", GetEffect.finalEditedImage);
        // The collected job runs on its own thread and is joined; the idle after it delivers the
        // result on the main looper, after which the editor is finishing with RESULT_OK.
        Thread save = new Thread(background.get(0));
        save.start();
        save.join();
        Photos.idle();

        assertTrue(editor.isFinishing());
        ShadowActivity result = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // Handing the editor's result to the collage must change only slot 2: grey there, red kept
        // in slot 1.
        shadowOf(collage).receiveResult(open.intent, result.getResultCode(), result.getResultIntent());

        int edited = Photos.photoColor(Photos.slot(collage, 2));
        assertEquals(Color.red(edited), Color.blue(edited));
        assertNotEquals(Color.rgb(40, 60, 200), edited);
        assertEquals(Color.RED, Photos.photoColor(Photos.slot(collage, 1)));
        Bitmap returned = College_Photo_Set.editedBitmap;
        // The photo file is 40 x 30, so the returned edit, trimmed of empty margins, should have a
        // ratio near 1.33, within 0.1.
        assertEquals("trimmed to the photo", 40f / 30f, (float) returned.getWidth() / returned.getHeight(), 0.1f);
    }

    @Test
    public void cropTrimsEmptyEdgesEvenWhenTheContentReachesTheBottomRow() {
        GetEffect editor = Photos.openEditor(Color.RED);
        Bitmap capture = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // Green fills x 2 to 6 and y 3 to 7 of a transparent 10 x 8 bitmap, so the trim is 5 x 5
        // and includes the bottom row, y 7.
        for (int y = 3; y < 8; y++) {
            for (int x = 2; x < 7; x++) {
                capture.setPixel(x, y, Color.GREEN);
            }
        }

        Bitmap trimmed = editor.crop(capture);

        assertEquals(5, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.GREEN, trimmed.getPixel(0, 0));
        assertEquals(Color.GREEN, trimmed.getPixel(trimmed.getWidth() - 1, trimmed.getHeight() - 1));

        Bitmap line = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A single pixel at (4, 7), on the bottom row, must still give a 1 x 1 result.
        line.setPixel(4, 7, Color.GREEN);
        Bitmap dot = editor.crop(line);
        assertEquals(1, dot.getWidth());
        assertEquals(1, dot.getHeight());
    }
}
