package com.common.lovecollagemaker;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Where the editor writes its JPEG when it is not opened from the collage screen.
     */
    public static final File TEMP_IMG_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Collage/.temp");
}
