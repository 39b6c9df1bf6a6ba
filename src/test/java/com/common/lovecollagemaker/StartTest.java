/*
 * Walks from MainActivity's start button to ImageSelectionActivity, answers its image picker with
 * a ClipData of photo file URIs, and checks what the selection screen starts next. Up to five
 * photos open the collage; six give only a toast. pickFromLauncher runs the shared steps and
 * leaves the started-activity queue ready for the test to read.
 */
package com.common.lovecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** From the launcher through the picker to the collage screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageSelectionActivity pickFromLauncher(ClipData picked) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        // btnStart must start the selection screen, which is then built from that exact intent.
        Intent selection = shadowOf(main).getNextStartedActivity();
        ImageSelectionActivity activity = Robolectric.buildActivity(ImageSelectionActivity.class, selection).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Discards the picker request from the plain started-activity queue, so a later
        // getNextStartedActivity returns only what the picked result starts, or null.
        shadowOf(activity).getNextStartedActivity();
        Intent result = new Intent();
        result.setClipData(picked);
        // The picked photos come back as ClipData items with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        return activity;
    }

    @Test
    public void twoPickedPhotosOpenTheCollageWithBoth() throws Exception {
        File red = Photos.write(folder.getRoot(), "red", Color.RED);
        File blue = Photos.write(folder.getRoot(), "blue", Color.BLUE);
        // Two file URIs, red then blue, must reach the collage's slots in that order.
        ClipData picked = ClipData.newRawUri("photos", Uri.fromFile(red));
        picked.addItem(new ClipData.Item(Uri.fromFile(blue)));

        ImageSelectionActivity selection = pickFromLauncher(picked);

        Intent collageIntent = shadowOf(selection).getNextStartedActivity();
        assertEquals(College_Photo_Set.class.getName(), collageIntent.getComponent().getClassName());
        College_Photo_Set collage = Robolectric.buildActivity(College_Photo_Set.class, collageIntent).setup().get();
        assertEquals(Color.RED, Photos.photoColor(Photos.slot(collage, 1)));
        assertEquals(Color.BLUE, Photos.photoColor(Photos.slot(collage, 2)));
    }

    @Test
    public void sixPickedPhotosOnlyGiveAMessage() throws Exception {
        ClipData picked = ClipData.newRawUri("photos", Uri.fromFile(Photos.write(folder.getRoot(), "p0", Color.RED)));
        // Five more after p0 make six, one over the limit: nothing is started and the pick_1_to_5
        // message is shown.
        for (int i = 1; i < 6; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(Photos.write(folder.getRoot(), "p" + i, Color.RED))));
        }

        ImageSelectionActivity selection = pickFromLauncher(picked);

        assertNull(shadowOf(selection).getNextStartedActivity());
        assertEquals(selection.getString(R.string.pick_1_to_5), ShadowToast.getTextOfLatestToast());
    }
}
