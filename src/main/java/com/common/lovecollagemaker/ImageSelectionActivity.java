/*
 * Handles the photo-picking step between the launcher and the collage screen, with no layout of
 * its own. onCreate opens the system picker once. onActivityResult collects the returned uris,
 * checks the count, copies each photo into a cache file and fills the shared selection list. It
 * then passes the caller's "position" extra on to College_Photo_Set. Each result for this request
 * ends with finish, so this screen is not left behind in the back stack.
 */
package com.common.lovecollagemaker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.common.lovecollagemaker.data.ImageData;
import com.foldergallery.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Asks the system picker for photos. With 1 to 5 picked it copies each into a file, so that the
 * collage screen can decode it by path, puts them in MyApplication's selection and opens the
 * collage screen with its own "position" extra. Otherwise it shows a message and opens nothing.
 */
public class ImageSelectionActivity extends AppCompatActivity {

    private static final int REQUEST_PICK_IMAGES = 1;
    private static final int MAX_IMAGES = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. After recreation, such as a rotation, the
        // picker is already open and its result still arrives, so launching again would open a
        // second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // With several photos allowed, the picker returns them in ClipData. A single photo may
            // arrive only through getData, which is why both are checked below.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGES) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // A cancelled or empty result leaves the list empty, which leads to the message below.
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        // For example, six picked photos are rejected as a whole; no collage is built from the
        // first five.
        if (picked.isEmpty() || picked.size() > MAX_IMAGES) {
            Toast.makeText(this, R.string.pick_1_to_5, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ArrayList<ImageData> selected = MyApplication.getInstance().getSelectedImages();
        // The list is cleared so earlier picks never mix in. If a copy fails partway, the photos
        // already added stay in the list, but the collage screen is not opened.
        selected.clear();
        try {
            for (int i = 0; i < picked.size(); i++) {
                selected.add(new ImageData(copyToFile(picked.get(i), i)));
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.photo_not_read, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        Intent collage = new Intent(this, College_Photo_Set.class);
        // Passes on the caller's "position" extra, or 0 when the caller sent none.
        collage.putExtra("position", getIntent().getIntExtra("position", 0));
        startActivity(collage);
        finish();
    }

    private String copyToFile(Uri uri, int index) throws IOException {
        // Files are named by index, so a new pick overwrites the files of the previous one. The
        // third photo, for example, always goes to picked_2 in the cache directory.
        File file = new File(getCacheDir(), "picked_" + index);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        return file.getPath();
    }
}
