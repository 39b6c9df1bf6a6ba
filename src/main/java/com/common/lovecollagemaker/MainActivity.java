package com.common.lovecollagemaker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher screen: its one button starts a collage by letting the user pick the photos.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set when a newer version of the app is published; the collage screen then shows
     * Update_dialog. Nothing in this app sets it.
     */
    public static boolean UPDATE_AVAILABLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ImageSelectionActivity.class));
            }
        });
    }

    /**
     * Tells the user that an update is out: one button opens the app's store page, the other
     * closes the dialog.
     */
    public static void Update_dialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
