/*
 * Last screen after the collage is captured. onCreate reads the shared static bitmap, shows it,
 * writes it to a JPEG file and reports the outcome both on screen and in a toast.
 */
package com.common.lovecollagemaker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the collage that Done captured (College_Photo_Set.Ready_bitmap), saves it as a JPEG in
 * the app's pictures folder and tells the user where.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        Bitmap collage = College_Photo_Set.Ready_bitmap;
        ((ImageView) findViewById(R.id.imgSaved)).setImageBitmap(collage);

        // The timestamp is to the second, so names differ from one second to the next. Locale.US
        // keeps the digits ASCII whatever the device language.
        String name = "collage_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        // The app's own pictures folder on external storage, removed when the app is uninstalled.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        String message;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 100. A false return is turned into an IOException so that one catch
            // produces the not-saved message. The stream is closed in both cases.
            if (!collage.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written");
            }
            message = getString(R.string.saved_to, file.getPath());
        } catch (IOException e) {
            message = getString(R.string.not_saved);
        }
        ((TextView) findViewById(R.id.tvSavedPath)).setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
