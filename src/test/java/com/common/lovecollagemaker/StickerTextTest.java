/*
 * Checks stickers and text on both screens that carry them, the collage and the editor, with one
 * shared job for each. stickerJob and textJob take the screen, the id of the button that opens the
 * dialog, and the view group the items land in. Stickers are told apart by the centre colour of
 * each category's first asset; the text job checks the preview TextView and a render of the layer.
 * A final test runs both screens' CropBitmapTransparency on the same bitmaps.
 */
package com.common.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.lovecollagemaker.stickerview.StickerView;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.function.Supplier;

/** Stickers and text on the collage and in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTest {

    /**
     * Paired by index with FOLDERS: button i opens the grid of asset folder i, so the sticker from
     * index 4 is added last and lies on top.
     */
    private static final int[] CATEGORIES = {R.id.imgC1, R.id.imgC2, R.id.imgC4, R.id.imgC5, R.id.imgC6};
    private static final String[] FOLDERS = {"emojistickers", "bdaystickers", "soundstickers", "lovestickers", "weddingstickers"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The coordinates are in the view's own space; the idle lets posted work finish.
     */
    private static void tap(View view, float x, float y) {
        Photos.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Photos.touch(view, MotionEvent.ACTION_UP, x, y);
        Photos.idle();
    }

    /**
     * Returns the most recent dialog, which callers take to be the one this button opened.
     */
    private static Dialog click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Photos.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void clickItem(RecyclerView grid, int position) {
        // Scrolling first makes the item's holder exist; otherwise
        // findViewHolderForAdapterPosition returns null.
        grid.scrollToPosition(position);
        Photos.idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Photos.idle();
    }

    /** The first sticker of a category, as the grid's first item adds it. */
    private static Bitmap firstSticker(Context context, String folder) throws Exception {
        // The first name AssetManager.list returns for the folder; the grid's first item is
        // expected to add that same sticker.
        try (InputStream in = context.getAssets().open(folder + "/" + context.getAssets().list(folder)[0])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int stickerColor(Context context, String folder) throws Exception {
        Bitmap sticker = firstSticker(context, folder);
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    /** A sticker from each category; then the top one is moved, another selected, and deleted. */
    private static void stickerJob(Activity screen, int stickerButton, ViewGroup layer, Supplier<StickerView> current) throws Exception {
        // Child counts are checked against this starting count, as each layer may already hold
        // views.
        int before = layer.getChildCount();
        for (int i = 0; i < CATEGORIES.length; i++) {
            Dialog picker = click(screen, stickerButton);
            picker.findViewById(CATEGORIES[i]).performClick();
            Photos.idle();
            RecyclerView grid = picker.findViewById(R.id.gvStickerList);
            // The grid shows one item per asset file; picking the first closes the dialog, adds
            // one child on top and makes it the screen's current sticker.
            assertEquals(screen.getAssets().list(FOLDERS[i]).length, grid.getAdapter().getItemCount());
            clickItem(grid, 0);
            assertFalse(picker.isShowing());
            assertEquals(before + i + 1, layer.getChildCount());
            assertSame(layer.getChildAt(layer.getChildCount() - 1), current.get());
        }
        float cx = layer.getWidth() / 2f;
        float cy = layer.getHeight() / 2f;
        StickerView top = current.get();
        // New stickers are expected at the layer's centre, where the last one added covers the
        // rest.
        assertEquals(stickerColor(screen, FOLDERS[4]), Photos.render(layer).getPixel((int) cx, (int) cy));

        // Dragging 60 px right from the centre moves only the top sticker: its colour follows to
        // cx + 60, and the centre now shows the FOLDERS[3] sticker below it.
        Photos.touch(layer, MotionEvent.ACTION_DOWN, cx, cy);
        Photos.touch(layer, MotionEvent.ACTION_MOVE, cx + 60, cy);
        Photos.touch(layer, MotionEvent.ACTION_UP, cx + 60, cy);
        Bitmap moved = Photos.render(layer);
        assertEquals(stickerColor(screen, FOLDERS[4]), moved.getPixel((int) cx + 60, (int) cy));
        assertEquals(stickerColor(screen, FOLDERS[3]), moved.getPixel((int) cx, (int) cy));

        // A tap at the centre selects the sticker there, which must become the current one and
        // move to the top of the child order.
        tap(layer, cx, cy);
        StickerView selected = current.get();
        assertNotSame(top, selected);
        assertSame(selected, layer.getChildAt(layer.getChildCount() - 1));

        // The FOLDERS[3] sticker is centred, so half its bitmap size up and left of the centre is
        // its top-left corner; a tap there must remove it from the layer.
        Bitmap sticker = firstSticker(screen, FOLDERS[3]);
        tap(layer, cx - sticker.getWidth() / 2f, cy - sticker.getHeight() / 2f);
        assertEquals(before + CATEGORIES.length - 1, layer.getChildCount());
        assertEquals(-1, layer.indexOfChild(selected));
    }

    /** Typed text, then size, colour, font and pattern, saved as a text sticker. */
    private static void textJob(Activity screen, int textButton, ViewGroup layer) throws Exception {
        int before = layer.getChildCount();
        Dialog dialog = click(screen, textButton);
        View typing = dialog.findViewById(R.id.rlAddText);
        assertEquals(View.VISIBLE, typing.getVisibility());
        // Done with an empty field gives the toast and keeps the typing panel open.
        dialog.findViewById(R.id.imgBtnAddTextDone).performClick();
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, typing.getVisibility());

        ((EditText) dialog.findViewById(R.id.edtText)).setText("Hi");
        // After typing, Done copies the text to the preview and hides the typing panel.
        dialog.findViewById(R.id.imgBtnAddTextDone).performClick();
        TextView preview = dialog.findViewById(R.id.tvMainText);
        assertEquals("Hi", preview.getText().toString());
        assertEquals(View.GONE, typing.getVisibility());

        dialog.findViewById(R.id.imgTextSizeBtn).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlTextSize).getVisibility());
        ((SeekBar) dialog.findViewById(R.id.skbTextSize)).setProgress(40);
        // Progress 40 must give a 70 sp text size, read back in pixels as 70 times scaledDensity.
        assertEquals(70f * screen.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);

        dialog.findViewById(R.id.imgColorBtn).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        // The picker is found by searching the colour dialog's view tree; a tap near its bottom
        // edge at 55% of the width picks a colour, and confirming must set the preview to it.
        ColorPickerView picker = findPicker(colours.getWindow().getDecorView());
        tap(picker, picker.getWidth() * 0.55f, picker.getHeight() - 2);
        ((android.app.AlertDialog) colours).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Photos.idle();
        assertEquals(picker.getSelectedColor(), preview.getCurrentTextColor());
        assertNotEquals(Color.BLACK, preview.getCurrentTextColor());

        Typeface plain = preview.getTypeface();
        dialog.findViewById(R.id.imgStyleBtn).performClick();
        Photos.idle();
        RecyclerView fonts = dialog.findViewById(R.id.gvFontstyle);
        // 19 fonts; choosing item 3 stores 3 under posOfFontStyle in positionPref and changes the
        // typeface.
        assertEquals(19, fonts.getAdapter().getItemCount());
        clickItem(fonts, 3);
        assertEquals(3, screen.getSharedPreferences("positionPref", Context.MODE_PRIVATE).getInt("posOfFontStyle", 0));
        assertNotSame(plain, preview.getTypeface());

        dialog.findViewById(R.id.imgPatternBtn).performClick();
        Photos.idle();
        RecyclerView patterns = dialog.findViewById(R.id.gvTextPattern);
        // 60 patterns; item 5 is stored under position and gives the text paint a shader.
        assertEquals(60, patterns.getAdapter().getItemCount());
        clickItem(patterns, 5);
        assertEquals(5, screen.getSharedPreferences("positionPref", Context.MODE_PRIVATE).getInt("position", 0));
        assertNotNull(preview.getPaint().getShader());

        dialog.findViewById(R.id.imgSave).performClick();
        Photos.idle();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, layer.getChildCount());
        // Saving closes the dialog and adds one child; pixel (0, 0) of patt_05 is the colour
        // searched for in a render of the layer.
        int patternColor = BitmapFactory.decodeResource(screen.getResources(), R.drawable.patt_05).getPixel(0, 0);
        assertTrue("the text shows in the pattern's colour", contains(Photos.render(layer), patternColor));
    }

    /**
     * Depth-first search returning the first ColorPickerView found, or null if the tree has none.
     */
    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Row-by-row scan that stops at the first exact match, alpha included.
     */
    private static boolean contains(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void collageStickersAreAddedMovedSelectedAndDeleted() throws Exception {
        final College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);
        // The supplier reads mCurrentView on each call, so the job sees the sticker the screen
        // selected last.
        stickerJob(collage, R.id.sticker, collage.findViewById(R.id.sticker_view), () -> collage.mCurrentView);
    }

    @Test
    public void collageTextBecomesATextSticker() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);
        textJob(collage, R.id.text_img, collage.findViewById(R.id.sticker_view));
    }

    @Test
    public void editorStickersAreAddedMovedSelectedAndDeleted() throws Exception {
        final GetEffect editor = Photos.openEditor(Color.RED);
        // The editor keeps its stickers in mRelative and opens the picker with btnSticker.
        stickerJob(editor, R.id.btnSticker, editor.findViewById(R.id.mRelative), () -> editor.mCurrentView);
    }

    @Test
    public void editorTextBecomesATextSticker() throws Exception {
        GetEffect editor = Photos.openEditor(Color.RED);
        textJob(editor, R.id.btnText, editor.findViewById(R.id.mRelative));
    }

    @Test
    public void cropToVisiblePixelsFindsTheirBoundsOrNothing() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);
        GetEffect editor = Photos.openEditor(Color.RED);
        Bitmap bitmap = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no visible pixels, so both screens must return null.
        assertNull(collage.CropBitmapTransparency(bitmap));
        assertNull(editor.CropBitmapTransparency(bitmap));
        bitmap.setPixel(3, 5, Color.BLUE);
        // Alpha 1 still counts as visible: the bounds run x 3 to 10 and y 5 to 8, giving 8 x 4
        // with the blue pixel at the top-left.
        bitmap.setPixel(10, 8, Color.argb(1, 0, 0, 0));
        for (Bitmap cropped : new Bitmap[]{collage.CropBitmapTransparency(bitmap), editor.CropBitmapTransparency(bitmap)}) {
            assertEquals(8, cropped.getWidth());
            assertEquals(4, cropped.getHeight());
            assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        }
    }
}
