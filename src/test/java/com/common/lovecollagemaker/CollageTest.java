/*
 * Drives the collage screen under Robolectric. Each test writes solid-colour PNG photos, opens the
 * screen on them through Photos.openCollage, acts by click, drag event or toolbar menu, and reads
 * colours back from the slot views. Photos.idle follows each action whose work is posted to the
 * main looper, so layout and listeners have run before any check. App and test share state through
 * static fields: MainActivity.UPDATE_AVAILABLE, SelectedImageAdapter.editedBitmap and
 * College_Photo_Set.Ready_bitmap.
 */
package com.common.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The collage screen: opening on the photos, templates, drag swaps, Done, back and the update prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Five distinct colours, one per slot: slot n is expected to show COLORS[n - 1], so slots that
     * swap or lose their photo give different readings.
     */
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.MAGENTA};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noUpdate() {
        // The flag is static, so a true set by the update test would otherwise stay set and open
        // the update dialog in tests run after it.
        MainActivity.UPDATE_AVAILABLE = false;
    }

    /**
     * Returns the first count colours of COLORS in order; count must lie in 0 to 5, since a larger
     * one makes System.arraycopy throw IndexOutOfBoundsException.
     */
    private static int[] colors(int count) {
        int[] colors = new int[count];
        System.arraycopy(COLORS, 0, colors, 0, count);
        return colors;
    }

    /**
     * Opens the template strip with the frem button and, after the looper has run, checks that
     * listview2 is shown; the returned group is its first child, whose children are the template
     * thumbnails in order.
     */
    private static ViewGroup templateStrip(College_Photo_Set collage) {
        collage.findViewById(R.id.frem).performClick();
        Photos.idle();
        View strip = collage.findViewById(R.id.listview2);
        assertEquals(View.VISIBLE, strip.getVisibility());
        return (ViewGroup) ((ViewGroup) strip).getChildAt(0);
    }

    /**
     * Done is a toolbar menu item, so it is triggered by its id rather than by clicking a view; 0
     * passes no flags.
     */
    private static void done(College_Photo_Set collage) {
        Toolbar toolbar = collage.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.done, 0);
    }

    @Test
    public void opensEachPhotoCountWithThePhotosInTheirSlots() throws Exception {
        // Each pass opens a new screen on its own folder; e.g. count 3 writes RED, BLUE, GREEN and
        // expects them in slots 1, 2 and 3.
        for (int count = 1; count <= 5; count++) {
            College_Photo_Set collage = Photos.openCollage(folder.newFolder(), colors(count));
            LinearLayout area = collage.findViewById(R.id.lmain);
            assertEquals(1, area.getChildCount());
            assertEquals("a square collage area", area.getWidth(), area.getHeight());
            for (int slot = 1; slot <= count; slot++) {
                assertEquals(COLORS[slot - 1], Photos.photoColor(Photos.slot(collage, slot)));
                assertTrue(Photos.slot(collage, slot).getHeight() > 0);
            }
            assertEquals(View.GONE, collage.findViewById(R.id.listview2).getVisibility());
        }
    }

    @Test
    public void shapedTemplateShowsThePhotoOnlyInsideItsShape() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED, Color.BLUE);
        // Draws the slot as shown: the centre holds the photo, while pixel (1, 1), near the
        // corner, is expected to be cut away by the template's shape.
        Bitmap slot = Photos.render(Photos.slot(collage, 1));
        assertEquals(Color.RED, slot.getPixel(slot.getWidth() / 2, slot.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, slot.getPixel(1, 1));
    }

    @Test
    public void templateTapSwapsTheTemplateAndReplacesThePhotos() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED, Color.BLUE);
        // With two photos the first template puts slots 1 and 2 side by side, so their tops match;
        // thumbnail 1 is expected to stack them, with the photos kept in order.
        assertEquals(Photos.slot(collage, 1).getTop(), Photos.slot(collage, 2).getTop());
        ViewGroup thumbnails = templateStrip(collage);
        assertEquals(14, thumbnails.getChildCount());

        thumbnails.getChildAt(1).performClick();
        Photos.idle();

        assertTrue("stacked now", Photos.slot(collage, 2).getTop() > Photos.slot(collage, 1).getTop());
        assertEquals(Color.RED, Photos.photoColor(Photos.slot(collage, 1)));
        assertEquals(Color.BLUE, Photos.photoColor(Photos.slot(collage, 2)));
    }

    @Test
    public void onePhotoStripHasOneThumbnailPerTemplate() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);
        ViewGroup thumbnails = templateStrip(collage);
        assertEquals(14, thumbnails.getChildCount());

        // Index 13 is the last of the 14 thumbnails, so the far end of the strip also holds a
        // working template.
        thumbnails.getChildAt(13).performClick();
        Photos.idle();

        assertEquals(Color.RED, Photos.photoColor(Photos.slot(collage, 1)));
    }

    @Test
    public void eachSlotOfAPlainFourPhotoTemplateOpensTheEditorWithItsOwnPhoto() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), colors(4));
        // Thumbnail 2 gives a four-slot template; each slot tap must start GetEffect with
        // SelectedImageAdapter.editedBitmap set to that slot's photo, and since each photo is one
        // solid colour, pixel (0, 0) tells which one was handed over.
        templateStrip(collage).getChildAt(2).performClick();
        Photos.idle();

        for (int slot = 1; slot <= 4; slot++) {
            Photos.slot(collage, slot).performClick();
            assertEquals(GetEffect.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
            assertEquals(COLORS[slot - 1], SelectedImageAdapter.editedBitmap.getPixel(0, 0));
        }
    }

    @Test
    public void droppingAPhotoOnAnotherSlotSwapsThem() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED, Color.BLUE, Color.GREEN);
        ImageView first = Photos.slot(collage, 1);
        ImageView third = Photos.slot(collage, 3);
        // The long click starts the drag; the drop built next carries slot 1 as its local state,
        // and slot 3 must report it handled.
        assertTrue(first.performLongClick());

        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(first).build();
        assertTrue(third.dispatchDragEvent(drop));

        // Only the two slots trade photos: 1 and 3 swap GREEN and RED, while slot 2 keeps BLUE.
        assertEquals(Color.GREEN, Photos.photoColor(first));
        assertEquals(Color.RED, Photos.photoColor(third));
        assertEquals(Color.BLUE, Photos.photoColor(Photos.slot(collage, 2)));
    }

    @Test
    public void doneGoesPastTheAdsToTheSaveScreenWhichWritesTheCollage() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED, Color.BLUE);
        // Makes sure the online path is the one taken; the save screen is then started only after
        // the looper has run.
        assertTrue("online: the ads are tried first", UtilsMy.isOnline(collage));

        done(collage);
        Photos.idle();

        Intent save = shadowOf(collage).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // Building SaveActivity from Done's intent writes the collage: exactly one file is
        // expected in its external Pictures folder, as wide as the saveimages view.
        SaveActivity saveActivity = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        File[] saved = saveActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        View area = collage.findViewById(R.id.saveimages);
        assertEquals(area.getWidth(), written.getWidth());
        // Sampled at a quarter of the width and half the height, inside the left half where the
        // red photo lies; thresholds rather than an exact colour let small shifts in the decoded
        // colour pass.
        int red = written.getPixel(written.getWidth() / 4, written.getHeight() / 2);
        assertTrue("left half red: " + Integer.toHexString(red), Color.red(red) > 200 && Color.blue(red) < 60);
    }

    @Test
    public void offlineDoneOpensTheSaveScreenAtOnce() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);
        ConnectivityManager network = (ConnectivityManager) collage.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network UtilsMy.isOnline reports offline, so Done must start SaveActivity
        // at once, with no looper run, and College_Photo_Set.Ready_bitmap already holds the red
        // capture.
        shadowOf(network).setActiveNetworkInfo(null);

        done(collage);

        Intent save = shadowOf(collage).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(Color.RED, College_Photo_Set.Ready_bitmap.getPixel(80, 160));
    }

    @Test
    public void backHidesTheSecondPanelFirstThenLeaves() throws Exception {
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);
        // Showing the second panel by hand sets up the state in which the first back press only
        // swaps panels.
        collage.findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);

        collage.onBackPressed();

        assertEquals(View.GONE, collage.findViewById(R.id.linearLayout2).getVisibility());
        assertEquals(View.VISIBLE, collage.findViewById(R.id.linearLayout).getVisibility());
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
    }

    @Test
    public void availableUpdateIsOfferedWithALinkToTheStore() throws Exception {
        // Set before the screen opens, so its start-up shows the update dialog; the positive
        // button must open the store page for this package.
        MainActivity.UPDATE_AVAILABLE = true;
        College_Photo_Set collage = Photos.openCollage(folder.getRoot(), Color.RED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Photos.idle();

        Intent store = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + collage.getPackageName(), store.getData().toString());
    }
}
